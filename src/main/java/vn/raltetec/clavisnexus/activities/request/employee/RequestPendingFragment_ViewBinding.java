/*
 * Binds the list and the pull-to-refresh layout of RequestPendingFragment from its inflated view
 * by id, failing if either is missing or has another type, and sets both fields back to null in
 * unbind.
 */
package vn.raltetec.clavisnexus.activities.request.employee;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.raltetec.clavisnexus.R;

public class RequestPendingFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind; null afterwards marks the bindings as cleared.
   */
  private RequestPendingFragment target;

  @UiThread
  public RequestPendingFragment_ViewBinding(RequestPendingFragment target, View source) {
    this.target = target;

    target.swipeMenuRecyclerView = Utils.findRequiredViewAsType(source, R.id.list_request_pending, "field 'swipeMenuRecyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.layout_refresh_list_request_pending, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RequestPendingFragment target = this.target;
    // A second unbind finds the target already null and throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeMenuRecyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
