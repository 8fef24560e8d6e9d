/*
 * Binds the row holder of RequestManagementItemAdapter to a row view. Six views are required
 * lookups, while action1 and action2 use optional lookups and are left null when the row has no
 * such id. No listeners are attached here; the adapter sets them in onBindViewHolder. unbind nulls
 * every field and throws if called again.
 */
package vn.raltetec.clavisnexus.activities.request.manager;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.raltetec.clavisnexus.R;

public class RequestManagementItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RequestManagementItemAdapter.ViewHolder target;

  @UiThread
  public RequestManagementItemAdapter$ViewHolder_ViewBinding(RequestManagementItemAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvEmployeeInfo = Utils.findRequiredViewAsType(source, R.id.tv_registration_employee_info, "field 'tvEmployeeInfo'", TextView.class);
    target.tvRequestType = Utils.findRequiredViewAsType(source, R.id.tv_request_type, "field 'tvRequestType'", TextView.class);
    target.tvRegistrationTime = Utils.findRequiredViewAsType(source, R.id.tv_registration_time, "field 'tvRegistrationTime'", TextView.class);
    target.tvRegistrationCreated = Utils.findRequiredViewAsType(source, R.id.tv_registration_created, "field 'tvRegistrationCreated'", TextView.class);
    target.tvRegistrationNote = Utils.findRequiredViewAsType(source, R.id.tv_registration_note, "field 'tvRegistrationNote'", TextView.class);
    target.imgRequestStatus = Utils.findRequiredViewAsType(source, R.id.img_request_status, "field 'imgRequestStatus'", ImageView.class);
    // Optional lookups return null instead of failing, which matches the @Nullable on the holder's
    // fields.
    target.action1 = Utils.findOptionalViewAsType(source, R.id.action1, "field 'action1'", TextView.class);
    target.action2 = Utils.findOptionalViewAsType(source, R.id.action2, "field 'action2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RequestManagementItemAdapter.ViewHolder target = this.target;
    // target is null only after an earlier unbind, so a second call is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEmployeeInfo = null;
    target.tvRequestType = null;
    target.tvRegistrationTime = null;
    target.tvRegistrationCreated = null;
    target.tvRegistrationNote = null;
    target.imgRequestStatus = null;
    target.action1 = null;
    target.action2 = null;
  }
}
