/*
 * Binds AttendanceTimeFragment's month/year field and its two RecyclerViews from the inflated
 * view; ButterKnife.bind in onCreateView finds this class by its name. unbind nulls the same three
 * fields.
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

public class AttendanceTimeFragment_ViewBinding implements Unbinder {
    private AttendanceTimeFragment target;

    @UiThread
    public AttendanceTimeFragment_ViewBinding(AttendanceTimeFragment target, View source) {
        this.target = target;

        // The call throws if the id is missing or the view has another type; the quoted field name
        // appears in the message.
        target.edtView = Utils.findRequiredViewAsType(source, R.id.edt_month_year_component, "field 'edtView'", EditText.class);
        target.recyclerViewSummary = Utils.findRequiredViewAsType(source, R.id.list_attendance_time, "field 'recyclerViewSummary'", RecyclerView.class);
        target.recyclerViewDetail = Utils.findRequiredViewAsType(source, R.id.list_leave_request, "field 'recyclerViewDetail'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AttendanceTimeFragment target = this.target;
        // Unbinding works only once. The target is dropped first, so a second call fails here
        // instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edtView = null;
        target.recyclerViewSummary = null;
        target.recyclerViewDetail = null;
    }
}
