/*
 * Connects the adapter's row holder to its views. The constructor looks up each view by id in the
 * inflated row and stores it in a holder field, and unbind sets those fields back to null. The
 * first three lookups are required and fail when the id is absent. The picture container, the
 * picture and the action view are optional and can stay null.
 */
package vn.raltetec.clavisnexus.activities.lucida;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.raltetec.clavisnexus.R;

public class ProductionReceiptMainAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ProductionReceiptMainAdapter.ViewHolder target;

  @UiThread
  public ProductionReceiptMainAdapter$ViewHolder_ViewBinding(
      ProductionReceiptMainAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tv_stone_barcode = Utils.findRequiredViewAsType(source, R.id.tv_stone_barcode, "field 'tv_stone_barcode'", TextView.class);
    target.tv_date_time = Utils.findRequiredViewAsType(source, R.id.tv_date_time, "field 'tv_date_time'", TextView.class);
    target.tv_stone_detail = Utils.findRequiredViewAsType(source, R.id.tv_stone_detail, "field 'tv_stone_detail'", TextView.class);
    // Optional lookups leave the field null when the row layout lacks the id, which is why Bind in
    // the adapter null-checks the two picture views.
    target.llStonePicture = Utils.findOptionalViewAsType(source, R.id.llStonePicture, "field 'llStonePicture'", LinearLayout.class);
    target.imgStonePicture = Utils.findOptionalViewAsType(source, R.id.imgStonePicture, "field 'imgStonePicture'", ImageView.class);
    target.action1 = Utils.findOptionalViewAsType(source, R.id.action1, "field 'action1'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductionReceiptMainAdapter.ViewHolder target = this.target;
    // A second unbind finds target already cleared and throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_stone_barcode = null;
    target.tv_date_time = null;
    target.tv_stone_detail = null;
    target.llStonePicture = null;
    target.imgStonePicture = null;
    target.action1 = null;
  }
}
