/*
 * Connects SpotCheckVerifyFragment to four views of its inflated layout: the list title, its
 * container, the stone list and the refresh layout. The constructor must run after inflation and
 * fails on the first id it cannot find. unbind may be called once and leaves all four fragment
 * fields null.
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

/**
 * Finds the fragment's title, list and refresh layout in the inflated layout and assigns them to
 * its fields. unbind sets them back to null.
 */
public class SpotCheckVerifyFragment_ViewBinding implements Unbinder {
  private SpotCheckVerifyFragment target;

  @UiThread
  public SpotCheckVerifyFragment_ViewBinding(SpotCheckVerifyFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view has another type, so the layout must
    // contain all four. The order of the lookups only decides which missing view the error names.
    target.title_list_view = Utils.findRequiredViewAsType(source, R.id.title_list_view, "field 'title_list_view'", TextView.class);
    // Same rvStoneList id that the production receipt binder looks for.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rvStoneList, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.linear_title_list_view = Utils.findRequiredViewAsType(source, R.id.linear_title_list_view, "field 'linear_title_list_view'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpotCheckVerifyFragment target = this.target;
    // Guards against a double unbind: target is nulled before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_list_view = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.linear_title_list_view = null;
  }
}
