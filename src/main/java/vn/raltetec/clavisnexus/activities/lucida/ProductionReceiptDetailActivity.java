/*
 * Shows the production detail of one stone, using the id passed in the starting intent. onCreate
 * binds the views, clears the texts and attaches an empty history adapter, then calls loadData.
 * loadData sends an asynchronous request, and the callback fills the title, detail text and
 * history list. The same callback then sizes the history list and direction picture, and calls
 * loadDirectionPicture and configRecycler, which both read the shared data field. The progress
 * dialog opens when a request starts and is dismissed on each success, error and failure path of
 * the callback.
 */
package vn.raltetec.clavisnexus.activities.lucida;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.github.piasy.biv.BigImageViewer;
import com.github.piasy.biv.loader.glide.GlideCustomImageLoader;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vn.raltetec.clavisnexus.R;
import vn.raltetec.clavisnexus.activities.base.ActivityImagePreviewFullscreen;
import vn.raltetec.clavisnexus.activities.base.BaseActivity;
import vn.raltetec.clavisnexus.model.APIResponseModel;
import vn.raltetec.clavisnexus.model.StonePictureModel;
import vn.raltetec.clavisnexus.model.StoneProductionModel;
import vn.raltetec.clavisnexus.service.RestService;
import vn.raltetec.clavisnexus.utilities.Resource;
import vn.raltetec.clavisnexus.utilities.Utils;

public class ProductionReceiptDetailActivity extends BaseActivity {

    /**
     * The activity is kept in two fields so the anonymous callbacks below can reach it, since
     * inside them `this` is the callback object.
     */
    private Context context;
    private Activity activity;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    private ProductionReceiptHistoryAdapter historyAdapter;


    private ProgressDialog progressDialog;
    /**
     * Null until a successful response is deserialized. It is replaced on each load and read by
     * loadDirectionPicture and configRecycler.
     */
    private StoneProductionModel data;

    @BindView(R.id.tvStoneDetail)
    TextView tvStoneDetail;

    @BindView(R.id.imgStoneDirectionPicture)
    ImageView imgStoneDirectionPicture;

    @BindView(R.id.tvTitleDetail)
    TextView tvTitleDetail;
    @BindView(R.id.tvTitleHistories)
    TextView tvTitleHistories;
    @BindView(R.id.list_histories)
    RecyclerView recyclerViewHistories;

    @BindView(R.id.toggleDisplayPicture)
    SwitchMaterial toggleDisplayPicture;

    @BindView(R.id.recyclerPictures)
    RecyclerView recyclerPictures;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The BigImageViewer library is given a Glide-backed image loader before the layout is
        // inflated.
        BigImageViewer.initialize(GlideCustomImageLoader.with(getApplicationContext()));
        setContentView(R.layout.lucida_production_receipt_detail_activity);
        // Fills every @BindView field, so it must run after setContentView and before any view
        // field is touched below.
        ButterKnife.bind(this);

        this.context = this;
        this.activity = this;

        initToolBar();
        tvTitleDetail.setText(getText(R.string.common_detail));
        tvTitleHistories.setText(R.string.common_histories);
        // Title and detail stay blank until the server response arrives.
        tvTitle.setText("");
        tvStoneDetail.setText("");

        // The adapter starts with a mutable empty list, because updateDataList clears and refills
        // that same list in place.
        historyAdapter = new ProductionReceiptHistoryAdapter(new ArrayList<>(), context);
        recyclerViewHistories.setAdapter(historyAdapter);

        // One dialog is created here and reused by every loadData call.
        progressDialog = Utils.createProgressDialog(context);


