/*
 * Shows stone production records in swipeable rows and lets a row's swipe menu start processing
 * that stone on the server. The adapter owns a list that updateDataList and updateItem change in
 * place before notifying the view. onCreateViewHolder resets the context and creates the progress
 * dialog that processStoneStart uses, so rows must exist before a start request. A successful
 * start disables the started row and enables every other one, which changes their colours and
 * swipe availability at the next bind. Tapping a row opens the detail screen unless the stone
 * awaits confirmation.
 */
package vn.raltetec.clavisnexus.activities.lucida;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.tubb.smrv.SwipeHorizontalMenuLayout;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vn.raltetec.clavisnexus.R;
import vn.raltetec.clavisnexus.model.APIResponseModel;
import vn.raltetec.clavisnexus.model.StoneProductionModel;
import vn.raltetec.clavisnexus.service.RestService;
import vn.raltetec.clavisnexus.utilities.Resource;
import vn.raltetec.clavisnexus.utilities.Utils;

/**
 * {@link RecyclerView.Adapter} that can display a {@link StoneProductionModel}.
 */
@SuppressWarnings({"unchecked", "FieldCanBeLocal"})
public class ProductionReceiptMainAdapter extends RecyclerView.Adapter<ProductionReceiptMainAdapter.ViewHolder> {

    // Changed in place by updateDataList and updateItem; the fragment also reads this list
    // directly and passes copies of it back when it handles scans.
    List<StoneProductionModel> list;
    Context mContext;
    // Not set by the constructor; the fragment assigns it after construction, and it is passed to
    // every Utils.checkError report.
    Activity mActivity;
    // Created only in onCreateViewHolder; before any row exists, show() in processStoneStart
    // throws and the outer catch turns that into a toast.
    private ProgressDialog progressDialog;

    public ProductionReceiptMainAdapter(List<StoneProductionModel> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }

    // Empties the list, then refills it from dataList. A null dataList leaves the list empty.
    // Callers must not pass the adapter's own list, because clear() would empty it before addAll
    // runs.
    public void updateDataList(List<StoneProductionModel> dataList) {
        try {
            list.clear();
            notifyDataSetChanged();

            if (dataList != null) {
                list.addAll(dataList);
            }
            notifyDataSetChanged();
        } catch (Exception ex) {
            Utils.log(ex.getMessage());
        }
    }

    // Sets the enable flag on the model at that position and refreshes the whole list. An
    // out-of-range position throws, and the exception is only logged.
    public void updateItem(int position, boolean isEnable) {
        try {
            StoneProductionModel model = list.get(position);
            model.setEnable(isEnable);
            list.set(position, model);
            notifyDataSetChanged();
        } catch (Exception ex) {
            Utils.log(ex.getMessage());
        }
    }

