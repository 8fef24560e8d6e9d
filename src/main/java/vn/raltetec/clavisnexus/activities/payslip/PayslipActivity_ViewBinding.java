/*
 * Binds PayslipActivity's single month/year field to its view and clears it again on unbind.
 */
package vn.raltetec.clavisnexus.activities.payslip;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.raltetec.clavisnexus.R;

public class PayslipActivity_ViewBinding implements Unbinder {
    private PayslipActivity target;

    @UiThread
    public PayslipActivity_ViewBinding(PayslipActivity target) {
        // Uses the window's decor view as the root, so it finds the field only after
        // setContentView has run, as in PayslipActivity.onCreate.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayslipActivity_ViewBinding(PayslipActivity target, View source) {
        this.target = target;

        target.edtView = Utils.findRequiredViewAsType(source, R.id.edt_month_year_component, "field 'edtView'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PayslipActivity target = this.target;
        // A second unbind throws because the target was already dropped.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edtView = null;
    }
}
