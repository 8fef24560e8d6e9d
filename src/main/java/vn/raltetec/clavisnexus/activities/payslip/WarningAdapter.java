/*
 * Displays warning reports in a RecyclerView, one payslip_warning_item row per WarningReportModel.
 * Each ViewHolder looks up its seven TextViews once, and Bind copies the model's string fields
 * into them. updateDataList swaps in new data; WarningFragment calls it to empty the list before a
 * request and to fill it from the response.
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
import vn.raltetec.clavisnexus.model.WarningReportModel;
import vn.raltetec.clavisnexus.utilities.Utils;

public class WarningAdapter  extends RecyclerView.Adapter<WarningAdapter.ViewHolder>{
    /**
     * This is the same list object passed to the constructor, and updateDataList edits it in
     * place.
     */
    List<WarningReportModel> mValues;
    Context mContext;
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_warning_form_code,tv_date_time,tv_warning_type,
        tv_warning_content,tv_capa_type,tv_capa_description,tv_price;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_warning_form_code = itemView.findViewById(R.id.tv_warning_form_code);
            tv_date_time = itemView.findViewById(R.id.tv_date_time);
            tv_warning_type = itemView.findViewById(R.id.tv_warning_type);
            tv_warning_content = itemView.findViewById(R.id.tv_warning_content);
            tv_capa_type = itemView.findViewById(R.id.tv_capa_type);
            tv_capa_description = itemView.findViewById(R.id.tv_capa_description);
            tv_price = itemView.findViewById(R.id.tv_price);
        }

        /**
         * A null model leaves the row's earlier texts in place, because a recycled holder keeps
         * whatever the last Bind wrote.
         */
        public void Bind(WarningReportModel model){
            if(model != null) {
                tv_warning_form_code.setText(model.getCode());
                tv_date_time.setText(model.getCreated());
                tv_warning_type.setText(model.getType());
                tv_warning_content.setText(model.getContent());
                tv_capa_type.setText(model.getRequestAsResult());
                tv_capa_description.setText(model.getProblemDescription());
                tv_price.setText(model.getDeductionAmount());
            }
        }
    }

    public WarningAdapter(List<WarningReportModel> items, Context context) {
        mValues = items;
        mContext = context;
    }

    /**
     * Clears and notifies, then appends the new rows and notifies again, so a null input ends with
     * an empty list. Exceptions, for example from a list that cannot be cleared, are only logged,
     * and the list stays as far as the update got.
     */
    public void updateDataList(List<WarningReportModel> list) {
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
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.payslip_warning_item, parent, false);
        return new WarningAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.Bind(mValues.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list given to the constructor yields 0 rows here instead of an exception.
        return mValues == null ? 0 : mValues.size();
    }
}
