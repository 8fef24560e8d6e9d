/*
 * Assigns the fragment's annotated fields from a given root view by id and type, and sets them
 * back to null on unbind, which fails if called twice.
 */
package vn.raltetec.clavisnexus.activities.request.stop_working;

import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.raltetec.clavisnexus.R;

public class StopWorkingFragment_ViewBinding implements Unbinder {
  private StopWorkingFragment target;

  @UiThread
  public StopWorkingFragment_ViewBinding(StopWorkingFragment target, View source) {
    this.target = target;

    target.tv_fromDate = Utils.findRequiredViewAsType(source, R.id.tv_From, "field 'tv_fromDate'", TextView.class);
    target.tv_toDate = Utils.findRequiredViewAsType(source, R.id.tv_To, "field 'tv_toDate'", TextView.class);
    // The spinner field here is bound to the leave-type id, not the stop-work reason id the
    // activity uses.
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner_leave_type, "field 'spinner'", Spinner.class);
    target.thumbnail = Utils.findRequiredViewAsType(source, R.id.thumbnail, "field 'thumbnail'", ImageView.class);
    target.request_type = Utils.findRequiredViewAsType(source, R.id.request_type, "field 'request_type'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StopWorkingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields lets a repeat call hit the IllegalStateException.
    this.target = null;

    target.tv_fromDate = null;
    target.tv_toDate = null;
    target.spinner = null;
    target.thumbnail = null;
    target.request_type = null;
    target.recyclerView = null;
  }
}