        // The switch only changes the picture strip's visibility, and GONE also removes it from
        // the layout. Its starting state comes from the layout.
        toggleDisplayPicture.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    recyclerPictures.setVisibility(View.VISIBLE);
                } else {
                    recyclerPictures.setVisibility(View.GONE);
                }
            }
        });


        // Loading starts as soon as the screen is built, keyed by the stone id the caller put in
        // the intent.
        loadData(getIntent().getStringExtra(Resource.EXTRA_BUNDLE_ID));

    }


    /**
     * Posts the stone id as a one-field body, then updates the screen from the callback. Retrofit
     * delivers the callback on the main thread, so views can be changed directly there.
     */
    private void loadData(String stoneId) {
        progressDialog.show();

        // Old rows are cleared first so a previous stone's history is not shown while the request
        // is running.
        historyAdapter.updateDataList(new ArrayList<>());

        // The map holds the single key "StoneId". Utils.getRequestBody turns it into the body sent
        // with the call.
        Map<String, Object> requestData = new ArrayMap<String, Object>();
        requestData.put("StoneId", stoneId);

        RequestBody body = Utils.getRequestBody(requestData);

        RestService service = new RestService(this.context);

        service.getApiStoneService().ProductionGetDetailByStoneId(body).enqueue(new Callback<APIResponseModel>() {

            @Override
            public void onResponse(Call<APIResponseModel> call, Response<APIResponseModel> response) {

                try {
                    if (response.body().getRetStatus()) {

                        // The TypeToken gives Utils.Deserialize the target type for the response's
                        // RetData. The result is cast to StoneProductionModel.
                        data = (StoneProductionModel) Utils.Deserialize(response.body().getRetData(), new TypeToken<StoneProductionModel>() {
                        }.getType());
                        // When deserialization yields null, no view is updated, but the dialog
                        // below is still dismissed.
                        if (data != null) {
                            tvTitle.setText(data.getStoneBarcode());
                            tvStoneDetail.setText(data.getDetail());

                            historyAdapter.updateDataList(data.StoneReceipts);

                            // Example: on a 1920 px tall screen, each of the two views below gets
                            // 640 px.
                            int screenHeight = Utils.getScreenHeight(context);

                            // History list and direction picture each take a third of the screen height
                            ViewGroup.LayoutParams layoutParams = recyclerViewHistories.getLayoutParams();
                            layoutParams.height = screenHeight / 3;
                            recyclerViewHistories.setLayoutParams(layoutParams);

                            // The direction picture view is made visible only after a successful
                            // load.
                            imgStoneDirectionPicture.setVisibility(View.VISIBLE);
                            layoutParams = imgStoneDirectionPicture.getLayoutParams();
                            layoutParams.height = screenHeight / 3;
                            imgStoneDirectionPicture.setLayoutParams(layoutParams);

                            // Both calls read the data field, so they must stay after its
                            // assignment above.
                            loadDirectionPicture();
                            configRecycler();

                        }

                        progressDialog.dismiss();
                    } else {
                        // A false status is a server-side failure. Its message and code are passed
                        // on for display.
                        Utils.checkError(activity, response.body().getRetMessage(), response.body().getRetCode());
                        progressDialog.dismiss();
                    }
                } catch (Exception ex) {
                    // Any exception thrown while parsing or updating views is reported with the
                    // Unexpected code.
                    Utils.checkError(activity, ex.getMessage(), Resource.ReturnCode.Unexpected.getValue());
                    progressDialog.dismiss();
                }

            }

            @Override
            public void onFailure(Call<APIResponseModel> call, Throwable ex) {
                // Transport failures, where no response was received, are reported with the Error
                // code instead.
                Utils.checkError(activity, ex.getMessage(), Resource.ReturnCode.Error.getValue());
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Builds the horizontal picture strip. Shape pictures are preferred, one URL each; with none,
     * the model's single ImageURL is used. Example: 3 shape pictures give 3 entries; 0 shape
     * pictures and a non-empty ImageURL give 1.
     */
    private void configRecycler() {
        List<String> listImages = new ArrayList<>();

        if (data != null && data.getStoneShapePictures() != null && data.getStoneShapePictures().size() > 0) {
            for (StonePictureModel item :
                    data.getStoneShapePictures()) {
                listImages.add(item.getImageURL());
            }
        } else if (!TextUtils.isEmpty(data.getImageURL())) {
            listImages.add(data.getImageURL());
        }


        recyclerPictures.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerPictures.setAdapter(new ProductionPictureRecyclerAdapter(listImages, this));
        // LinearSnapHelper makes the strip settle with the nearest picture centred after a scroll
        // or fling.
        new LinearSnapHelper().attachToRecyclerView(recyclerPictures);
    }

    /**
     * Shows only the first direction picture. With no pictures or an empty URL, nothing is loaded
     * and no click handler is set.
     */
    private void loadDirectionPicture() {
        String imageUrl = "";

        if (data != null && data.getStoneDirectionPictures() != null && data.getStoneDirectionPictures().size() > 0) {
            imageUrl = data.getStoneDirectionPictures().get(0).getImageURL();
        }

        if (!TextUtils.isEmpty(imageUrl)) {
            // The screen width is used for both dimensions, so a 1080 px wide screen asks Glide
            // for a 1080×1080 decode.
            int imageSize = Utils.getScreenWidth(context);

            // The no_image drawable shows while loading, and DiskCacheStrategy.ALL keeps both the
            // source and the resized image on disk.
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(R.drawable.no_image)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .override(imageSize, imageSize);

            Glide.with(activity)
                    .load(imageUrl)
                    .apply(requestOptions)
                    .into(imgStoneDirectionPicture);

            // A final copy is needed because the anonymous listener can only capture effectively
            // final locals.
            final String finalImageUrl = imageUrl;
            imgStoneDirectionPicture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the picture opens the fullscreen preview with the same URL.
                    Intent intent = new Intent(activity, ActivityImagePreviewFullscreen.class);
                    intent.putExtra(ActivityImagePreviewFullscreen.IMAGE_PATH, finalImageUrl);
                    context.startActivity(intent);
                }
            });
        }

    }
}
