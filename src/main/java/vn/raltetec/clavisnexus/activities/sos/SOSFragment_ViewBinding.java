/*
 * Connects SOSFragment to its inflated layout. The constructor, reached through ButterKnife.bind,
 * looks up each required view by id and casts and stores the stop-emergency layout in the
 * fragment's field. It also attaches debounced click listeners that forward to the fragment's
 * handler methods. Each clicked view is kept in a field so that unbind can remove its listener and
 * drop the reference. unbind is valid only once per binding.
 */
package vn.raltetec.clavisnexus.activities.sos;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.raltetec.clavisnexus.R;

public class SOSFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks this binding as cleared.
   */
  private SOSFragment target;

  private View view7f09026b;

  private View view7f090268;

  private View view7f090269;

  private View view7f090267;

  private View view7f090266;

  @UiThread
  public SOSFragment_ViewBinding(final SOSFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string
    // names the field and method for that error message.
    view = Utils.findRequiredView(source, R.id.rlStopEmergency, "field 'rlStopEmergency' and method 'onClickButtonStopEmergency'");
    target.rlStopEmergency = Utils.castView(view, R.id.rlStopEmergency, "field 'rlStopEmergency'", RelativeLayout.class);
    // The same view is both the bound field and the stop button, so it gets a listener as well.
    view7f09026b = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap does not send two
    // stop requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButtonStopEmergency();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlFireAlert, "method 'onClickButtonFire'");
    view7f090268 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButtonFire();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlLostStoneAlert, "method 'onClickButtonLostStone'");
    view7f090269 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButtonLostStone();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlBombThreadAlert, "method 'onClickButtonBombThreat'");
    view7f090267 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButtonBombThreat();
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
    SOSFragment target = this.target;
    // A second unbind call fails here instead of clearing already-null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's reference to the view so the view hierarchy can be released.
    target.rlStopEmergency = null;

    view7f09026b.setOnClickListener(null);
    view7f09026b = null;
    view7f090268.setOnClickListener(null);
    view7f090268 = null;
    view7f090269.setOnClickListener(null);
    view7f090269 = null;
    view7f090267.setOnClickListener(null);
    view7f090267 = null;
    view7f090266.setOnClickListener(null);
    view7f090266 = null;
  }
}
