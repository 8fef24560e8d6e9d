/*
 * Shows a list of registration requests in a RecyclerView and lets a pending one be cancelled from
 * a swipe menu. updateDataList replaces the rows with the absent, overtime and remote-working
 * lists of a RegistrationRequestModel. onBindViewHolder checks the model type of each row, fills
 * the holder through its Bind overloads and shows the cancel action only for pending status.
 * cancelRequest sends the row's Id and RequestType to the cancel endpoint and, on success, drops
 * the row through removeItem. mContext and progressDialog are set in onCreateViewHolder, so they
 * are ready only once a holder exists.
 */
package vn.raltetec.clavisnexus.activities.request.employee;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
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

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vn.raltetec.clavisnexus.R;
import vn.raltetec.clavisnexus.model.APIResponseModel;
import vn.raltetec.clavisnexus.model.AbsentEmployee;
import vn.raltetec.clavisnexus.model.OTEmployee;
import vn.raltetec.clavisnexus.model.RegistrationRequestModel;
import vn.raltetec.clavisnexus.service.RestService;
import vn.raltetec.clavisnexus.utilities.Resource;
import vn.raltetec.clavisnexus.utilities.Utils;

/**
 * Adapter over a mixed list of OTEmployee, AbsentEmployee and remote-working entries. The
 * remote-working entries are AbsentEmployee too, so every row is bound and can be cancelled.
 */
public class RequestItemAdapter extends RecyclerView.Adapter<RequestItemAdapter.ViewHolder> {

    /**
     * Context of the parent RecyclerView, taken in onCreateViewHolder; the holders use it for
     * strings and colors, and the cancel call uses it for the service and toasts.
     */
    Context mContext;
    /**
     * Rows in display order; a row that is neither OTEmployee nor AbsentEmployee binds no data,
     * hides the cancel action and cannot be cancelled.
     */
    List<Object> list;
    /**
     * Replaced by every onCreateViewHolder call; shown while a cancel call runs and dismissed in
     * both of its callbacks.
     */
    private ProgressDialog progressDialog;
    Activity mActivity;


    public RequestItemAdapter(List<Object> list, Activity activity) {
        this.list = list;
        mActivity = activity;
    }

    /**
     * After the call the rows are the absent entries, then overtime, then remote-working. A null
     * model leaves the list empty, and a null section is skipped. Any exception is only logged.
     */
    public void updateDataList(RegistrationRequestModel res) {
        try {
            this.notifyDataSetChanged();
            this.list.clear();
            if (res != null) {
                if (res.ABSENT_DATA != null)
                    this.list.addAll(res.getABSENT_DATA());
                if (res.OVERTIME_DATA != null)
                    this.list.addAll(res.getOVERTIME_DATA());
                if (res.REMOTE_WORKING != null)
                    this.list.addAll(res.getREMOTE_WORKING());
            }
            this.notifyDataSetChanged();
        } catch (Exception e) {
            Utils.log(e.getMessage());
        }
    }

