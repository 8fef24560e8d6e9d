/*
 * Connects ProductionReceiptMainFragment to two views of its inflated layout. The constructor must
 * run after inflation, because it searches source for the stone list and the refresh layout and
 * fails if either id is absent. unbind may be called once; afterwards both fragment fields are
 * null.
 */
package vn.raltetec.clavisnexus.activities.lucida;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.raltetec.clavisnexus.R;

/**
 * Finds the fragment's stone list and refresh layout in the inflated layout and assigns them to
 * its fields. unbind sets them back to null.
 */
public class ProductionReceiptMainFragment_ViewBinding implements Unbinder {
  private ProductionReceiptMainFragment target;

  @UiThread
  public ProductionReceiptMainFragment_ViewBinding(ProductionReceiptMainFragment target, View source) {
    this.target = target;

    // Throws when rvStoneList is missing or is not a RecyclerView. The quoted text names the field
    // in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rvStoneList, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductionReceiptMainFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
