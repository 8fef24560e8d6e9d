/*
 * Shows spot-check detail rows in a RecyclerView and lets the user mark an unchecked row as
 * checked by hand. Each row shows barcode, parcel, shape and step, and adds the checked date and
 * remark once the row is checked. Unchecked rows get a swipe action that opens a remark dialog,
 * and a non-empty remark is sent to the verify endpoint. The server's answer replaces the matching
 * row by id. After that the adapter broadcasts the scanner activity's FINISH action if every row
 * is checked. The context and progress dialog are taken from onCreateViewHolder, so binding,
 * colouring and verifying need it to have run first.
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
import vn.raltetec.clavisnexus.model.InventorySpotCheckDetailModel;
import vn.raltetec.clavisnexus.service.RestService;
import vn.raltetec.clavisnexus.utilities.Resource;
import vn.raltetec.clavisnexus.utilities.Utils;

public class SpotCheckVerifyAdapter extends RecyclerView.Adapter<SpotCheckVerifyAdapter.ViewHolder> {
    /**
     * This is the caller's list object, not a copy, so updateDataList clears and refills the
     * caller's list too.
     */
    List<InventorySpotCheckDetailModel> list;
    /**
     * Null until onCreateViewHolder runs, where it is set from the parent view's context.
     */
    Context mContext;
    Activity mActivity;
    /**
     * Replaced on every onCreateViewHolder call; processVerify shows and dismisses whichever
     * dialog is current.
     */
    private ProgressDialog progressDialog;

    public SpotCheckVerifyAdapter(List<InventorySpotCheckDetailModel> items, Activity activity) {
        list = items;
        mActivity = activity;
    }

    /**
     * Replaces the contents in place, and a null argument leaves the list empty. Any exception,
     * such as a null backing list, is only logged.
     */
    public void updateDataList(List<InventorySpotCheckDetailModel> items) {
        try {
            this.list.clear();
            notifyDataSetChanged();
            if (items != null) {
                this.list.addAll(items);
            }
            notifyDataSetChanged();
        } catch (Exception ex) {
            Utils.log(ex.getMessage());
        }
    }

    /**
     * Sets check state, date and remark on the row at position. An out-of-range position throws
     * inside the try and is only logged. The row object is changed in place, so the set call
     * stores that same object back.
     */
    public void updateItem(int position, boolean isCheck, Long checkDate, String remark) {
        try {
            notifyDataSetChanged();
            InventorySpotCheckDetailModel modelItem = list.get(position);
            modelItem.setChecked(isCheck);
            modelItem.setCheckedDate(checkDate);
            modelItem.setRemark(remark);
            list.set(position, modelItem);
            notifyDataSetChanged();
        } catch (Exception ex) {
            Utils.log(ex.getMessage());
        }
    }

    /**
     * Finds the row whose id equals the given model's id, ignoring case, and replaces it with the
     * given object. The loop does not stop at a match, so with duplicate ids the last one is
     * replaced. With no match the list stays as it is, but the completion check still runs.
     */
    public void updateItem(InventorySpotCheckDetailModel modelItem) {
        try {
            notifyDataSetChanged();
            int index = -1;
            for (int i = 0; i < list.size(); i++) {
                if(list.get(i).getId().equalsIgnoreCase(modelItem.getId())){
                    index = i;
                }
            }
            if (index > -1) {
                list.set(index, modelItem);
            }
            checkComplete();
            notifyDataSetChanged();
        } catch (Exception ex) {
            Utils.log(ex.getMessage());
        }
    }

    /**
     * Complete means every row is checked. An empty list also counts as complete, because the loop
     * never clears the flag. Completion is signalled by broadcasting the scanner activity's FINISH
     * action through mContext.
     */
    private void checkComplete() {
        boolean isComplete = true;
        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i).getChecked()) {
                isComplete = false;
                break;
            }
        }
        if (isComplete) {
            Intent intent = new Intent(FullScreenScannerFragmentActivity.FINISH);
            mContext.sendBroadcast(intent);
        }
    }

    /**
     * Both arguments are colour resource ids resolved through mContext; for example, green_500
     * background with white text for the action button.
     */
    private void setTextViewColor(TextView textView, final @ColorRes int backgroundColor, final @ColorRes int textColor) {
        textView.setTextColor(mContext.getResources().getColor(textColor));
        textView.setBackgroundColor(mContext.getResources().getColor(backgroundColor));
    }

    /**
     * The EditText sits in a FrameLayout so its 50-pixel side margins take effect. OK with an
     * empty remark does nothing beyond the dialog's own dismissal. A non-empty remark is written
     * into the row's model object before the request is sent.
     */
    private void doVerifyManual(final int position, InventorySpotCheckDetailModel model) {
        AlertDialog.Builder alert = new AlertDialog.Builder(mActivity);
        final EditText edittext = new EditText(mActivity);
        FrameLayout container = new FrameLayout(mActivity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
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
     * Sends the same four fields as the fragment's scan-triggered verify. On success, the server's
     * copy replaces the row with the same id, as the scan path does, since the list may have been
     * reloaded while the request was out.
     */
    private void processVerify(final int position, final InventorySpotCheckDetailModel model) {
        try {
            // The dialog stays up while the request is in flight. It is dismissed in the
            // response's finally block or in onFailure.
            progressDialog.show();
            Map<String, Object> map = new ArrayMap<>();
            map.put("MasterId", model.MasterId);
            map.put("StoneBarcode", model.StoneBarCode);
            map.put("Remark", model.Remark);
            map.put("IsRealDiamond", model.IsRealDiamond);
            final RequestBody requestBody = Utils.getRequestBody(map);
            new RestService(mContext).getApiStoneService().InventorySpotCheckEmployeeVerify(requestBody).enqueue(new Callback<APIResponseModel>() {
                @Override
                public void onResponse(Call<APIResponseModel> call, Response<APIResponseModel> response) {
                    try {
                        // A null body throws here and lands in the catch, which reports it with
                        // the unexpected-error code.
                        if (response.body().getRetStatus()) {
                            InventorySpotCheckDetailModel verified = (InventorySpotCheckDetailModel) Utils.
                                    Deserialize(response.body().getRetData(),
                                    new TypeToken<InventorySpotCheckDetailModel>() {
                                    }.getType());
                            // Matches by id rather than position and also runs the completion
                            // check, which may broadcast FINISH.
                            updateItem(verified);
                        } else {
                            Utils.checkError(mActivity, response.body().getRetMessage(),
                                    response.body().getRetCode());
                        }
                    } catch (Exception ex) {
                        Utils.checkError(mActivity, ex.getMessage(),
                                Resource.ReturnCode.Unexpected.getValue());
                    } finally {
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<APIResponseModel> call, Throwable t) {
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
        // mContext and the progress dialog come from the parent view, so they exist only after the
        // first holder is created.
        mContext = parent.getContext();
        progressDialog = Utils.createProgressDialog(mContext);
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.lucida_production_receipt_content, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        try {
            final InventorySpotCheckDetailModel model = list.get(position);
            holder.Bind(model);
            // Only unchecked rows get the mark-as-checked action, and checked rows hide it. A
            // recycled holder therefore never keeps an action shown for an earlier unchecked row.
            if (!model.IsChecked) {
                final SwipeHorizontalMenuLayout itemView = (SwipeHorizontalMenuLayout) holder.itemView;
                if (itemView != null) {
                    holder.action1.setVisibility(View.VISIBLE);
                    holder.action1.setText(R.string.lucida_mark_as_checked);
                    setTextViewColor(holder.action1, R.color.green_500, R.color.white);
                    // The listener is set anew on each bind, so it captures this bind's position
                    // and model. The swipe menu closes after the dialog has been shown.
                    holder.action1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                doVerifyManual(position, model);
                                itemView.smoothCloseMenu();
                            } catch (Exception ex) {
                                Utils.checkError(mActivity, ex.getMessage(),
                                        Resource.ReturnCode.Unexpected.getValue());
                            }
                        }
                    });
                }
            }else{
                holder.action1.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            Utils.checkError(mActivity, ex.getMessage(),
                    Resource.ReturnCode.Unexpected.getValue());
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of throwing.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    /**
     * An inner, not static, class, so Bind and setIconColor read the adapter's mContext.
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
        @BindView(R.id.action1)
        @Nullable
        TextView action1;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mView = itemView;
            ButterKnife.bind(this, itemView);
            // The separate date view is hidden for every row, and the status icon is always shown.
            // The checked date goes into the detail text instead.
            tv_date_time.setVisibility(View.GONE);
            img_status.setVisibility(View.VISIBLE);
        }

        /**
         * Builds the detail text line by line. For parcel P1, shape RD and step S2, an unchecked
         * row shows "P1\nRD - S2". A checked row adds a checked-date line in dd-MM-yyyy HH:mm
         * converted from a Unix timestamp, and a remark line only when the remark is non-empty. A
         * null model leaves the views untouched, so a recycled holder keeps the previous row's
         * content.
         */
        public void Bind(InventorySpotCheckDetailModel model) {
            if (model != null) {
                tv_stone_barcode.setText(model.getStoneBarCode());
                String detail = String.format("%s", model.getParcelName()) +
                        String.format("\n%s - %s", model.getShape(), model.getStepCode());
                if (model.getChecked()) {
                    String strCheckedDate = Utils.convertDateToStringByFormat(Utils.
                            getDateFromUnixTimestamp(model.getCheckedDate()), "dd-MM-yyyy HH:mm");
                    detail = detail + String.format("\n%s: %s",
                            mContext.getResources().getString(R.string.lucida_CheckedDate),
                            strCheckedDate);
                    if (!TextUtils.isEmpty(model.Remark)) {
                        detail = detail + String.format("\n%s: %s",
                                mContext.getResources().getString(R.string.lucida_remark),
                                model.Remark);
                    }
                }
                tv_stone_detail.setText(detail);
                // Checked rows get a green tick and unchecked rows an orange waiting icon, each
                // tinted through a colour filter.
                if (model.getChecked()) {
                    img_status.setImageResource(R.drawable.ic_circle_checked);
                    setIconColor(R.color.green_500);
                } else {
                    img_status.setImageResource(R.drawable.ic_wating);
                    setIconColor(R.color.orange_500);
                }
            }
        }

        private void setIconColor(@ColorRes int colorResId) {
            img_status.setColorFilter(mContext.getResources().getColor(colorResId));
        }
    }
}
