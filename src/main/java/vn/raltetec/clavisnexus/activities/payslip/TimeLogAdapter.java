/*
 * Shows a list of PayslipModel title/value pairs in a RecyclerView. It uses one of two layouts,
 * chosen once by the TimeLogType given to the constructor. onCreateViewHolder inflates the layout
 * for that type and passes the same type to each ViewHolder. The holder looks up and later fills
 * only that layout's two TextViews. updateDataList replaces the contents of the constructor's list
 * in place and asks the RecyclerView to redraw.
 */
package vn.raltetec.clavisnexus.activities.payslip;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vn.raltetec.clavisnexus.R;
import vn.raltetec.clavisnexus.model.PayslipModel;
import vn.raltetec.clavisnexus.utilities.Utils;

public class TimeLogAdapter extends RecyclerView.Adapter<TimeLogAdapter.ViewHolder>{
    List<PayslipModel> mValues;
    Context mContext;
    /**
     * Fixed for the adapter's life, so every row uses the same layout and the viewType argument of
     * onCreateViewHolder is not consulted.
     */
    TimeLogType mType;
    public enum TimeLogType{
        Summary,
        Detail
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Only the TextView pair matching hType is looked up and the other pair stays null, so
         * Bind branches on the same type the constructor saw.
         */
        TimeLogType hType;
        TextView tv_summary_title,tv_summary_value,tv_detail_title,tv_detail_value;
        public ViewHolder(@NonNull View itemView,TimeLogType type) {
            super(itemView);
            hType = type;
            if(hType == TimeLogType.Summary){
                tv_summary_title = itemView.findViewById(R.id.tv_stone_barcode);
                tv_summary_value = itemView.findViewById(R.id.tv_exp_weight);
            }else if(hType == TimeLogType.Detail){
                tv_detail_title = itemView.findViewById(R.id.tv_date_absent);
                tv_detail_value = itemView.findViewById(R.id.tv_price);
            }
        }

        public void Bind(PayslipModel model){
            if(hType == TimeLogType.Summary){
                tv_summary_title.setText(model.getTitle());
                tv_summary_value.setText(model.getValue());
            }else if(hType == TimeLogType.Detail){
                    tv_detail_title.setText(model.getTitle());
                    tv_detail_value.setText(model.getValue());
            }

        }
    }

    public TimeLogAdapter(List<PayslipModel> items, Context context,TimeLogType type) {
        mValues = items;
        mContext = context;
        mType = type;
    }

    /**
     * Mutates the list given to the constructor rather than replacing the reference, so the
     * caller's list changes too. A null list leaves the adapter empty, and any exception is only
     * logged.
     */
    public void updateDataList(List<PayslipModel> list) {
        try {
            mValues.clear();
            notifyDataSetChanged();
            if (list != null) {
                mValues.addAll(list);
            }
            notifyDataSetChanged();
        } catch (Exception ex) {
            Utils.log(ex.getMessage());
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(mType == TimeLogType.Summary){
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.payslip_attendance_time_summary, parent, false);
            return new ViewHolder(view,mType);
        }else if(mType ==  TimeLogType.Detail){
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.payslip_attendance_detail, parent, false);
            return new ViewHolder(view,mType);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // RecyclerView passes a position below getItemCount, so the lookup stays inside mValues.
        holder.Bind(mValues.get(position));
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }
}
