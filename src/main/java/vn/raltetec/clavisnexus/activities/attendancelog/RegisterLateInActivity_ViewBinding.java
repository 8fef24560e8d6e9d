/*
 * Binds a RegisterLateInActivity to its inflated views. The constructor looks up the reason
 * spinner, the message text and the toolbar and stores them in the activity's fields. It also
 * sends clicks on the submit button to onSubmit. unbind clears the same fields and detaches the
 * listener, and it may run only once.
 */
package vn.raltetec.clavisnexus.activities.attendancelog;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.raltetec.clavisnexus.R;

public class RegisterLateInActivity_ViewBinding implements Unbinder {
    private RegisterLateInActivity target;

    /**
     * Kept only so that unbind can detach the click listener, because the submit button is not
     * stored on the activity.
     */
    private View viewBtnSubmitRequest;

    @UiThread
    public RegisterLateInActivity_ViewBinding(RegisterLateInActivity target) {
        // Uses the window's decor view as the search root, so the content view must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterLateInActivity_ViewBinding(final RegisterLateInActivity target, View source) {


        this.target = target;

        View view;
        target.spinnerReason = Utils.findRequiredViewAsType(source, R.id.spinner_reason, "field 'spinnerReason'", Spinner.class);
        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // A required lookup fails at bind time if the layout lacks the view, instead of leaving a
        // null field behind.
        view = Utils.findRequiredView(source, R.id.btn_submit_request, "method 'onSubmit'");
        viewBtnSubmitRequest = view;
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
        RegisterLateInActivity target = this.target;
        // A null target means unbind already ran, so a second call throws instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.spinnerReason = null;
        target.tvMessage = null;
        target.toolbar = null;

        viewBtnSubmitRequest.setOnClickListener(null);
        viewBtnSubmitRequest = null;

    }
}
