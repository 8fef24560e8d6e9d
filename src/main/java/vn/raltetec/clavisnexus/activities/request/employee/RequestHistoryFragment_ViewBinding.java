/*
 * Connects RequestHistoryFragment's date fields, spinners, list, refresh layout and title to an
 * inflated view, and routes clicks on both date fields to onDateClicked. The two clickable views
 * are also kept in fields of their own. That lets unbind remove their listeners as well as clear
 * the fragment's references.
 */
package vn.raltetec.clavisnexus.activities.request.employee;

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

public class RequestHistoryFragment_ViewBinding implements Unbinder {
  private RequestHistoryFragment target;

  private View view7f090120;

  private View view7f0902fd;

  @UiThread
  public RequestHistoryFragment_ViewBinding(final RequestHistoryFragment target, View source) {
    this.target = target;

    View view;
    // The view is found first and cast separately because it serves both as the field and as the
    // click source. The description names the field and the method for the exception thrown when
    // the id is missing.
    view = Utils.findRequiredView(source, R.id.from_Date, "field 'etFromDate' and method 'onDateClicked'");
    target.etFromDate = Utils.castView(view, R.id.from_Date, "field 'etFromDate'", EditText.class);
    view7f090120 = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread runs the
    // re-enable it posts after a click, so a quick double tap opens one picker.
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
    target.spinnerLeaveType = Utils.findRequiredViewAsType(source, R.id.spinner_leave_type, "field 'spinnerLeaveType'", Spinner.class);
    target.spinnerStatus = Utils.findRequiredViewAsType(source, R.id.spinner_status, "field 'spinnerStatus'", Spinner.class);
    target.swipeMenuRecyclerView = Utils.findRequiredViewAsType(source, R.id.list_request_pending, "field 'swipeMenuRecyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.layout_refresh_list_request_pending, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RequestHistoryFragment target = this.target;
    // The first unbind clears target, so a second one throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etFromDate = null;
    target.etToDate = null;
    target.spinnerLeaveType = null;
    target.spinnerStatus = null;
    target.swipeMenuRecyclerView = null;
    target.swipeRefreshLayout = null;
    target.tv_title = null;

    // Removing the listeners stops the views from calling into the fragment after unbind.
    view7f090120.setOnClickListener(null);
    view7f090120 = null;
    view7f0902fd.setOnClickListener(null);
    view7f0902fd = null;
  }
}
