/*
 * Binds the activity's toolbar, reason spinner and note field. It also wires clicks on the submit
 * button to onSubmit and on the info view to onViewInformationClicked. The one-argument
 * constructor uses the window's decor view as the lookup root, so the whole content hierarchy is
 * searched. unbind nulls the fields, removes both click listeners, and throws if called twice.
 */
package vn.raltetec.clavisnexus.activities.lucida;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.raltetec.clavisnexus.R;

public class DowntimeRegistrationActivity_ViewBinding implements Unbinder {
  private DowntimeRegistrationActivity target;

  /**
   * The two clickable views are kept so unbind can detach their listeners later.
   */
  private View view7f090086;

  private View view7f09014a;

  @UiThread
  public DowntimeRegistrationActivity_ViewBinding(DowntimeRegistrationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DowntimeRegistrationActivity_ViewBinding(final DowntimeRegistrationActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.spinnerReason = Utils.findRequiredViewAsType(source, R.id.spinner_leave_type, "field 'spinnerReason'", Spinner.class);
    target.editTextNote = Utils.findRequiredViewAsType(source, R.id.editTextNote, "field 'editTextNote'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit_request, "method 'onSubmit'");
    view7f090086 = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled and re-enabled. This way, a double tap does not call onSubmit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmit();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgButtonInfo, "method 'onViewInformationClicked'");
    view7f09014a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewInformationClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DowntimeRegistrationActivity target = this.target;
    // A second unbind finds target already null and fails here, before any listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.spinnerReason = null;
    target.editTextNote = null;

    view7f090086.setOnClickListener(null);
    view7f090086 = null;
    view7f09014a.setOnClickListener(null);
    view7f09014a = null;
  }
}
