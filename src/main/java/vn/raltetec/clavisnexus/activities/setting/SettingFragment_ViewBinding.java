/*
 * Connects a SettingFragment to its inflated layout. The constructor copies each view into its
 * matching field by ID and makes the fingerprint row call onClickToggleFingerprintID. unbind
 * reverses this: it nulls every field and removes the click listener, and it may run only once per
 * binding.
 */
package vn.raltetec.clavisnexus.activities.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.raltetec.clavisnexus.R;

public class SettingFragment_ViewBinding implements Unbinder {
  private SettingFragment target;

  /**
   * Kept only so unbind can detach the listener it attached.
   */
  private View viewLlToggleFingerprint;

  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    // The required lookup throws with the quoted field name if the ID is missing from the layout
    // or the view has another type, so a layout mismatch fails here instead of later.
    target.llToggleNotification = Utils.findRequiredViewAsType(source, R.id.llToggleNotification, "field 'llToggleNotification'", LinearLayout.class);
    target.tvToggleNotification = Utils.findRequiredViewAsType(source, R.id.tvToggleNotification, "field 'tvToggleNotification'", TextView.class);
    target.llChangeLanguage = Utils.findRequiredViewAsType(source, R.id.llChangeLanguage, "field 'llChangeLanguage'", LinearLayout.class);
    target.tvChangeLanguage = Utils.findRequiredViewAsType(source, R.id.tvChangeLanguage, "field 'tvChangeLanguage'", TextView.class);
    target.llAppVersion = Utils.findRequiredViewAsType(source, R.id.llAppVersion, "field 'llAppVersion'", LinearLayout.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'", TextView.class);
    target.llAppNewVersion = Utils.findRequiredViewAsType(source, R.id.llAppNewVersion, "field 'llAppNewVersion'", LinearLayout.class);
    target.tvNewVersion = Utils.findRequiredViewAsType(source, R.id.tvNewVersion, "field 'tvNewVersion'", TextView.class);
    target.tvToggleFingerprint = Utils.findRequiredViewAsType(source, R.id.tvToggleFingerprint, "field 'tvToggleFingerprint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llToggleFingerprint, "method 'onClickToggleFingerprintID'");
    viewLlToggleFingerprint = view;
    // The debouncing listener drops clicks that arrive while an earlier one is still being
    // handled, so a double tap does not start two biometric prompts.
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
    SettingFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of quietly nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llToggleNotification = null;
    target.tvToggleNotification = null;
    target.llChangeLanguage = null;
    target.tvChangeLanguage = null;
    target.llAppVersion = null;
    target.tvVersion = null;
    target.llAppNewVersion = null;
    target.tvNewVersion = null;
    target.tvToggleFingerprint = null;

    // Removing the listener stops the row's view from keeping a reference to the fragment through
    // the anonymous listener.
    viewLlToggleFingerprint.setOnClickListener(null);
    viewLlToggleFingerprint = null;
  }
}
