/*
 * Binds and releases the view fields of a DowntimeStoneListAdapter.ViewHolder through ButterKnife.
 * The constructor looks up each id in the row view and stores the view on the holder, and unbind
 * sets those fields back to null. Four of the views are required, so a missing id makes
 * construction throw, while action1 is optional and may stay null. unbind works only once: it
 * clears target first, so a second call fails the null check and throws.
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

public class DowntimeStoneListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DowntimeStoneListAdapter.ViewHolder target;

  @UiThread
  public DowntimeStoneListAdapter$ViewHolder_ViewBinding(DowntimeStoneListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv_stone_barcode = Utils.findRequiredViewAsType(source, R.id.tv_stone_barcode, "field 'tv_stone_barcode'", TextView.class);
    target.tv_stone_detail = Utils.findRequiredViewAsType(source, R.id.tv_stone_detail, "field 'tv_stone_detail'", TextView.class);
    target.tv_date_time = Utils.findRequiredViewAsType(source, R.id.tv_date_time, "field 'tv_date_time'", TextView.class);
    target.img_status = Utils.findRequiredViewAsType(source, R.id.img_status, "field 'img_status'", ImageView.class);
    target.action1 = Utils.findOptionalViewAsType(source, R.id.action1, "field 'action1'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DowntimeStoneListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_stone_barcode = null;
    target.tv_stone_detail = null;
    target.tv_date_time = null;
    target.img_status = null;
    target.action1 = null;
  }
}