    // Sends the stone's id to the start endpoint. The position is the index received by the bind
    // that set the click listener.
    private void processStoneStart(int position) {
        try {
            progressDialog.show();
            StoneProductionModel model = list.get(position);

            // Create JSON binding
            Map<String, Object> jsonParams = new ArrayMap<String, Object>();
            jsonParams.put("StoneId", model.StoneId);
            RequestBody jsonBody = Utils.getRequestBody(jsonParams);

            RestService restService = new RestService(mContext);
            Call<APIResponseModel> stoneProcessStart = restService.getApiStoneService().StoneProcessStart(jsonBody);
            stoneProcessStart.enqueue(new Callback<APIResponseModel>() {
                @Override
                public void onResponse(Call<APIResponseModel> call, Response<APIResponseModel> response) {
                    try {
                        // A null body throws here and is reported as Unexpected by the catch
                        // below, which also dismisses the dialog.
                        if (response.body().getRetStatus()) {
                            // Example with three rows and position 1: rows 0 and 2 are enabled,
                            // then row 1 is disabled, so only the started stone turns blue and
                            // loses its swipe menu. Each updateItem call triggers a full refresh.
                            for (int i = 0; i < list.size(); i++) {
                                if (i != position) {
                                    updateItem(i, true);
                                }
                            }
                            updateItem(position, false);
                        } else {
                            Utils.checkError(mActivity, response.body().getRetMessage(), response.body().getRetCode());
                        }
                        progressDialog.dismiss();
                    } catch (Exception ex) {
                        Utils.checkError(mActivity, ex.getMessage(), Resource.ReturnCode.Unexpected.getValue());
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<APIResponseModel> call, Throwable t) {
                    // On a transport failure the list is left unchanged; only the message is
                    // shown.
                    Toast.makeText(mContext, t.getMessage(), Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }
            });
        } catch (Exception ex) {
            Toast.makeText(mContext, ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each new holder replaces mContext with the parent's context and creates a fresh dialog.
        // processStoneStart therefore uses the dialog from the most recently created row.
        mContext = parent.getContext();
        progressDialog = Utils.createProgressDialog(mContext);

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.lucida_production_receipt_content, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        try {
            final StoneProductionModel model = list.get(position);
            holder.Bind(model);

            // Init Swipe Layout
            final SwipeHorizontalMenuLayout itemView = (SwipeHorizontalMenuLayout) holder.itemView;
            if (itemView != null) {
                // ACTION ONE
                holder.action1.setVisibility(View.VISIBLE);
                holder.action1.setText(R.string.Common_Start);
                setTextViewColor(holder.action1, R.color.light_blue_800, R.color.white);
                holder.action1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The menu closes right after the request is queued, without waiting
                            // for the response.
                            processStoneStart(position);
                            itemView.smoothCloseMenu();
                        } catch (Exception ex) {
                            Utils.checkError(mActivity, ex.getMessage(), Resource.ReturnCode.Error.getValue());
                        }
                    }
                });

                // Only enabled stones that need no confirmation can be swiped to reach Start. For
                // example, IsEnable true with IsRequireConfirm true gives no swipe.
                itemView.setSwipeEnable(model.IsEnable && !model.IsRequireConfirm);
                itemView.setClickable(true);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Rows awaiting confirmation ignore taps; the fragment's scan flow
                            // clears that flag.
                            if (!model.IsRequireConfirm) {
                                // Transfer to detail screen
                                Intent detailIntent = new Intent(mContext, ProductionReceiptDetailActivity.class);
                                detailIntent.putExtra(Resource.EXTRA_BUNDLE_ID, model.getStoneId());
                                mContext.startActivity(detailIntent);
                            }
                        } catch (Exception ex) {
                            Utils.checkError(mActivity, ex.getMessage(), Resource.ReturnCode.Error.getValue());
                        }
                    }
                });
            }
        } catch (Exception ex) {
            Utils.checkError(mActivity, ex.getMessage(), Resource.ReturnCode.Unexpected.getValue());
        }
    }

    private void setTextViewColor(TextView action, @ColorRes int backgroundColor, @ColorRes int textColor) {
        action.setTextColor(mContext.getResources().getColor(textColor));
        action.setBackgroundColor(mContext.getResources().getColor(backgroundColor));
    }

    @Override
    public int getItemCount() {
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    // Holds one row's views; ButterKnife.bind in the constructor fills the @BindView fields
    // through the generated binding class.
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        @BindView(R.id.tv_stone_barcode)
        TextView tv_stone_barcode;
        @BindView(R.id.tv_date_time)
        TextView tv_date_time;
        @BindView(R.id.tv_stone_detail)
        TextView tv_stone_detail;

        @Nullable
        @BindView(R.id.llStonePicture)
        LinearLayout llStonePicture;
        @Nullable
        @BindView(R.id.imgStonePicture)
        ImageView imgStonePicture;

        @Nullable
        @BindView(R.id.action1)
        TextView action1;

        public StoneProductionModel mItem;

        public ViewHolder(@NonNull View view) {
            super(view);
            mView = view;
            ButterKnife.bind(this, view);
        }

        /**
         * A null model leaves the holder's previous texts and colours in place.
         */
        public void Bind(StoneProductionModel model) {
            if (model != null) {
                mItem = model;

                // Fill
                tv_stone_barcode.setText(model.getStoneBarcode());
                tv_date_time.setText(model.getDate());
                // This text is overwritten below by either the detail or the confirmation message.
                tv_stone_detail.setText(model.getDetail());
                // Colours are applied in order: orange when enabled, otherwise blue, and red
                // replaces both when confirmation is required.
                if (model.IsEnable) {
                    tv_stone_barcode.setTextColor(Resource.APP_ORANGE_COLOR);
                    tv_date_time.setTextColor(Resource.APP_ORANGE_COLOR);
                } else {
                    tv_stone_barcode.setTextColor(Resource.APP_BLUE_COLOR);
                    tv_date_time.setTextColor(Resource.APP_BLUE_COLOR);
                }

                if (model.IsRequireConfirm) {
                    tv_stone_barcode.setTextColor(Resource.APP_RED_COLOR);
                    tv_date_time.setTextColor(Resource.APP_RED_COLOR);

                    tv_stone_detail.setTextColor(Resource.APP_RED_COLOR);
                    tv_stone_detail.setText(model.RequireConfirmMessage);
                } else {
                    tv_stone_detail.setTextColor(Resource.APP_BLACK_COLOR);
                    tv_stone_detail.setText(model.getDetail());
                }

                // Only some layouts have the picture views; without them this step is skipped. An
                // empty URL clears a recycled holder's picture, but the container is still shown.
                if (llStonePicture != null && imgStonePicture != null) {
                    if (!TextUtils.isEmpty(model.getImageURL())) {
                        Picasso
                                .get()
                                .load(model.getImageURL())
                                .into(imgStonePicture);
                    } else {
                        Picasso.get().cancelRequest(imgStonePicture);
                        imgStonePicture.setImageDrawable(null);
                    }

                    llStonePicture.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
