/*
 * Shows downtime entries as swipeable rows in a RecyclerView. ViewHolder.Bind builds each row's
 * detail text and status icon. A row with no end time gets a swipe action that finishes it, asking
 * first when the entry has stones. Finishing posts the entry's Id to PolisherGoOutFinish and then
 * broadcasts DowntimeMainFragment.REFRESH. Tapping a row opens DowntimeStoneListActivity for that
 * entry. mContext and progressDialog are replaced in onCreateViewHolder, so finishing an entry
 * needs a holder to have been created first.
 */
package vn.raltetec.clavisnexus.activities.lucida;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tubb.smrv.SwipeHorizontalMenuLayout;

import java.util.Date;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vn.raltetec.clavisnexus.R;
import vn.raltetec.clavisnexus.model.APIResponseModel;
import vn.raltetec.clavisnexus.model.PolisherGoOutModel;
import vn.raltetec.clavisnexus.service.RestService;
import vn.raltetec.clavisnexus.utilities.Resource;
import vn.raltetec.clavisnexus.utilities.Utils;

public class DowntimeMainAdapter extends RecyclerView.Adapter<DowntimeMainAdapter.ViewHolder> {

    /**
     * Starts as the constructor's context and is replaced with the parent's context each time a
     * holder is created. ViewHolder reads it for strings and colors.
     */
    Context mContext;
    Activity mActivity;
    /**
     * This is the caller's list object itself, and updateDataList and updateItem change it in
     * place.
     */
    List<PolisherGoOutModel> list;
    /**
     * Null until the first onCreateViewHolder. processFinishDowntime shows it and the callbacks
     * dismiss it.
     */
    private ProgressDialog progressDialog;

    public DowntimeMainAdapter(List<PolisherGoOutModel> list,Context context) {
        this.list = list;
        this.mContext = context;
    }

    /**
     * Null items leave the adapter empty. Any exception is only logged.
     */
    public void updateDataList(List<PolisherGoOutModel> items) {
        try {
            // Clears the same list the caller passed to the constructor, so the caller's list is
            // emptied and refilled too.
            list.clear();
            this.notifyDataSetChanged();
            if (items != null) {
                list.addAll(items);
            }
            this.notifyDataSetChanged();
        } catch (Exception ex) {
            Utils.log(ex.getMessage());
        }
    }

    /**
     * Marks an entry finished locally by stamping its end time with Utils.getCurrentLongDate. On
     * the next bind the row shows the checked icon and swiping is turned off. An out-of-range
     * position throws inside the try and is only logged.
     */
    public void updateItem(int position, boolean isApprove) {
        try {
            this.notifyDataSetChanged();
            PolisherGoOutModel goOut = list.get(position);
            goOut.setToDate(Utils.getCurrentLongDate());
            // get returned the stored instance, so the change is already in the list. set stores
            // that same object back.
            list.set(position, goOut);
            this.notifyDataSetChanged();
        } catch (Exception ex) {
            Utils.log(ex.getMessage());
        }
    }

    /**
     * Both arguments are color resource ids, resolved through mContext.
     */
    private void setTextViewColor(TextView textView, @ColorRes int iBackgroundRes, @ColorRes int iTextRes) {
        textView.setTextColor(mContext.getResources().getColor(iTextRes));
        textView.setBackgroundColor(mContext.getResources().getColor(iBackgroundRes));
    }

