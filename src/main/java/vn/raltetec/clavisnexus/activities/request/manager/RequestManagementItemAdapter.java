/*
 * Shows a manager's requests as swipeable rows and sends approve, reject or undo decisions to the
 * server. updateDataList refills a shared list of mixed model objects. onBindViewHolder draws each
 * AbsentEmployee or OTEmployee row through the holder and, depending on status, puts Reject and
 * Approve or Undo on the swipe menu. Those actions call confirmRequestForManager, which posts the
 * decision and calls updateItem to change the local item and redraw only after the server accepts
 * it. mContext and progressDialog are set in onCreateViewHolder, so binding and confirming rely on
 * a holder having been created first.
 */
package vn.raltetec.clavisnexus.activities.request.manager;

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
import vn.raltetec.clavisnexus.utilities.DataStatic;
import vn.raltetec.clavisnexus.utilities.Resource;
import vn.raltetec.clavisnexus.utilities.Utils;

public class RequestManagementItemAdapter extends RecyclerView.Adapter<RequestManagementItemAdapter.ViewHolder> {

    /**
     * This is the caller's list object itself; updateDataList clears and refills it in place, so
     * the caller sees the same contents.
     */
    List<Object> list;
    Activity mActivity;
    /**
     * Taken from the RecyclerView parent in onCreateViewHolder; it stays null until the first
     * holder is created.
     */
    Context mContext;
    /**
     * Rebuilt for every new holder, so only the dialog from the latest onCreateViewHolder call is
     * shown and dismissed.
     */
    private ProgressDialog progressDialog;

    public RequestManagementItemAdapter(List<Object> list, Activity activity) {
        this.list = list;
        this.mActivity = activity;
    }

    public void updateDataList(RegistrationRequestModel requests) {
        try {
            notifyDataSetChanged();
            list.clear();
            // Order is absences, then overtime, then remote working; a null part adds nothing, and
            // a null model leaves the list empty.
            if (requests != null) {
                if (requests.ABSENT_DATA != null) {
                    list.addAll(requests.getABSENT_DATA());
                }
                if (requests.OVERTIME_DATA != null) {
                    list.addAll(requests.getOVERTIME_DATA());
                }
                if (requests.REMOTE_WORKING != null) {
                    list.addAll(requests.getREMOTE_WORKING());
                }
            }

            notifyDataSetChanged();
        } catch (Exception ex) {
            // A failure is only logged; entries added before it stay in the list.
            Utils.log(ex.getMessage());
        }
    }

    /**
     * Applies a decision the server has already accepted. It stamps the approval time and the
     * current user's EmployeeCode as approver. A null isApproved (an undo) puts the row back to
     * pending.
     */
    public void updateItem(int position, Boolean isApproved) {
        try {
            // Maps the decision to a status: true gives Approved, false gives Rejected, and null
            // gives Pending.
            String status = isApproved == null ? Resource.RequestStatus.Pending.getStringValue() : isApproved ? Resource.RequestStatus.Approved.getStringValue() : Resource.RequestStatus.Rejected.getStringValue();
            // OTEmployee keeps its decision as text, so an undo stores an empty string, which the
            // isEmpty check in onBindViewHolder reads as undecided.
            String isApprovedStr = isApproved == null ? "" : String.valueOf(isApproved);

            notifyDataSetChanged();
            // When the caller passes -1 because the item has left the list, get throws and the
            // catch below only logs it.
            Object item = list.get(position);
            if (item instanceof OTEmployee) {
                OTEmployee model = (OTEmployee) item;
                model.setStatus(status);
                model.setIsApproved(isApprovedStr);
                model.setApprovedDate(Utils.getCurrentLongDateBySecond());
                // The approver is the signed-in user's code, not a value taken from the server
                // response.
                model.setApprover(DataStatic.getCurrentUser().EmployeeCode);
                list.set(position, model);
            } else if (item instanceof AbsentEmployee) {
                AbsentEmployee model = (AbsentEmployee) item;
                model.setStatus(status);
                // AbsentEmployee keeps the Boolean itself, so null marks it undecided.
                model.setApproved(isApproved);
                model.setApprovedDate(Utils.getCurrentLongDateBySecond());
                model.setApprover(DataStatic.getCurrentUser().EmployeeCode);
                list.set(position, model);
            }

            notifyDataSetChanged();
        } catch (Exception ex) {
            Utils.log(ex.getMessage());
        }
    }

