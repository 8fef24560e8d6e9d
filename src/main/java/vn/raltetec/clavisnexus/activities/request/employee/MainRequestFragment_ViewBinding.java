/*
 * Connects MainRequestFragment's two page layouts to an inflated view and clears them on unbind.
 * It throws when an id is missing, a view has the wrong type, or unbind runs twice.
 */
package vn.raltetec.clavisnexus.activities.request.employee;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.raltetec.clavisnexus.R;

public class MainRequestFragment_ViewBinding implements Unbinder {
  private MainRequestFragment target;

  @UiThread
  public MainRequestFragment_ViewBinding(MainRequestFragment target, View source) {
    this.target = target;

    target.llMainRequest = Utils.findRequiredViewAsType(source, R.id.llMainRequest, "field 'llMainRequest'", LinearLayout.class);
    target.llHistory = Utils.findRequiredViewAsType(source, R.id.llHistory, "field 'llHistory'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainRequestFragment target = this.target;
    // The first unbind clears target, so a second one throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llMainRequest = null;
    target.llHistory = null;
  }
}