    /**
     * position must be a valid index; an out-of-range value, such as -1 from indexOf, throws
     * inside the try and is only logged, leaving the list as it was.
     */
    public void removeItem(int position) {
        try {
            this.notifyDataSetChanged();
            this.list.remove(position);
            this.notifyDataSetChanged();
        } catch (Exception e) {
            Utils.log(e.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        // A new dialog is made for each created holder and replaces the field; cancelRequest shows
        // whichever one was made last.
        progressDialog = Utils.createProgressDialog(mContext);
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // without adding it yet.
        View view = LayoutInflater.from(mContext).inflate(R.layout.request_pending_content, parent, false);
        return new ViewHolder(view);
    }

    /**
     * A row counts as pending when its status equals the Pending value, ignoring case. A null
     * status throws and is reported through Utils.checkError with the Unexpected code.
     */
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        try {
            Object item = list.get(position);
            Boolean isPending = false;
            if (item instanceof OTEmployee) {
                OTEmployee model = (OTEmployee) item;
                holder.Bind(model);
                isPending = model.getStatus().equalsIgnoreCase(Resource.RequestStatus.Pending.getStringValue());
            } else if (item instanceof AbsentEmployee) {
                AbsentEmployee model = (AbsentEmployee) item;
                holder.Bind(model);
                isPending = model.getStatus().equalsIgnoreCase(Resource.RequestStatus.Pending.getStringValue());
            }
            if (isPending) {
                // The row's root view is cast to the swipe menu layout, so request_pending_content
                // needs one as its root; any other root throws and ends in the catch below.
                final SwipeHorizontalMenuLayout itemView = (SwipeHorizontalMenuLayout) holder.itemView;
                if (itemView != null) {
                    holder.action1.setVisibility(View.VISIBLE);
                    // The listener keeps the position from this bind; when clicked, cancelRequest
                    // reads whatever row sits at that index at that moment.
                    holder.action1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                cancelRequest(position);
                                // Closes the swipe menu right after the request is sent, without
                                // waiting for its reply.
                                itemView.smoothCloseMenu();
                            } catch (Exception e) {
                            }
                        }
                    });
                }
            } else {
                // Holders are reused, so this is needed: a holder last bound to a pending row
                // would otherwise keep its visible cancel action.
                holder.action1.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Utils.checkError(mActivity, e.getMessage(), Resource.ReturnCode.Unexpected.getValue());
        }
    }

    /**
     * Sends only when the row gave an Id other than 0 and a RequestType other than -1. An unknown
     * row type keeps both defaults, so nothing is sent and no dialog appears.
     */
    private void cancelRequest(int position) {
        try {
            int id = 0;
            int requestType = -1;
            Object item = list.get(position);
            if (item instanceof OTEmployee) {
                OTEmployee model = (OTEmployee) item;
                id = model.Id;
                requestType = model.RequestType;
            } else if (item instanceof AbsentEmployee) {
                AbsentEmployee model = (AbsentEmployee) item;
                id = model.Id;
                requestType = model.RequestType;
            }
            if(id != 0 && requestType != -1) {
                progressDialog.show();
                Map<String, Object> map = new ArrayMap<>();
                map.put("Id", id);
                map.put("RequestType", requestType);
                RequestBody body = Utils.getRequestBody(map);
                Call<APIResponseModel> call = new RestService(mContext).getApiEmployeeService().CancelRequest(body);
                // enqueue runs the call in the background, and Retrofit delivers the result to
                // this callback on the main thread; the dialog stays up until one of the two
                // methods dismisses it.
                call.enqueue(new Callback<APIResponseModel>() {
                    @Override
                    public void onResponse(Call<APIResponseModel> call, Response<APIResponseModel> response) {
                        try {
                            // A null body throws here; the catch below reports it and still
                            // dismisses the dialog.
                            if (response.body().getRetStatus()) {
                                Toast.makeText(mContext, mContext.getString(R.string.common_save_successfully), Toast.LENGTH_LONG).show();
                                // The item is looked up again, as earlier rows may have gone
                                // while the call was out.
                                removeItem(list.indexOf(item));
                            } else {
                                // The server's message and code go to Utils.checkError, and the
                                // row stays in the list.
                                Utils.checkError(mActivity, response.body().getRetMessage(), response.body().getRetCode());
                            }
                            progressDialog.dismiss();
                        } catch (Exception e) {
                            Utils.checkError(mActivity, e.getMessage(), Resource.ReturnCode.Unexpected.getValue());
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(Call<APIResponseModel> call, Throwable t) {
                        // On a network or conversion failure the row stays and the error message
                        // is shown briefly.
                        Toast.makeText(mContext, t.getMessage(), Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                });
            }
        } catch (Exception e) {
            // Errors while building or sending the request are only shown as a short toast.
            Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Inner class, so it reads the adapter's mContext for strings and colors; its view fields are
     * filled by ButterKnife.bind in the constructor.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        @BindView(R.id.tv_request_type)
        TextView tvTitle;

        @BindView(R.id.tv_CurrentAddress)
        TextView tvContent;

        @BindView(R.id.tv_registration_note)
        TextView tvRegistrationNote;

        @BindView(R.id.img_request_pending)
        ImageView imgIcon;

        /**
         * Optional in the binding, which leaves it null when the row layout has no such view.
         */
        @Nullable
        @BindView(R.id.action1)
        TextView action1;

        public ViewHolder(@NonNull View view) {
            super(view);
            mView = view;
            ButterKnife.bind(this, view);
        }

        /**
         * Absent rows use their leave day name as the title; all other text comes from the shared
         * setData.
         */
        public void Bind(AbsentEmployee model) {
            setData(model.getLeaveDayName(), model.getEmployeeCode(), model.getFromTime(), model.getToTime(),
                    model.getCreatedDate(), model.getCreator(), model.getUpdatedDate(), model.getUpdater(),
                    model.getApprovedDate(), model.getApprover(), model.getStatus(), model.getReason());
        }

        /**
         * Overtime rows use the fixed overtime string resource as the title instead of a per-row
         * name.
         */
        public void Bind(OTEmployee model) {
            setData(mContext.getString(R.string.request_overtime_title), model.getEmployeeCode(), model.getFromTime(), model.getToTime(),
                    model.getCreatedDate(), model.getCreator(), model.getUpdatedDate(), model.getUpdater(),
                    model.getApprovedDate(), model.getApprover(), model.getStatus(), model.getReason());
        }

        /**
         * Builds the body text as a time range line, a blank line and the created line. For
         * Approved or Rejected status it adds a blank line and a decision line with its date and
         * approver, so Pending and Cancelled rows show no decision line. Every timestamp goes
         * through Utils.getDateFromUnixTimestamp and is formatted with the pattern dd-MM-yyyy
         * HH:mm. status must not be null, since it is compared directly.
         */
        private void setData(String title,
                             String employeeCode,
                             Long fromTime,
                             Long toTime,
                             Long createdDate,
                             String creator,
                             Long updatedDate,
                             String updater,
                             Long approvedDate,
                             String approver,
                             String status,
                             String reason) {
            tvTitle.setText(title);
            String sFromTime = Utils.getDateFormat(Utils.getDateFromUnixTimestamp(fromTime), "dd-MM-yyyy HH:mm");
            String sToTime = Utils.getDateFormat(Utils.getDateFromUnixTimestamp(toTime), "dd-MM-yyyy HH:mm");
            // Gives the time label, a colon, then the start and end joined by " - ", e.g. a label
            // "Time" with ends at 08:00 and 17:00 reads "Time: <day> 08:00 - <day> 17:00".
            String sTime = String.format("%s: %s - %s", mContext.getString(R.string.time), sFromTime, sToTime);
            String sCreated = Utils.getDateFormat(Utils.getDateFromUnixTimestamp(createdDate), "dd-MM-yyyy HH:mm");
            String sContent = sTime + String.format("\n\n%s: %s %s %s", mContext.getString(R.string.common_created), sCreated, mContext.getString(R.string.by), creator);

            if (status.equalsIgnoreCase(Resource.RequestStatus.Approved.getStringValue()) ||
                    status.equalsIgnoreCase(Resource.RequestStatus.Rejected.getStringValue())) {
                String sApproved = Utils.getDateFormat(Utils.getDateFromUnixTimestamp(approvedDate), "dd-MM-yyyy HH:mm");
                // The label is chosen from the same status test as above: Approved gives the
                // Approved string, and anything else reaching here is Rejected.
                sContent = sContent + String.format("\n\n%s: %s %s %s",
                        status.equalsIgnoreCase(Resource.RequestStatus.Approved.getStringValue()) ? mContext.getString(R.string.Approved) : mContext.getString(R.string.Rejected),
                        sApproved, mContext.getString(R.string.by), approver);
            }
            tvContent.setText(sContent);
            // An empty or null reason hides the note line; the explicit VISIBLE below brings it
            // back on a reused holder.
            if (TextUtils.isEmpty(reason))
                tvRegistrationNote.setVisibility(View.GONE);
            else {
                tvRegistrationNote.setVisibility(View.VISIBLE);
                tvRegistrationNote.setText(String.format("%s: %s", mContext.getString(R.string.purpose), reason));
            }
            setIconByStatus(status);
        }

        /**
         * A status matching none of the four values leaves the image and tint unchanged, so a
         * reused holder keeps the icon of the row it showed before.
         */
        private void setIconByStatus(String status) {
            if (status.equalsIgnoreCase(Resource.RequestStatus.Pending.getStringValue())) {
                imgIcon.setImageResource(R.drawable.ic_wating);
                setIconColor(R.color.orange_500);
            } else if (status.equalsIgnoreCase(Resource.RequestStatus.Approved.getStringValue())) {
                imgIcon.setImageResource(R.drawable.ic_circle_checked);
                setIconColor(R.color.green_500);
            } else if (status.equalsIgnoreCase(Resource.RequestStatus.Rejected.getStringValue())) {
                imgIcon.setImageResource(R.drawable.ic_cancel);
                setIconColor(R.color.red_500);
            } else if (status.equalsIgnoreCase(Resource.RequestStatus.Cancelled.getStringValue())) {
                imgIcon.setImageResource(R.drawable.ic_trash);
                setIconColor(R.color.grey_500);
            }
        }

        /**
         * Resolves the color resource to a color value and tints the image with it, replacing any
         * earlier filter.
         */
        private void setIconColor(@ColorRes int resId) {
            imgIcon.setColorFilter(mContext.getResources().getColor(resId));
        }
    }
}
