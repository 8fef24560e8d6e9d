/*
 * Binds four views of a DowntimeStoneListFragment's layout to that fragment's fields when
 * constructed, and clears them in unbind. The constructor finds each view by id and type within
 * the given root view, and unbind can succeed only once.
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

public class DowntimeStoneListFragment_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind; null means the bindings are already cleared.
   */
  private DowntimeStoneListFragment target;

  @UiThread
  public DowntimeStoneListFragment_ViewBinding(DowntimeStoneListFragment target, View source) {
    this.target = target;

    // Each lookup fails at once if source lacks the id or the view there has another type, so the
    // layout must hold all four views.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rvStoneList, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.title_list_view = Utils.findRequiredViewAsType(source, R.id.title_list_view, "field 'title_list_view'", TextView.class);
    target.linear_title_list_view = Utils.findRequiredViewAsType(source, R.id.linear_title_list_view, "field 'linear_title_list_view'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DowntimeStoneListFragment target = this.target;
    // A second unbind throws here rather than nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.title_list_view = null;
    target.linear_title_list_view = null;
  }
}
