/*
 * Binds PayslipFragment's four tab container layouts from the inflated view and nulls them on
 * unbind. The fragment relies on them when toggling tab visibility.
 */
package vn.raltetec.clavisnexus.activities.payslip;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.raltetec.clavisnexus.R;

public class PayslipFragment_ViewBinding implements Unbinder {
    private PayslipFragment target;

    @UiThread
    public PayslipFragment_ViewBinding(PayslipFragment target, View source) {
        this.target = target;

        // Each lookup throws if its id is absent or the view is not a LinearLayout; the quoted
        // field name appears in the message.
        target.llSalary = Utils.findRequiredViewAsType(source, R.id.llSalary, "field 'llSalary'", LinearLayout.class);
        target.llAttendanceTime = Utils.findRequiredViewAsType(source, R.id.llAttendanceTime, "field 'llAttendanceTime'", LinearLayout.class);
        target.llProduction = Utils.findRequiredViewAsType(source, R.id.llProduction, "field 'llProduction'", LinearLayout.class);
        target.llWarning = Utils.findRequiredViewAsType(source, R.id.llWarning, "field 'llWarning'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PayslipFragment target = this.target;
        // Only one unbind is allowed; the target is cleared first, so a repeat call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llSalary = null;
        target.llAttendanceTime = null;
        target.llProduction = null;
        target.llWarning = null;
    }
}
