/*
 * Binds an ActivityImagePreviewFullscreen to its views. The constructor stores the full-screen
 * ImageView in the activity's field and sends debounced clicks on the close button to
 * onCloseClicked. unbind undoes both. ButterKnife.bind(this) in the activity's onCreate creates
 * this binding after setContentView.
 */
package vn.raltetec.clavisnexus.activities.base;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.raltetec.clavisnexus.R;

public class ActivityImagePreviewFullscreen_ViewBinding implements Unbinder {
    private ActivityImagePreviewFullscreen target;

    /**
     * Held only so that unbind can remove the close button's listener.
     */
    private View viewBtnCloseFullImage;

    @UiThread
    public ActivityImagePreviewFullscreen_ViewBinding(ActivityImagePreviewFullscreen target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivityImagePreviewFullscreen_ViewBinding(final ActivityImagePreviewFullscreen target, View source) {


        this.target = target;

        View view;
        target.imageViewPreviewFullScreen = Utils.findRequiredViewAsType(source, R.id.imageViewPreviewFullScreen, "field 'imageViewPreviewFullScreen'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btnCloseFullImage, "method 'onCloseClicked'");
        viewBtnCloseFullImage = view;
        // The debouncing listener drops repeat clicks that arrive before it re-enables itself, so
        // a quick double tap calls finish once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseClicked();
            }
        });
    }


    @Override
    @CallSuper
    public void unbind() {
        ActivityImagePreviewFullscreen target = this.target;
        // Clearing target first makes any later unbind throw, while the local copy is still used
        // to null the activity's field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.imageViewPreviewFullScreen = null;

        viewBtnCloseFullImage.setOnClickListener(null);
        viewBtnCloseFullImage = null;

    }
}
