/*
 * Fills DowntimeMainAdapter.ViewHolder's view fields from a row layout and clears them again in
 * unbind. Four of the views are required and throw when absent. action1 is looked up optionally,
 * matching its @Nullable field in the holder.
 */
package vn.raltetec.clavisnexus.activities.lucida;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.raltetec.clavisnexus.R;

public class DowntimeMainAdapter$ViewHolder_ViewBinding implements Unbinder {
    private DowntimeMainAdapter.ViewHolder target;

    @UiThread
    public DowntimeMainAdapter$ViewHolder_ViewBinding(DowntimeMainAdapter.ViewHolder target, View source) {
        this.target = target;

        target.tv_stone_barcode = Utils.findRequiredViewAsType(source, R.id.tv_stone_barcode, "field 'tv_stone_barcode'", TextView.class);
        target.tv_stone_detail = Utils.findRequiredViewAsType(source, R.id.tv_stone_detail, "field 'tv_stone_detail'", TextView.class);
        target.tv_date_time = Utils.findRequiredViewAsType(source, R.id.tv_date_time, "field 'tv_date_time'", TextView.class);
        target.img_status = Utils.findRequiredViewAsType(source, R.id.img_status, "field 'img_status'", ImageView.class);
        // Optional lookup: a row layout without action1 leaves the field null instead of failing.
        target.action1 = Utils.findOptionalViewAsType(source, R.id.action1, "field 'action1'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DowntimeMainAdapter.ViewHolder target = this.target;
        // unbind can run only once. A second call throws because target is already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_stone_barcode = null;
        target.tv_stone_detail = null;
        target.tv_date_time = null;
        target.img_status = null;
        target.action1 = null;
    }
}
