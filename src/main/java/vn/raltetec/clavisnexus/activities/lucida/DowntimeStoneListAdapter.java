/*
 * Shows a list of stones in a RecyclerView and lets a worker mark an unreturned stone as received.
 * Each such row's swipe menu opens a remark dialog, a non-empty remark is sent to the stone
 * service, and the stone it returns replaces the row with the same id. After each replacement the
 * adapter checks whether every stone is returned and, if so, broadcasts the scanner's FINISH
 * action. The list passed to the constructor is kept and edited in place, so the owning fragment
 * reads the same rows. mContext and progressDialog are only set in onCreateViewHolder, so anything
 * that uses them needs a view holder to have been created first.
 */
package vn.raltetec.clavisnexus.activities.lucida;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.tubb.smrv.SwipeHorizontalMenuLayout;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vn.raltetec.clavisnexus.R;
import vn.raltetec.clavisnexus.activities.scanner.FullScreenScannerFragmentActivity;
import vn.raltetec.clavisnexus.model.APIResponseModel;
import vn.raltetec.clavisnexus.model.PolisherGoOutStoneModel;
import vn.raltetec.clavisnexus.service.RestService;
import vn.raltetec.clavisnexus.utilities.Resource;
import vn.raltetec.clavisnexus.utilities.Utils;

public class DowntimeStoneListAdapter extends RecyclerView.Adapter<DowntimeStoneListAdapter.ViewHolder> {
    /**
     * Shared with the caller and changed in place by the update methods; the fragment iterates
     * over it when a barcode is scanned.
     */
    List<PolisherGoOutStoneModel> list;
    /**
     * Set from the parent view's context each time onCreateViewHolder runs, and null before that.
     */
    Context mContext;
    /**
     * Given by the constructor and used to build dialogs and report errors.
     */
    Activity mActivity;
    /**
     * Created anew in each onCreateViewHolder, so the field holds the latest dialog; processVerify
     * shows and dismisses that instance.
     */
    private ProgressDialog progressDialog;

    public DowntimeStoneListAdapter(List<PolisherGoOutStoneModel> list, Activity activity) {
        this.list = list;
        this.mActivity = activity;
    }

    /**
     * Replaces the contents of the shared list, not the list object itself. A null argument leaves
     * the list empty, and any exception is only logged.
     */
    public void updateDataList(List<PolisherGoOutStoneModel> data) {
        try {
            this.list.clear();
            // Notifying right after the clear makes the view drop the old rows even if adding the
            // new ones fails.
            notifyDataSetChanged();

            if (data != null) {
                this.list.addAll(data);
            }

            notifyDataSetChanged();
        } catch (Exception ex) {
            Utils.log(ex.getMessage());
        }
    }

    /**
     * Sets the returned flag, time and remark on the row at position, then redraws every row. An
     * out-of-range position throws inside the try and is only logged, leaving the list as it was.
     */
    public void updateItem(int position, boolean returnedYN, Long returnedTime, String remark) {
        try {
            notifyDataSetChanged();
            PolisherGoOutStoneModel model = list.get(position);
            model.setReturnedYN(returnedYN);
            model.setReturnedTime(returnedTime);
            model.setRemark(remark);
            list.set(position, model);
            notifyDataSetChanged();
        } catch (Exception ex) {
            Utils.log(ex.getMessage());
        }
    }

    /**
     * Finds the row whose id equals the model's id, ignoring case, and swaps the model in. The
     * loop does not stop at the first match, so with ids A, B, a the model with id a replaces
     * index 2. When no row matches, the list is unchanged but completion is still checked.
     */
    public void updateItem(PolisherGoOutStoneModel model) {
        try {
            notifyDataSetChanged();
            int position = -1;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getId().equalsIgnoreCase(model.getId())) {
                    position = i;
                }
            }
            if (position > -1) {
                list.set(position, model);
            }

