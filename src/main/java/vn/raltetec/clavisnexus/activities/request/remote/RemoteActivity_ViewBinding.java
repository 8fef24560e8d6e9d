/*
 * Wires RemoteActivity's views and click handlers for ButterKnife. The constructor looks up each
 * required view under the source root, casts it into the matching field of the target, and wraps
 * clicks in a DebouncingOnClickListener that forwards to the activity's handler. The six clickable
 * views are also kept in this object's fields so unbind can detach their listeners. unbind clears
 * every bound field and listener, and may run only once.
 */
package vn.raltetec.clavisnexus.activities.request.remote;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.raltetec.clavisnexus.R;

public class RemoteActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; that null is how a repeated unbind call is detected.
     */
    private RemoteActivity target;

    private View view7f090120;
    private View view7f0902fd;
    private View view7f090121;
    private View view7f0902fe;
    private View view7f090086;
    private View view7f09014a;

    @UiThread
    public RemoteActivity_ViewBinding(RemoteActivity target){
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RemoteActivity_ViewBinding(final RemoteActivity target, View source){
        this.target = target;

        View view;
        // findRequiredView fails when the id is absent from the layout, and the quoted text names
        // the field and method that needed it for that error.
        view = Utils.findRequiredView(source, R.id.from_Date, "field 'from_Date' and method 'onDateClicked'");
        target.from_Date = Utils.castView(view, R.id.from_Date, "field 'from_Date'", EditText.class);
        view7f090120 = view;
        // The debouncing listener drops clicks that arrive in quick succession, so a fast double
        // tap opens a single picker.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDateClicked(p0);
            }
        });

        // Both date fields share onDateClicked, which tells them apart by the view it receives.
        view = Utils.findRequiredView(source, R.id.to_Date, "field 'to_Date' and method 'onDateClicked'");
        target.to_Date = Utils.castView(view, R.id.to_Date, "field 'to_Date'", EditText.class);
        view7f0902fd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDateClicked(p0);
            }
        });
        // The two labels are bound as fields only, with no click listener.
        target.tv_fromDate = Utils.findRequiredViewAsType(source, R.id.tv_From, "field 'tv_fromDate'", TextView.class);
        target.tv_toDate = Utils.findRequiredViewAsType(source, R.id.tv_To, "field 'tv_toDate'", TextView.class);

        view = Utils.findRequiredView(source, R.id.from_Time, "field 'from_Time' and method 'onTimeClick'");
        target.from_Time = Utils.castView(view, R.id.from_Time, "field 'from_Time'", EditText.class);
        view7f090121 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTimeClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.to_Time, "field 'to_Time' and method 'onTimeClick'");
        target.to_Time = Utils.castView(view, R.id.to_Time, "field 'to_Time'", EditText.class);
        view7f0902fe = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTimeClick(p0);
            }
        });

        target.remarks = Utils.findRequiredViewAsType(source, R.id.remarks, "field 'remarks'", EditText.class);

        // These are bound as plain fields; the spinner's selection is read directly in onSubmit
        // and onViewInformationClicked.
        target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner_remote_type, "field 'spinner'", Spinner.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);

        // The submit and info buttons have no field in the activity; only their listener and the
        // stored reference connect them to it.
        view = Utils.findRequiredView(source, R.id.btn_submit_request, "method 'onSubmit'");
        view7f090086 = view;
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
    public void unbind(){
        RemoteActivity unbinding = target;
        if(unbinding == null){
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        unbinding.from_Date = null;
        unbinding.to_Date = null;
        unbinding.tv_fromDate = null;
        unbinding.tv_toDate = null;
        unbinding.from_Time = null;
        unbinding.to_Time = null;
        unbinding.remarks = null;
        unbinding.spinner = null;
        unbinding.toolbar = null;
        // Removing the listener drops its captured target reference before the view reference
        // itself is released.
        view7f090120.setOnClickListener(null);
        view7f090120 = null;
        view7f0902fd.setOnClickListener(null);
        view7f0902fd = null;
        view7f090121.setOnClickListener(null);
        view7f090121 = null;
        view7f0902fe.setOnClickListener(null);
        view7f0902fe = null;
        view7f090086.setOnClickListener(null);
        view7f090086 = null;
        view7f09014a.setOnClickListener(null);
        view7f09014a = null;
    }
}
