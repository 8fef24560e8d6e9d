/*
 * Connects an AttendanceFragment to the views of its layout and releases them again. The
 * constructor looks up each required view in source by id, casts it and stores it in a field of
 * the fragment. It also wires the check-in button to OnClickCheckIn through a debouncing listener.
 * unbind reverses this by clearing the fragment fields and the click listener, and it may be
 * called only once per binding.
 */
package vn.raltetec.clavisnexus.activities.attendancelog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.raltetec.clavisnexus.R;

public class AttendanceFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null so that a second call can be detected.
   */
  private AttendanceFragment target;

  /**
   * Kept so that unbind can remove the click listener after the fragment's own field is cleared.
   */
  private View btnCheckInCheckOutView;

  @UiThread
  public AttendanceFragment_ViewBinding(final AttendanceFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description names the field and method
    // in that error.
    view = Utils.findRequiredView(source, R.id.btn_CheckInCheckOut, "field 'btn_CheckInCheckOut' and method 'OnClickCheckIn'");
    target.btn_CheckInCheckOut = Utils.castView(view, R.id.btn_CheckInCheckOut, "field 'btn_CheckInCheckOut'", Button.class);
    btnCheckInCheckOutView = view;
    // The debouncing listener suppresses rapid repeat clicks before calling the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClickCheckIn(clickedView);
      }
    });
    target.tvCurrentTime = Utils.findRequiredViewAsType(source, R.id.tvCurrentTime, "field 'tvCurrentTime'", TextView.class);
    target.recyclerViewAttendance = Utils.findRequiredViewAsType(source, R.id.recyclerViewAttendance, "field 'recyclerViewAttendance'", RecyclerView.class);
    target.recyclerViewIDCardInOut = Utils.findRequiredViewAsType(source, R.id.recyclerViewIDCardInOut, "field 'recyclerViewIDCardInOut'", RecyclerView.class);
    target.imgRefresh = Utils.findRequiredViewAsType(source, R.id.imgRefresh, "field 'imgRefresh'", ImageView.class);
    target.llCurrentTime = Utils.findRequiredViewAsType(source, R.id.llCurrentTime, "field 'llCurrentTime'", LinearLayout.class);
    target.imgHideShowMap = Utils.findRequiredViewAsType(source, R.id.imgHideShowMap, "field 'imgHideShowMap'", ImageView.class);
    target.llLayoutMaps = Utils.findRequiredViewAsType(source, R.id.layout_maps, "field 'llLayoutMaps'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttendanceFragment target = this.target;
    // A second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_CheckInCheckOut = null;
    target.tvCurrentTime = null;
    target.recyclerViewAttendance = null;
    target.recyclerViewIDCardInOut = null;
    target.imgRefresh = null;
    target.llCurrentTime = null;
    target.imgHideShowMap = null;
    target.llLayoutMaps = null;

    btnCheckInCheckOutView.setOnClickListener(null);
    btnCheckInCheckOutView = null;
  }
}
