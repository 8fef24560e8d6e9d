/*
 * Connects LoginActivity's annotated view fields to views found by id in its layout, and routes
 * clicks on the fingerprint image to onClickToggleFingerprintID. The constructor fills the fields,
 * and unbind reverses it by clearing the fields and the click listener. unbind may run only once
 * per binding.
 */
package vn.raltetec.clavisnexus.activities.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mikhaellopez.circularimageview.CircularImageView;

import vn.raltetec.clavisnexus.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    /**
     * Kept so that unbind can detach the click listener from the same view.
     */
    private View imgFingerprintView;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // With no source given, views are searched under the window's decor view, so the
        // activity's content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing or the view has another type. The
        // quoted text names the field in that message.
        target.mUsernameView = Utils.findRequiredViewAsType(source, R.id.login_username, "field 'mUsernameView'", EditText.class);
        target.mPasswordView = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'mPasswordView'", EditText.class);
        target.mUsernameSignInButton = Utils.findRequiredViewAsType(source, R.id.email_sign_in_button, "field 'mUsernameSignInButton'", Button.class);
        view = Utils.findRequiredView(source, R.id.img_fingerprint, "field 'img_fingerprint' and method 'onClickToggleFingerprintID'");
        target.img_fingerprint = Utils.castView(view, R.id.img_fingerprint, "field 'img_fingerprint'", CircularImageView.class);
        imgFingerprintView = view;
        // ButterKnife's debouncing listener drops taps that repeat in quick succession, so one
        // burst of taps opens one prompt.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickToggleFingerprintID();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        // A second unbind throws, because target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mUsernameView = null;
        target.mPasswordView = null;
        target.mUsernameSignInButton = null;
        target.img_fingerprint = null;

        imgFingerprintView.setOnClickListener(null);
        imgFingerprintView = null;
    }
}
