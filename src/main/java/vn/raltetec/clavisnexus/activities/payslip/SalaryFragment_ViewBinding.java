/*
 * Connects SalaryFragment's five @BindView fields to views in its layout and sends clicks on
 * btn_salary_submit to onSubmit. unbind undoes both.
 */
package vn.raltetec.clavisnexus.activities.payslip;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.raltetec.clavisnexus.R;

public class SalaryFragment_ViewBinding implements Unbinder {
  private SalaryFragment target;

  /**
   * Kept only so unbind can remove the click listener it set.
   */
  private View btnSalarySubmit;

  @UiThread
  public SalaryFragment_ViewBinding(final SalaryFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the quoted
    // field in the message.
    target.edtView = Utils.findRequiredViewAsType(source, R.id.edt_month_year_component, "field 'edtView'", EditText.class);
    target.edt_security_code = Utils.findRequiredViewAsType(source, R.id.edt_security_code, "field 'edt_security_code'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list_request_pending, "field 'recyclerView'", RecyclerView.class);
    target.tvThucLanh = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvThucLanh'", TextView.class);
    target.tvThuongSanPham = Utils.findRequiredViewAsType(source, R.id.tvTitle2, "field 'tvThuongSanPham'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_salary_submit, "method 'onSubmit'");
    btnSalarySubmit = view;
    // DebouncingOnClickListener drops clicks that come in rapid succession, so a quick double tap
    // calls onSubmit once.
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
    SalaryFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtView = null;
    target.edt_security_code = null;
    target.recyclerView = null;
    target.tvThucLanh = null;
    target.tvThuongSanPham = null;

    // Removing the listener drops its reference to target, so the button no longer holds on to the
    // old fragment.
    btnSalarySubmit.setOnClickListener(null);
    btnSalarySubmit = null;
  }
}
