/*
 * Attaches click listeners to the two rows of a LucidaMoreFragment's layout and passes each click
 * to the matching handler; unbind detaches them. The views are kept in fields only so unbind can
 * reach them.
 */
package vn.raltetec.clavisnexus.activities.lucida;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.raltetec.clavisnexus.R;

public class LucidaMoreFragment_ViewBinding implements Unbinder {
  private LucidaMoreFragment target;

  private View view7f09026a;

  private View view7f090266;

  @UiThread
  public LucidaMoreFragment_ViewBinding(final LucidaMoreFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rlPowder, "method 'onClickButtonPowder'");
    view7f09026a = view;
    // The debouncing listener ignores further clicks until the main thread has handled the first,
    // so a double tap opens one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is the final constructor argument, so the listener still reaches the fragment
        // after the field is cleared, until the listener itself is removed.
        target.onClickButtonPowder();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlAssemblyPoint, "method 'onClickButtonAssemblyPoint'");
    view7f090266 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButtonAssemblyPoint();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws rather than touching views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners stops the views from holding the fragment after unbind.
    view7f09026a.setOnClickListener(null);
    view7f09026a = null;
    view7f090266.setOnClickListener(null);
    view7f090266 = null;
  }
}
