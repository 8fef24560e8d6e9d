/*
 * Finds the privacy policy WebView in the fragment's inflated view and stores it in the fragment's
 * field. unbind clears both that field and the held fragment, so unbind can succeed only once.
 */
package vn.raltetec.clavisnexus.activities;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.raltetec.clavisnexus.R;

/**
 * Binds the WebView of PrivacyPolicyFragment.
 */
public class PrivacyPolicyFragment_ViewBinding implements Unbinder {
    private PrivacyPolicyFragment target;

    @UiThread
    public PrivacyPolicyFragment_ViewBinding(PrivacyPolicyFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the layout has no webViewPrivacyPolicy or that view is
        // not a WebView. The quoted field name goes into that error message.
        target.webViewPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.webViewPrivacyPolicy, "field 'webViewPrivacyPolicy'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PrivacyPolicyFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first, so a second unbind fails at the check above.
        this.target = null;

        target.webViewPrivacyPolicy = null;
    }
}
