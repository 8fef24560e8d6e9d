/*
 * Finds the fragment's four bound views by id in the inflated root and assigns them to its fields.
 * unbind nulls those fields and works only once: a second call finds target already null and
 * throws.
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

public class DowntimeMainFragment_ViewBinding implements Unbinder {
  private DowntimeMainFragment target;

  @UiThread
  public DowntimeMainFragment_ViewBinding(DowntimeMainFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the requested class. The quoted
    // field name appears in that error message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rvStoneList, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.title_list_view = Utils.findRequiredViewAsType(source, R.id.title_list_view, "field 'title_list_view'", TextView.class);
    target.linear_title_list_view = Utils.findRequiredViewAsType(source, R.id.linear_title_list_view, "field 'linear_title_list_view'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DowntimeMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.title_list_view = null;
    target.linear_title_list_view = null;
  }
}