            checkComplete();
            notifyDataSetChanged();
        } catch (Exception ex) {
            Utils.log(ex.getMessage());
        }
    }

    /**
     * Returns at the first row not yet returned, so FINISH is broadcast only when no such row is
     * left. On an empty list the loop finds nothing, so the broadcast is sent.
     */
    private void checkComplete() {

        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i).getReturnedYN()) {
                return;
            }
        }

        Intent intent = new Intent(FullScreenScannerFragmentActivity.FINISH);
        mContext.sendBroadcast(intent);
    }

    /**
     * Takes colour resource ids, not colour values, and resolves both through mContext.
     */
    private void setTextViewColor(TextView textView, @ColorRes int background, @ColorRes int color) {
        textView.setTextColor(this.mContext.getResources().getColor(color));
        textView.setBackgroundColor(this.mContext.getResources().getColor(background));
    }

    /**
     * Asks for a remark in a dialog whose text field sits in a FrameLayout with 50-pixel side
     * margins. Only OK with a non-empty remark stores the remark and starts processVerify; with an
     * empty remark nothing is sent.
     */
    private void doVerifyManual(final int position, final PolisherGoOutStoneModel model) {
        final AlertDialog.Builder alert = new AlertDialog.Builder(mActivity);
        final EditText edittext = new EditText(mActivity);
        FrameLayout container = new FrameLayout(this.mActivity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = 50;
        params.rightMargin = 50;
        edittext.setLayoutParams(params);
        container.addView(edittext);
        alert.setMessage(R.string.lucida_PleaseInputRemarkInventorySpotCheckHint);
        alert.setTitle(R.string.app_name);
        alert.setView(container);

        alert.setPositiveButton(mActivity.getString(R.string.common_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                if (!TextUtils.isEmpty(edittext.getText().toString())) {
                    // The remark is written onto the row's own model before the request, so it
                    // stays there even if the request fails.
                    model.setRemark(edittext.getText().toString());
                    processVerify(position, model);
                }
            }
        });

        alert.setNegativeButton(mActivity.getString(R.string.common_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });

        alert.show();
    }

    /**
     * Posts the stone's go-out id, stone id and remark. On success, the server's copy replaces the
     * row with the same id, and completion is checked.
     */
    private void processVerify(final int position, final PolisherGoOutStoneModel model) {
        try {

            progressDialog.show();

            Map<String, Object> params = new ArrayMap<>();
            params.put("Id", model.PolisherGoOutId);
            params.put("StoneId", model.StoneId);
            params.put("Remark", model.Remark);

            RequestBody requestBody = Utils.getRequestBody(params);
            RestService restService = new RestService(mContext);
            restService.getApiStoneService().PolisherGoOutEmployeeVerifyReceiveStone(requestBody).enqueue(new Callback<APIResponseModel>() {
                @Override
                public void onResponse(Call<APIResponseModel> call, Response<APIResponseModel> response) {
                    try {
                        // A null body throws here, and the catch reports it as unexpected and
                        // closes the progress dialog.
                        if (response.body().getRetStatus()) {
                            PolisherGoOutStoneModel model = (PolisherGoOutStoneModel) Utils.Deserialize(response.body().getRetData(), new TypeToken<PolisherGoOutStoneModel>() {
                            }.getType());
                            // Matches the row by id, as the fragment's scan path does, since the
                            // list may have been reloaded while the request was out.
                            updateItem(model);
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
                    // On a network failure only a toast is shown; the row stays unreturned and
                    // keeps its swipe action.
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
        // mContext and progressDialog come from the parent's context here, before any binding or
        // dialog uses them.
        mContext = parent.getContext();
        progressDialog = Utils.createProgressDialog(mContext);
        // The layout's root must be a SwipeHorizontalMenuLayout, because onBindViewHolder casts
        // itemView to it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lucida_production_receipt_content, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        try {

            // Both position and model are captured by the click listener as they were at bind
            // time.
            final PolisherGoOutStoneModel model = list.get(position);
            holder.Bind(model);

            // Only rows not yet returned get the green action; returned rows hide it, which also
            // resets a recycled holder that showed it before.
            if(!model.getReturnedYN()) {
                SwipeHorizontalMenuLayout itemView = (SwipeHorizontalMenuLayout) holder.itemView;
                if (itemView != null) {

                    holder.action1.setVisibility(View.VISIBLE);
                    holder.action1.setText(R.string.lucida_mark_as_received);
                    setTextViewColor(holder.action1, R.color.green_500, R.color.white);
                    holder.action1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                doVerifyManual(position, model);
                                // The menu closes right after the dialog opens, without waiting
                                // for the answer.
                                itemView.smoothCloseMenu();
                            } catch (Exception e) {
                                Utils.checkError(mActivity, e.getMessage(), Resource.ReturnCode.Unexpected.getValue());
                            }
                        }
                    });
                }
            } else {
                holder.action1.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            // A failed cast or lookup is reported through checkError instead of crashing the list.
            Utils.checkError(mActivity, ex.getMessage(), Resource.ReturnCode.Unexpected.getValue());
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    /**
     * An inner, not static, class, so Bind and setIconColor can use the adapter's mContext.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;

        @BindView(R.id.tv_stone_barcode)
        TextView tv_stone_barcode;

        @BindView(R.id.tv_stone_detail)
        TextView tv_stone_detail;

        @BindView(R.id.tv_date_time)
        TextView tv_date_time;

        @BindView(R.id.img_status)
        ImageView img_status;

        /**
         * Optional in the binding, so it stays null when the layout has no action1 view.
         */
        @Nullable
        @BindView(R.id.action1)
        TextView action1;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mView = itemView;
            ButterKnife.bind(this, mView);

            // Runs once per holder, so rows never show the date view and always show the status
            // icon, even after recycling.
            tv_date_time.setVisibility(View.GONE);
            img_status.setVisibility(View.VISIBLE);
        }

        /**
         * Builds the detail text from an empty string and adds each line with a leading newline,
         * so a checked stone's text starts with a line break and an unchecked stone's text is
         * empty. A null model leaves the views as the previous row left them.
         */
        public void Bind(PolisherGoOutStoneModel model) {
            if (model != null) {
                try {

                    tv_stone_barcode.setText(model.getStoneBarcode());

                    String info = "";
                    if (model.getCheckedYN()) {
                        info += String.format("\n%s: %s", mContext.getResources().getString(R.string.lucia_keeper), model.getCheckedEmployeeCode());
                        // The checked time goes through getDateFromUnixTimestamp and is shown as
                        // day-month-year with a 24-hour clock.
                        String dateString = Utils.convertDateToStringByFormat(Utils.getDateFromUnixTimestamp(model.getCheckedTime()), "dd-MM-yyyy HH:mm");
                        info += String.format("\n%s: %s", mContext.getResources().getString(R.string.common_at_time), dateString);
                    }

                    tv_stone_detail.setText(info);

                    // Returned stones get a green check icon; the rest get an orange waiting icon.
                    if (model.getReturnedYN()) {
                        img_status.setImageResource(R.drawable.ic_circle_checked);
                        setIconColor(R.color.green_500);
                    } else {
                        img_status.setImageResource(R.drawable.ic_wating);
                        setIconColor(R.color.orange_500);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        /**
         * Tints the status icon with the resolved colour through a colour filter.
         */
        private void setIconColor(@ColorRes int resId) {
            img_status.setColorFilter(mContext.getResources().getColor(resId));
        }
    }
}
