/*
 * Connects WarningFragment's two @BindView fields to views in its inflated layout. The
 * constructor, reached through ButterKnife.bind, looks each view up by id and assigns it, and
 * unbind nulls them again.
 */
package vn.raltetec.clavisnexus.activities.payslip;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.raltetec.clavisnexus.R;

public class WarningFragment_ViewBinding implements Unbinder {
  private WarningFragment target;

  @UiThread
  public WarningFragment_ViewBinding(WarningFragment target, View source) {
    this.target = target;

    target.edtView = Utils.findRequiredViewAsType(source, R.id.edt_month_year_component, "field 'edtView'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list_request_pending, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WarningFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of silently doing nothing.
    this.target = null;

    target.edtView = null;
    target.recyclerView = null;
  }
}
