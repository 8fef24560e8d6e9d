/*
 * Connects each @BindView field of ProductionReceiptDetailActivity to its view. The two-argument
 * constructor looks up each id under the source view and stores the typed view in the activity's
 * field. The one-argument constructor uses the window's decor view as the source, so it only works
 * after the layout has been set. unbind clears the same fields, and it may be called only once.
 */
package vn.raltetec.clavisnexus.activities.lucida;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.switchmaterial.SwitchMaterial;

import vn.raltetec.clavisnexus.R;

public class ProductionReceiptDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held so that unbind can clear the fields, and set to null afterwards to mark the bindings as
   * cleared.
   */
  private ProductionReceiptDetailActivity target;

  @UiThread
  public ProductionReceiptDetailActivity_ViewBinding(ProductionReceiptDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductionReceiptDetailActivity_ViewBinding(ProductionReceiptDetailActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // given class. The string names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvStoneDetail = Utils.findRequiredViewAsType(source, R.id.tvStoneDetail, "field 'tvStoneDetail'", TextView.class);
    target.imgStoneDirectionPicture = Utils.findRequiredViewAsType(source, R.id.imgStoneDirectionPicture, "field 'imgStoneDirectionPicture'", ImageView.class);
    target.tvTitleDetail = Utils.findRequiredViewAsType(source, R.id.tvTitleDetail, "field 'tvTitleDetail'", TextView.class);
    target.tvTitleHistories = Utils.findRequiredViewAsType(source, R.id.tvTitleHistories, "field 'tvTitleHistories'", TextView.class);
    // The layout id list_histories differs from the field name, so a rename must keep both this
    // line and the annotation in step.
    target.recyclerViewHistories = Utils.findRequiredViewAsType(source, R.id.list_histories, "field 'recyclerViewHistories'", RecyclerView.class);
    target.toggleDisplayPicture = Utils.findRequiredViewAsType(source, R.id.toggleDisplayPicture, "field 'toggleDisplayPicture'", SwitchMaterial.class);
    target.recyclerPictures = Utils.findRequiredViewAsType(source, R.id.recyclerPictures, "field 'recyclerPictures'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductionReceiptDetailActivity target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvTitle = null;
    target.tvStoneDetail = null;
    target.imgStoneDirectionPicture = null;
    target.tvTitleDetail = null;
    target.tvTitleHistories = null;
    target.recyclerViewHistories = null;
    target.toggleDisplayPicture = null;
    target.recyclerPictures = null;
  }
}
