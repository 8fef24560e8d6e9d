/*
 * Finds the five figure text views inside a PowderFragment's view and assigns them to its fields;
 * unbind sets them back to null. Only a view-taking constructor is offered, so the caller supplies
 * the root to search.
 */
package vn.raltetec.clavisnexus.activities.lucida;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.raltetec.clavisnexus.R;

public class PowderFragment_ViewBinding implements Unbinder {
  private PowderFragment target;

  @UiThread
  public PowderFragment_ViewBinding(PowderFragment target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is absent from source or its view is not a TextView.
    target.tvReceiveDate = Utils.findRequiredViewAsType(source, R.id.tvReceiveDate, "field 'tvReceiveDate'", TextView.class);
    target.tvCaratLoss = Utils.findRequiredViewAsType(source, R.id.tvCaratLoss, "field 'tvCaratLoss'", TextView.class);
    target.tvReceivedPowder = Utils.findRequiredViewAsType(source, R.id.tvReceivedPowder, "field 'tvReceivedPowder'", TextView.class);
    target.tvCurrentCaratLoss = Utils.findRequiredViewAsType(source, R.id.tvCurrentCaratLoss, "field 'tvCurrentCaratLoss'", TextView.class);
    target.tvRequiredCaratLoss = Utils.findRequiredViewAsType(source, R.id.tvRequiredCaratLoss, "field 'tvRequiredCaratLoss'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PowderFragment target = this.target;
    // A second unbind throws here rather than nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views so the fragment does not keep an old layout alive.
    target.tvReceiveDate = null;
    target.tvCaratLoss = null;
    target.tvReceivedPowder = null;
    target.tvCurrentCaratLoss = null;
    target.tvRequiredCaratLoss = null;
  }
}
