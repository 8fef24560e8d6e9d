/*
 * Connects RequestManagementMainFragment to its layout: the constructor looks up each required
 * view by id, stores it in the fragment's fields and attaches click listeners that call
 * onDateClicked for both date fields and onSearchClicked for the search button. unbind undoes this
 * exactly once, nulling those fields and detaching the listeners through the three stored view
 * references.
 */
package vn.raltetec.clavisnexus.activities.request.manager;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.raltetec.clavisnexus.R;

public class RequestManagementMainFragment_ViewBinding implements Unbinder {
  private RequestManagementMainFragment target;

  /**
   * Clickable views are kept here so unbind can remove their listeners; btn_search has no fragment
   * field to reach it by.
   */
  private View view7f090120;

  private View view7f0902fd;

  private View view7f090085;

  @UiThread
  public RequestManagementMainFragment_ViewBinding(final RequestManagementMainFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, and the quoted text names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.from_Date, "field 'etFromDate' and method 'onDateClicked'");
    target.etFromDate = Utils.castView(view, R.id.from_Date, "field 'etFromDate'", EditText.class);
    view7f090120 = view;
    // Debouncing ignores a click arriving before the earlier one's frame has passed, so a rapid
    // double tap calls onDateClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDateClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.to_Date, "field 'etToDate' and method 'onDateClicked'");
    target.etToDate = Utils.castView(view, R.id.to_Date, "field 'etToDate'", EditText.class);
    view7f0902fd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDateClicked(clicked);
      }
    });
    target.spinnerRequestType = Utils.findRequiredViewAsType(source, R.id.spinner_request_type, "field 'spinnerRequestType'", Spinner.class);
    target.spinnerStatus = Utils.findRequiredViewAsType(source, R.id.spinner_status, "field 'spinnerStatus'", Spinner.class);
    target.swipeMenuRecyclerView = Utils.findRequiredViewAsType(source, R.id.list_request_managment, "field 'swipeMenuRecyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.layout_refresh_list_request_managment, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tvKeyword = Utils.findRequiredViewAsType(source, R.id.tvKeyword, "field 'tvKeyword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_search, "method 'onSearchClicked'");
    view7f090085 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSearchClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RequestManagementMainFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view tree.
    target.etFromDate = null;
    target.etToDate = null;
    target.spinnerRequestType = null;
    target.spinnerStatus = null;
    target.swipeMenuRecyclerView = null;
    target.swipeRefreshLayout = null;
    target.tv_title = null;
    target.tvKeyword = null;

    // The listeners hold target, so detaching them releases the fragment from these views.
    view7f090120.setOnClickListener(null);
    view7f090120 = null;
    view7f0902fd.setOnClickListener(null);
    view7f0902fd = null;
    view7f090085.setOnClickListener(null);
    view7f090085 = null;
  }
}
