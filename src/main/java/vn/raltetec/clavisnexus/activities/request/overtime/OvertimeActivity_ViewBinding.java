/*
 * Connects OvertimeActivity's bound fields and click handlers to the views of its layout. The
 * constructor finds each view by id and casts it into the matching field. For the clickable views
 * it installs a DebouncingOnClickListener that forwards to onDateClicked, onTimeClick or onSubmit,
 * and keeps those views in fields. unbind reverses this and may run only once.
 */
package vn.raltetec.clavisnexus.activities.request.overtime;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.raltetec.clavisnexus.R;

public class OvertimeActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, which uses null to detect a second call.
   */
  private OvertimeActivity target;

  /**
   * These view fields keep the clickable views so unbind can remove their listeners; toolbar and
   * remarks get no listener and are not kept.
   */
  private View view7f0b0117;

  private View view7f0b00fc;

  private View view7f0b0277;

  private View view7f0b0276;

  private View view7f0b0064;

  @UiThread
  public OvertimeActivity_ViewBinding(OvertimeActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OvertimeActivity_ViewBinding(final OvertimeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the source; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.from_Date, "field 'from_Date' and method 'onDateClicked'");
    target.from_Date = Utils.castView(view, R.id.from_Date, "field 'from_Date'", EditText.class);
    view7f0b00fc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDateClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.from_Time, "field 'from_Time' and method 'onTimeClick'");
    target.from_Time = Utils.castView(view, R.id.from_Time, "field 'from_Time'", EditText.class);
    view7f0b0117 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTimeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.to_Date, "field 'to_Date' and method 'onDateClicked'");
    target.to_Date = Utils.castView(view, R.id.to_Date, "field 'to_Date'", EditText.class);
    view7f0b0276 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDateClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.to_Time, "field 'to_Time' and method 'onTimeClick'");
    target.to_Time = Utils.castView(view, R.id.to_Time, "field 'to_Time'", EditText.class);
    view7f0b0277 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTimeClick(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.remarks = Utils.findRequiredViewAsType(source, R.id.remarks, "field 'remarks'", EditText.class);
    // The submit button gets only a listener, with no field in the activity.
    view = Utils.findRequiredView(source, R.id.btn_submit_request, "method 'onSubmit'");
    view7f0b0064 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OvertimeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.from_Date = null;
    target.from_Time = null;
    target.to_Date = null;
    target.to_Time = null;
    target.toolbar = null;
    target.remarks = null;

    // Each listener refers to the activity, so removing them drops those references.
    view7f0b00fc.setOnClickListener(null);
    view7f0b00fc = null;
    view7f0b0117.setOnClickListener(null);
    view7f0b0117 = null;
    view7f0b0276.setOnClickListener(null);
    view7f0b0276 = null;
    view7f0b0277.setOnClickListener(null);
    view7f0b0277 = null;
    view7f0b0064.setOnClickListener(null);
    view7f0b0064 = null;
  }
}
