/*
 * Finds the list screen's recycler view, swipe-refresh layout and header views inside the
 * fragment's inflated layout, and stores them in the fragment's fields. unbind sets them back to
 * null. Each lookup takes the id, a field description for the error report, and the expected
 * class, so a missing or wrongly typed view fails at bind time and not at first use.
 */
package vn.raltetec.clavisnexus.activities.lucida;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.raltetec.clavisnexus.R;

public class SpotCheckMainFragment_ViewBinding implements Unbinder {
  private SpotCheckMainFragment target;

  @UiThread
  public SpotCheckMainFragment_ViewBinding(SpotCheckMainFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rvStoneList, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.title_list_view = Utils.findRequiredViewAsType(source, R.id.title_list_view, "field 'title_list_view'", TextView.class);
    target.linear_title_list_view = Utils.findRequiredViewAsType(source, R.id.linear_title_list_view, "field 'linear_title_list_view'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpotCheckMainFragment target = this.target;
    // Once cleared, target is null, so a repeated unbind throws here instead of silently running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.title_list_view = null;
    target.linear_title_list_view = null;
  }
}
