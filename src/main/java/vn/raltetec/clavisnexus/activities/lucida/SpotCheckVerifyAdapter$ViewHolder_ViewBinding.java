/*
 * Binds the four required views and the optional action view of a spot-check row holder to their
 * ids in the row layout, and later clears them. The constructor fills the holder's fields from the
 * given root view. Unbind nulls them and may run only once: a second call finds the target already
 * cleared and throws.
 */
package vn.raltetec.clavisnexus.activities.lucida;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.raltetec.clavisnexus.R;

public class SpotCheckVerifyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SpotCheckVerifyAdapter.ViewHolder target;

  @UiThread
  public SpotCheckVerifyAdapter$ViewHolder_ViewBinding(SpotCheckVerifyAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv_stone_barcode = Utils.findRequiredViewAsType(source, R.id.tv_stone_barcode, "field 'tv_stone_barcode'", TextView.class);
    target.tv_stone_detail = Utils.findRequiredViewAsType(source, R.id.tv_stone_detail, "field 'tv_stone_detail'", TextView.class);
    target.tv_date_time = Utils.findRequiredViewAsType(source, R.id.tv_date_time, "field 'tv_date_time'", TextView.class);
    target.img_status = Utils.findRequiredViewAsType(source, R.id.img_status, "field 'img_status'", ImageView.class);
    // The layout may omit action1, so this lookup leaves the field null instead of throwing. The
    // required lookups above throw when an id is missing or has the wrong type.
    target.action1 = Utils.findOptionalViewAsType(source, R.id.action1, "field 'action1'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpotCheckVerifyAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_stone_barcode = null;
    target.tv_stone_detail = null;
    target.tv_date_time = null;
    target.img_status = null;
    target.action1 = null;
  }
}
