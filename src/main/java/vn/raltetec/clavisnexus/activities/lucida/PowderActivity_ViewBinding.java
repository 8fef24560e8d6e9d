/*
 * Finds the five figure text views of a PowderActivity and assigns them to its fields; unbind sets
 * them back to null. The one-argument constructor binds against the activity's decor view, so it
 * must run after setContentView has installed the content.
 */
package vn.raltetec.clavisnexus.activities.lucida;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.raltetec.clavisnexus.R;

public class PowderActivity_ViewBinding implements Unbinder {
  private PowderActivity target;

  @UiThread
  public PowderActivity_ViewBinding(PowderActivity target) {
    // The decor view is the window's root and holds the content view, so ids set by setContentView
    // can be found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PowderActivity_ViewBinding(PowderActivity target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or its view is not a TextView.
    target.tvReceiveDate = Utils.findRequiredViewAsType(source, R.id.tvReceiveDate, "field 'tvReceiveDate'", TextView.class);
    target.tvCaratLoss = Utils.findRequiredViewAsType(source, R.id.tvCaratLoss, "field 'tvCaratLoss'", TextView.class);
    target.tvReceivedPowder = Utils.findRequiredViewAsType(source, R.id.tvReceivedPowder, "field 'tvReceivedPowder'", TextView.class);
    target.tvCurrentCaratLoss = Utils.findRequiredViewAsType(source, R.id.tvCurrentCaratLoss, "field 'tvCurrentCaratLoss'", TextView.class);
    target.tvRequiredCaratLoss = Utils.findRequiredViewAsType(source, R.id.tvRequiredCaratLoss, "field 'tvRequiredCaratLoss'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PowderActivity target = this.target;
    // A second unbind throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvReceiveDate = null;
    target.tvCaratLoss = null;
    target.tvReceivedPowder = null;
    target.tvCurrentCaratLoss = null;
    target.tvRequiredCaratLoss = null;
  }
}