    /**
     * Runs after the user confirms, or at once for entries without stones. position is the one
     * captured when the row was bound.
     */
    private void processFinishDowntime(int position) {
        try {
            progressDialog.show();
            PolisherGoOutModel goOut = list.get(position);
            Map<String, Object> map = new ArrayMap<>();
            map.put("Id", goOut.Id);
            // Note is sent as an empty string.
            map.put("Note","");
            RequestBody requestBody = Utils.getRequestBody(map);
            Call<APIResponseModel> call = new RestService(mContext).getApiStoneService().PolisherGoOutFinish(requestBody);
            call.enqueue(new Callback<APIResponseModel>() {
                @Override
                public void onResponse(Call<APIResponseModel> call, Response<APIResponseModel> response) {
                    try {
                        // A null body throws here and is reported through the catch below.
                        if (response.body().getRetStatus()) {
                            // The list itself is not changed here, and the broadcast is the only
                            // signal that the entry finished.
                            Intent intent = new Intent(DowntimeMainFragment.REFRESH);
                            mContext.sendBroadcast(intent);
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
        // Also rebuilds progressDialog on every holder creation, so the dialog used later belongs
        // to the context of the last holder created.
        mContext = parent.getContext();
        progressDialog = Utils.createProgressDialog(mContext);
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lucida_production_receipt_content, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        try {
            PolisherGoOutModel goOut = list.get(position);
            holder.Bind(goOut);

            // The row layout's root must be a SwipeHorizontalMenuLayout. Any other type throws
            // ClassCastException, which the outer catch handles.
            SwipeHorizontalMenuLayout itemView = (SwipeHorizontalMenuLayout) holder.itemView;

            if (itemView != null) {
                // Open entries, whose end time is null or 0, get the swipe menu with the done
                // action. Finished entries have swiping turned off.
                if (goOut.getToDate() == null || goOut.getToDate() == 0) {
                    itemView.setSwipeEnable(true);

                    // set event for action1
                    holder.action1.setVisibility(View.VISIBLE);
                    holder.action1.setText(R.string.lucida_DowntimeDone);
                    setTextViewColor(holder.action1, R.color.green_500, R.color.white);
                    holder.action1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                // Only entries with stones ask for confirmation. With 0 stones the
                                // finish request is sent at once.
                                if (goOut.getTotalStones() > 0) {
                                    Utils.showConfirmMessageOKCancel(mContext,
                                            R.string.lucida_ConfirmDowntimeDone,
                                            mContext.getResources().getString(R.string.common_ok),
                                            "",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    // OK sends the request, and Cancel only closes the
                                                    // dialog.
                                                    processFinishDowntime(position);
                                                }
                                            }, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            });
                                } else {
                                    processFinishDowntime(position);
                                }
                                // The confirmation dialog does not block, so the menu closes right
                                // after the dialog appears, whatever the user answers.
                                itemView.smoothCloseMenu();
                            } catch (Exception ex) {

                            }
                        }
                    });
                } else {
                    itemView.setSwipeEnable(false);
                }
            }

            // Tapping the row opens the stone list for this entry's id, whether the entry is open
            // or finished.
            itemView.setClickable(true);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Intent intent = new Intent(mContext, DowntimeStoneListActivity.class);
                        intent.putExtra(Resource.EXTRA_BUNDLE_ID, goOut.getId());
                        mContext.startActivity(intent);
                    } catch (Exception ex) {
                        Utils.checkError(mActivity, ex.getMessage(), Resource.ReturnCode.Error.getValue());
                    }
                }
            });
        } catch (Exception ex) {
            Utils.checkError(mActivity, ex.getMessage(), Resource.ReturnCode.Unexpected.getValue());
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    /**
     * An inner, non-static class, so Bind and setIconColor can use the adapter's mContext.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_stone_barcode)
        TextView tv_stone_barcode;
        @BindView(R.id.tv_stone_detail)
        TextView tv_stone_detail;
        @BindView(R.id.tv_date_time)
        TextView tv_date_time;
        @BindView(R.id.img_status)
        ImageView img_status;
        @Nullable
        @BindView(R.id.action1)
        TextView action1;

        public final View mView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.mView = itemView;
            ButterKnife.bind(this, itemView);
            // The date view is always hidden, and the time range appears inside tv_stone_detail
            // instead.
            tv_date_time.setVisibility(View.GONE);
            img_status.setVisibility(View.VISIBLE);
        }

        /**
         * Builds a multi-line detail text from string-resource labels. For example, an open entry
         * with 12 total stones, 5 received, 30 minutes duration and 0 over-duration gives the
         * lines "<start> - ?", 12, 5 and "30 <mins>", then the note, with no over-duration line. A
         * null entry leaves the views as they were.
         */
        public void Bind(PolisherGoOutModel goOut) {
            if (goOut != null) {
                tv_stone_barcode.setText(goOut.getGoOutTypeName());
                Date dateFrom = Utils.getDateFromUnixTimestamp(goOut.getFromDate());
                String sTime = Utils.convertDateToStringByFormat(dateFrom,"dd-MM-yyyy HH:mm");
                String sTimeLine = sTime;
                // When the end time is present and positive, the range is formatted by
                // Utils.normalizeFromTimeAndToTime. Otherwise the start time is followed by " -
                // ?".
                if (goOut.getToDate() != null && goOut.getToDate() > 0) {
                    sTimeLine = Utils.normalizeFromTimeAndToTime(dateFrom,Utils.getDateFromUnixTimestamp(goOut.getToDate()));
                } else {
                    sTimeLine =  sTimeLine + " - ?";
                }
                String sDetail = String.format("%s: %s", mContext.getResources().getString(R.string.lucida_time), sTimeLine);
                sDetail = sDetail + String.format("\n%s: %d", mContext.getResources().getString(R.string.lucida_total_stones), goOut.getTotalStones());
                sDetail = sDetail + String.format("\n%s: %d", mContext.getResources().getString(R.string.lucida_receive_stones), goOut.getReceiveStones());
                sDetail = sDetail + String.format("\n%s: %d %s", mContext.getResources().getString(R.string.lucida_DurationTime), goOut.getDurationTime(), mContext.getResources().getString(R.string.lucida_mins));
                // The over-duration line is added only when the value is positive.
                if (goOut.getOverDuration() > 0) {
                    sDetail = sDetail + String.format("\n%s: %d %s", mContext.getResources().getString(R.string.lucida_OverDuration), goOut.getOverDuration(), mContext.getResources().getString(R.string.lucida_mins));
                }
                sDetail = sDetail + String.format("\n%s: %s", mContext.getResources().getString(R.string.lucida_note), goOut.getNote());
                tv_stone_detail.setText(sDetail);
                // Uses the same test as the time range: a green checked icon for finished entries,
                // an orange waiting icon for open ones.
                if (goOut.getToDate() != null && goOut.getToDate() > 0) {
                   img_status.setImageResource(R.drawable.ic_circle_checked);
                   setIconColor(R.color.green_500);
                } else {
                    img_status.setImageResource(R.drawable.ic_wating);
                    setIconColor(R.color.orange_500);
                }
            }
        }


        /**
         * Tints the status icon with the given color resource.
         */
        private void setIconColor(@ColorRes int iconColorRes) {
            img_status.setColorFilter(mContext.getResources().getColor(iconColorRes));
        }
    }
}
