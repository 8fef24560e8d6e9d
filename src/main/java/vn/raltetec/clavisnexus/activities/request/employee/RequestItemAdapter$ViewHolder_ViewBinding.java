/*
 * Looks up the row views of RequestItemAdapter.ViewHolder by id and stores them in its fields,
 * then clears them again in unbind. The four required views throw if the layout lacks them or they
 * have another type, while action1 is optional and stays null when absent. unbind may run only
 * once.
 */
package vn.raltetec.clavisnexus.activities.request.employee;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.raltetec.clavisnexus.R;

public class RequestItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind; null afterwards marks the bindings as cleared.
   */
  private RequestItemAdapter.ViewHolder target;

  @UiThread
  public RequestItemAdapter$ViewHolder_ViewBinding(RequestItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_request_type, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_CurrentAddress, "field 'tvContent'", TextView.class);
    target.tvRegistrationNote = Utils.findRequiredViewAsType(source, R.id.tv_registration_note, "field 'tvRegistrationNote'", TextView.class);
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_request_pending, "field 'imgIcon'", ImageView.class);
    target.action1 = Utils.findOptionalViewAsType(source, R.id.action1, "field 'action1'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RequestItemAdapter.ViewHolder target = this.target;
    // A second unbind finds the target already null and throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;
    target.tvRegistrationNote = null;
    target.imgIcon = null;
    target.action1 = null;
  }
}
