/*
 * Looks up the five views of one spot-check list row inside a row view and assigns them to a
 * holder's fields. On unbind it sets those fields back to null, so the holder stops referring to
 * the views. Each lookup passes the view id, a field description used in the error report, and the
 * view class expected.
 */
package vn.raltetec.clavisnexus.activities.lucida;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.raltetec.clavisnexus.R;

public class SpotCheckMainAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SpotCheckMainAdapter.ViewHolder target;

  @UiThread
  public SpotCheckMainAdapter$ViewHolder_ViewBinding(SpotCheckMainAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv_stone_barcode = Utils.findRequiredViewAsType(source, R.id.tv_stone_barcode, "field 'tv_stone_barcode'", TextView.class);
    target.tv_stone_detail = Utils.findRequiredViewAsType(source, R.id.tv_stone_detail, "field 'tv_stone_detail'", TextView.class);
    target.tv_date_time = Utils.findRequiredViewAsType(source, R.id.tv_date_time, "field 'tv_date_time'", TextView.class);
    target.img_status = Utils.findRequiredViewAsType(source, R.id.img_status, "field 'img_status'", ImageView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpotCheckMainAdapter.ViewHolder target = this.target;
    // Setting target to null right after this check means a second unbind call throws here instead
    // of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_stone_barcode = null;
    target.tv_stone_detail = null;
    target.tv_date_time = null;
    target.img_status = null;
    target.cardView = null;
  }
}
