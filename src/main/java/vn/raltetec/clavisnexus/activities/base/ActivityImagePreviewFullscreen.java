/*
 * Shows one image full screen. onCreate reads the image location from the IMAGE_PATH extra and
 * passes it through Utils.debugModeChangeServerIP. It then loads the result with Glide into the
 * bound ImageView, with a placeholder shown while loading. Tapping the image attaches a
 * PhotoViewAttacher for zoom, and the close button finishes the activity.
 */
package vn.raltetec.clavisnexus.activities.base;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import uk.co.senab.photoview.PhotoViewAttacher;

import vn.raltetec.clavisnexus.R;
import vn.raltetec.clavisnexus.utilities.DataStatic;
import vn.raltetec.clavisnexus.utilities.Utils;

public class ActivityImagePreviewFullscreen extends AppCompatActivity {

    public static final String IMAGE_PATH = "IMAGE_PATH";

    @BindView(R.id.imageViewPreviewFullScreen)
    ImageView imageViewPreviewFullScreen;

    private Activity activity = this;
    /**
     * Stays empty when the intent has no extras, and then no image load starts.
     */
    private String path = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main_image_full_screen_activity);

        ButterKnife.bind(this);

        imageViewPreviewFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new attacher is built on each tap, and update() makes it refresh against the
                // drawable currently in the view.
                new PhotoViewAttacher(imageViewPreviewFullScreen).update();
            }
        });

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A missing key yields the empty default, which the TextUtils check below treats as
            // nothing to load.
            path = extras.getString(IMAGE_PATH, "");

            path = Utils.debugModeChangeServerIP(path);

            if (!TextUtils.isEmpty(path)) {
                int screenHeight = Utils.getScreenHeight(activity);

                // Glide is asked for a square of screenHeight by screenHeight pixels.
                // DiskCacheStrategy.ALL keeps both the source data and the resized result on disk,
                // so reopening the same path can skip the download.
                RequestOptions options = new RequestOptions()
                        .placeholder(R.drawable.no_image)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .override(screenHeight, screenHeight);

                Glide.with(activity).load(path).apply(options).into(imageViewPreviewFullScreen);
            }
        }
    }

    @OnClick(R.id.btnCloseFullImage)
    public void onCloseClicked() {
        finish();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with activityStopped in onStop, so DataStatic sees each start of this screen
        // matched by a stop.
        DataStatic.activityStarted(activity);
    }

    @Override
    public void onStop() {
        super.onStop();
        DataStatic.activityStopped(activity);
    }
}
