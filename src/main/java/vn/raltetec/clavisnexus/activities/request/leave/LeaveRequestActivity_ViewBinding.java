/*
 * Connects LeaveRequestActivity to its layout. The constructor finds each view under a source
 * view, stores the EditText, Spinner and TextView references in the activity's fields, and
 * attaches debouncing click listeners that forward to the activity's handlers. Both date fields
 * share onDateClicked and both time fields share onTimeClick, so those handlers receive the
 * clicked view to tell the fields apart. Each view that gets a listener is also kept in a private
 * field so that unbind can detach it later. unbind works once and throws on a second call.
 */
package vn.raltetec.clavisnexus.activities.request.leave;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.raltetec.clavisnexus.R;

public class LeaveRequestActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here is how a repeated unbind is detected.
   */
  private LeaveRequestActivity target;

  /**
   * Views that carry listeners are kept, one field per listener, only so unbind can remove the
   * listener and release the view.
   */
  private View view7f090120;

  private View view7f090121;

  private View view7f0902fd;

  private View view7f0902fe;

  private View view7f090086;

  private View view7f090149;

  private View view7f09014a;

  @UiThread
  public LeaveRequestActivity_ViewBinding(LeaveRequestActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set or the
    // required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LeaveRequestActivity_ViewBinding(final LeaveRequestActivity target, View source) {
    this.target = target;

    View view;
    // The description text goes into the error ButterKnife raises when the id is missing under
    // source.
    view = Utils.findRequiredView(source, R.id.from_Date, "field 'from_Date' and method 'onDateClicked'");
    target.from_Date = Utils.castView(view, R.id.from_Date, "field 'from_Date'", EditText.class);
    view7f090120 = view;
    // DebouncingOnClickListener drops a click that arrives while a previous debounced click is
    // still being handled, which keeps a double tap from running the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDateClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.from_Time, "field 'from_Time' and method 'onTimeClick'");
    target.from_Time = Utils.castView(view, R.id.from_Time, "field 'from_Time'", EditText.class);
    view7f090121 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTimeClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.to_Date, "field 'to_Date' and method 'onDateClicked'");
    target.to_Date = Utils.castView(view, R.id.to_Date, "field 'to_Date'", EditText.class);
    view7f0902fd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDateClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.to_Time, "field 'to_Time' and method 'onTimeClick'");
    target.to_Time = Utils.castView(view, R.id.to_Time, "field 'to_Time'", EditText.class);
    view7f0902fe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTimeClick(clicked);
      }
    });
    // These three only need field assignments; no listener is attached, so no view is kept for
    // them.
    target.remarks = Utils.findRequiredViewAsType(source, R.id.remarks, "field 'remarks'", EditText.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner_leave_type, "field 'spinner'", Spinner.class);
    target.tvRemainingDays = Utils.findRequiredViewAsType(source, R.id.tv_remaining_days, "field 'tvRemainingDays'", TextView.class);
    // The submit, attach and info views only get listeners; no activity field is assigned for
    // them.
    view = Utils.findRequiredView(source, R.id.btn_submit_request, "method 'onSubmit'");
    view7f090086 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSubmit();
      }
    });
    view = Utils.findRequiredView(source, R.id.image_view_attach, "method 'onAttachFileClicked'");
    view7f090149 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAttachFileClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgButtonInfo, "method 'onViewInformationClicked'");
    view7f09014a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewInformationClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LeaveRequestActivity target = this.target;
    // Rejects a second unbind, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the bound views.
    target.from_Date = null;
    target.from_Time = null;
    target.to_Date = null;
    target.to_Time = null;
    target.remarks = null;
    target.spinner = null;
    target.tvRemainingDays = null;

    // Each listener is removed before its field is cleared, so the view stops calling into the
    // activity after unbind.
    view7f090120.setOnClickListener(null);
    view7f090120 = null;
    view7f090121.setOnClickListener(null);
    view7f090121 = null;
    view7f0902fd.setOnClickListener(null);
    view7f0902fd = null;
    view7f0902fe.setOnClickListener(null);
    view7f0902fe = null;
    view7f090086.setOnClickListener(null);
    view7f090086 = null;
    view7f090149.setOnClickListener(null);
    view7f090149 = null;
    view7f09014a.setOnClickListener(null);
    view7f09014a = null;
  }
}
