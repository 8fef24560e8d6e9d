/*
 * Binds the splash image and welcome text views into the activity's fields, and releases them
 * again. The constructor looks each view up by id and assigns it. unbind nulls the same fields,
 * and it may run only once.
 */
package vn.raltetec.clavisnexus.activities.splashscreen;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.raltetec.clavisnexus.R;

/**
 * Binds the splash image and the welcome text of SplashScreenActivity.
 */
public class SplashScreenActivity_ViewBinding implements Unbinder {
    /**
     * Held so that unbind can reach the activity's fields. Null marks the bindings as already
     * cleared.
     */
    private SplashScreenActivity target;

    @UiThread
    public SplashScreenActivity_ViewBinding(SplashScreenActivity target) {
        // Views are looked up from the window decor view, so setContentView must run first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SplashScreenActivity_ViewBinding(SplashScreenActivity target, View source) {
        this.target = target;

        // This throws when the id is absent or the view has another type. The quoted text names
        // the field in that error message.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.img_splashscreen, "field 'imageView'", ImageView.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.tv_welcometext, "field 'textView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SplashScreenActivity target = this.target;
        // A second unbind fails here, so the owner must call it exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.textView = null;
    }
}