    @NonNull
    @Override
    public RequestManagementItemAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent's context is kept for string lookups, the progress dialog and RestService in
        // the other methods.
        mContext = parent.getContext();
        progressDialog = Utils.createProgressDialog(mContext);
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.request_management_content, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RequestManagementItemAdapter.ViewHolder viewHolder, int position) {
        try {
            // Both flags start false, so an item of neither class lands in the last branch with
            // both actions hidden.
            boolean isRequestPending = false;
            boolean isRequestWasHandled = false;
            Object item = list.get(position);
            if (item instanceof OTEmployee) {
                OTEmployee model = (OTEmployee) item;
                viewHolder.Bind(model);
                // A null status throws here, and the outer catch reports it instead of letting the
                // list crash.
                isRequestPending = model.getStatus().equalsIgnoreCase(Resource.RequestStatus.Pending.getStringValue());
                // The two models record a decision differently: overtime rows as non-empty text,
                // absences as a non-null Boolean.
                isRequestWasHandled = !TextUtils.isEmpty(model.getIsApproved());
            } else if (item instanceof AbsentEmployee) {
                AbsentEmployee model = (AbsentEmployee) item;
                viewHolder.Bind(model);
                isRequestPending = model.getStatus().equalsIgnoreCase(Resource.RequestStatus.Pending.getStringValue());
                isRequestWasHandled = model.isApproved() != null;
            }
            // Pending is checked before handled, so a pending row always offers Reject and
            // Approve.
            if (isRequestPending) {
                // The row layout's root must be a SwipeHorizontalMenuLayout; any other root throws
                // a ClassCastException, which the outer catch handles.
                SwipeHorizontalMenuLayout sml = (SwipeHorizontalMenuLayout) viewHolder.itemView;

                if (sml != null) {

                    // action1 and action2 are optional bindings; if the layout lacks them this
                    // call throws and the outer catch reports it.
                    viewHolder.action1.setText(R.string.Reject);
                    viewHolder.action1.setVisibility(View.VISIBLE);
                    // Listeners are set on every bind because a recycled holder still carries the
                    // listeners of an earlier row.
                    viewHolder.action1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // The position is captured at bind time and picks the item the
                                // request is for.
                                confirmRequestForManager(position, false);
                                // The menu closes as soon as the request is queued, before the
                                // server answers.
                                sml.smoothCloseMenu();
                            } catch (Exception ex) {
                            }
                        }
                    });

                    viewHolder.action2.setText(R.string.Approve);
                    viewHolder.action2.setVisibility(View.VISIBLE);
                    viewHolder.action2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                confirmRequestForManager(position, true);
                                sml.smoothCloseMenu();
                            } catch (Exception ex) {
                            }
                        }
                    });
                }
            } else if (isRequestWasHandled) {
                // Both actions are hidden first, then only action1 comes back as Undo, so action2
                // stays hidden for decided rows.
                viewHolder.action1.setVisibility(View.GONE);
                viewHolder.action2.setVisibility(View.GONE);
                SwipeHorizontalMenuLayout sml = (SwipeHorizontalMenuLayout) viewHolder.itemView;
                if (sml != null) {
                    viewHolder.action1.setText(R.string.Undo);
                    viewHolder.action1.setVisibility(View.VISIBLE);
                    viewHolder.action1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // a null status asks the server to undo the decision
                                confirmRequestForManager(position, null);
                                sml.smoothCloseMenu();
                            } catch (Exception ex) {
                            }
                        }
                    });
                }
            } else {
                // Neither pending nor handled (a cancelled request): no action, so a recycled
                // row's buttons cannot decide it.
                viewHolder.action1.setVisibility(View.GONE);
                viewHolder.action2.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            // Any bind failure goes to Utils.checkError with the Unexpected return code.
            Utils.checkError(mActivity, ex.getMessage(), Resource.ReturnCode.Unexpected.getValue());
        }
    }

    private void confirmRequestForManager(int position, Boolean isApproved) {
        try {
            // 0 and -1 mean not found: an item of another class leaves them unchanged, and the
            // method returns before showing the dialog or calling the server.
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

            if (id == 0 || requestType == -1) {
                return;
            }

            // Shown before the call; each callback path below dismisses it.
            progressDialog.show();
            Map<String, Object> valMap = new ArrayMap<>();
            valMap.put("Id", id);
            valMap.put("RequestType", requestType);
            // Status may be null for an undo, so the body carries true, false or null.
            valMap.put("Status", isApproved);

            RequestBody body = Utils.getRequestBody(valMap);

            // A new RestService is built for each decision from the stored context.
            RestService service = new RestService(mContext);
            service.getApiEmployeeService().ConfirmRequestForManager(body).enqueue(new Callback<APIResponseModel>() {
                @Override
                public void onResponse(Call<APIResponseModel> call, Response<APIResponseModel> response) {
                    try {
                        // Retrofit gives a null body() for a non-successful HTTP response, so this
                        // throws and the catch below reports the error and dismisses the dialog.
                        if (response.body().getRetStatus()) {
                            // After the toast, indexOf looks up the captured item again; if a
                            // refresh removed it, -1 reaches updateItem, which only logs the
                            // error.
                            Toast.makeText(mContext, mContext.getString(R.string.common_save_successfully), Toast.LENGTH_LONG).show();
                            // The local item changes only after the server reports success,
                            // wherever the list holds it by then.
                            updateItem(list.indexOf(item), isApproved);
                        } else {
                            // When the server refuses the decision, its own message and return
                            // code are passed on.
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
                    // Network or conversion failures only dismiss the dialog and show the
                    // throwable's message.
                    progressDialog.dismiss();
                    Toast.makeText(mContext, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception ex) {
            // Errors while building or queuing the request only show a toast.
            Toast.makeText(mContext, ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Declared non-static so that Bind and setData can read the adapter's mContext.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_registration_employee_info)
        TextView tvEmployeeInfo;

        @BindView(R.id.tv_request_type)
        TextView tvRequestType;

        @BindView(R.id.tv_registration_time)
        TextView tvRegistrationTime;

        @BindView(R.id.tv_registration_created)
        TextView tvRegistrationCreated;

        @BindView(R.id.tv_registration_note)
        TextView tvRegistrationNote;

        @BindView(R.id.img_request_status)
        ImageView imgRequestStatus;

        /**
         * Optional, matching the optional lookups in the binding class, so these fields may be
         * null.
         */
        @Nullable
        @BindView(R.id.action1)
        TextView action1;
        @Nullable
        @BindView(R.id.action2)
        TextView action2;

        public final View mView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mView = itemView;
            // ButterKnife.bind finds RequestManagementItemAdapter$ViewHolder_ViewBinding by name,
            // and that class fills the @BindView fields.
            ButterKnife.bind(this, mView);
        }

        public void Bind(AbsentEmployee entity) {
            // An absence title reads as the leave-type label, a colon, then the leave day name;
            // overtime rows use a fixed title instead.
            String leaveDayName = mContext.getString(R.string.request_type_leave) + ": " + entity.getLeaveDayName();
            setData(leaveDayName,
                    entity.getEmployeeCode(),
                    entity.getFromTime(),
                    entity.getToTime(),
                    entity.getCreatedDate(),
                    entity.getCreator(),
                    entity.getUpdatedDate(),
                    entity.getUpdater(),
                    entity.getApprovedDate(),
                    entity.getApprover(),
                    entity.getStatus(),
                    entity.getReason());
        }

        public void Bind(OTEmployee entity) {
            setData(mContext.getString(R.string.request_overtime_title),
                    entity.getEmployeeCode(),
                    entity.getFromTime(),
                    entity.getToTime(),
                    entity.getCreatedDate(),
                    entity.getCreator(),
                    entity.getUpdatedDate(),
                    entity.getUpdater(),
                    entity.getApprovedDate(),
                    entity.getApprover(),
                    entity.getStatus(),
                    entity.getReason());
        }

        private void setData(String requestName, String employeeInfo, Long fromTime, Long toTime, Long createdDate, String creator, Long updatedDate, String updater, Long approvedDate, String approver, String status, String reason) {
            tvRequestType.setText(requestName);
            tvEmployeeInfo.setText(employeeInfo);
            // Every timestamp is shown as dd-MM-yyyy HH:mm, so the time line reads as the time
            // label followed by start and end separated by a dash.
            String fromTimeStr = Utils.getDateFormat(Utils.getDateFromUnixTimestamp(fromTime), "dd-MM-yyyy HH:mm");
            String toTimeStr = Utils.getDateFormat(Utils.getDateFromUnixTimestamp(toTime), "dd-MM-yyyy HH:mm");
            String time = String.format("%s: %s - %s", mContext.getString(R.string.time), fromTimeStr, toTimeStr);
            tvRegistrationTime.setText(time);

            String createdDateStr = Utils.getDateFormat(Utils.getDateFromUnixTimestamp(createdDate), "dd-MM-yyyy HH:mm");
            String createdDateValue = String.format("%s: %s %s %s", mContext.getString(R.string.common_created), createdDateStr, mContext.getString(R.string.by), creator);
            // Only approved or rejected rows gain a second paragraph with the decision time and
            // approver; pending and cancelled rows show just the creation line. A null status
            // throws here.
            if (status.equalsIgnoreCase(Resource.RequestStatus.Approved.getStringValue()) || status.equalsIgnoreCase(Resource.RequestStatus.Rejected.getStringValue())) {
                // Uses approvedDate, which updateItem sets from Utils.getCurrentLongDateBySecond
                // after a local decision.
                String updatedDateStr = Utils.getDateFormat(Utils.getDateFromUnixTimestamp(approvedDate), "dd-MM-yyyy HH:mm");
                String statusName = status.equalsIgnoreCase(Resource.RequestStatus.Approved.getStringValue()) ? mContext.getString(R.string.Approved) : mContext.getString(R.string.Rejected);
                statusName = String.format("\n\n%s: %s %s %s", statusName, updatedDateStr, mContext.getString(R.string.by), approver);
                createdDateValue = createdDateValue + statusName;
            }
            tvRegistrationCreated.setText(createdDateValue);
            // Visibility is set in both branches because a recycled holder may still show another
            // row's note.
            if (TextUtils.isEmpty(reason)) {
                tvRegistrationNote.setVisibility(View.GONE);
            } else {
                tvRegistrationNote.setVisibility(View.VISIBLE);
                tvRegistrationNote.setText(String.format("%s: %s", mContext.getString(R.string.purpose), reason));
            }

            setIconByStatus(status);
        }

        private void setIconByStatus(String status) {
            // Statuses are compared without regard to case; a status that matches none of the four
            // leaves the icon and tint from whichever row the holder showed before.
            if (status.equalsIgnoreCase(Resource.RequestStatus.Pending.getStringValue())) {
                imgRequestStatus.setImageResource(R.drawable.ic_wating);
                setIconColor(R.color.orange_500);
            } else if (status.equalsIgnoreCase(Resource.RequestStatus.Approved.getStringValue())) {
                imgRequestStatus.setImageResource(R.drawable.ic_circle_checked);
                setIconColor(R.color.green_500);
            } else if (status.equalsIgnoreCase(Resource.RequestStatus.Rejected.getStringValue())) {
                imgRequestStatus.setImageResource(R.drawable.ic_cancel);
                setIconColor(R.color.red_500);
            } else if (status.equalsIgnoreCase(Resource.RequestStatus.Cancelled.getStringValue())) {
                imgRequestStatus.setImageResource(R.drawable.ic_trash);
                setIconColor(R.color.grey_500);
            }
        }

        private void setIconColor(@ColorRes int colorId) {
            // Resolves the colour resource to a colour value and tints the current icon with it.
            imgRequestStatus.setColorFilter(mContext.getResources().getColor(colorId));
        }
    }
}
