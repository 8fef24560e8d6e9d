/*
 * Wires each annotated view field of the stop-working activity to its view by id and clears the
 * fields again on unbind. Binding needs every id present with the expected type, and unbind may be
 * called only once.
 */
package vn.raltetec.clavisnexus.activities.request.stop_working;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.raltetec.clavisnexus.R;

public class StopWorkingActivity_ViewBinding implements Unbinder {
  private StopWorkingActivity target;

  @UiThread
  public StopWorkingActivity_ViewBinding(StopWorkingActivity target) {
    // With no root given, the lookup runs over the window's decor view, which must already hold
    // the inflated content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StopWorkingActivity_ViewBinding(StopWorkingActivity target, View source) {
    this.target = target;

    // The quoted text only names the field in the error raised when the id is missing or the view
    // has a different type.
    target.from_Date = Utils.findRequiredViewAsType(source, R.id.from_Date, "field 'from_Date'", EditText.class);
    target.to_Date = Utils.findRequiredViewAsType(source, R.id.to_Date, "field 'to_Date'", EditText.class);
    target.tv_fromDate = Utils.findRequiredViewAsType(source, R.id.tv_From, "field 'tv_fromDate'", TextView.class);
    target.tv_toDate = Utils.findRequiredViewAsType(source, R.id.tv_To, "field 'tv_toDate'", TextView.class);
    target.from_Time = Utils.findRequiredViewAsType(source, R.id.from_Time, "field 'from_Time'", EditText.class);
    target.to_Time = Utils.findRequiredViewAsType(source, R.id.to_Time, "field 'to_Time'", EditText.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner_stopwork_reason, "field 'spinner'", Spinner.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StopWorkingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail at the null check above instead of running
    // again.
    this.target = null;

    target.from_Date = null;
    target.to_Date = null;
    target.tv_fromDate = null;
    target.tv_toDate = null;
    target.from_Time = null;
    target.to_Time = null;
    target.spinner = null;
    target.toolbar = null;
  }
}
