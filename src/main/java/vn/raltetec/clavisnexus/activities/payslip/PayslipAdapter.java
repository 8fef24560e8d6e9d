/*
 * Adapts a list of PayslipModel title/value pairs to RecyclerView rows inflated from
 * payslip_salary_content. updateDataList swaps the contents of the held list in place and notifies
 * the view after each change. Exceptions during the swap are logged, not thrown.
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

public class PayslipAdapter extends RecyclerView.Adapter<PayslipAdapter.ViewHolder> {

    /**
     * The list given to the constructor is kept and mutated in place, so it must accept clear and
     * addAll. Otherwise updateDataList throws, and the exception is only logged.
     */
    List<PayslipModel> mValues;
    Context mContext;

    public PayslipAdapter(List<PayslipModel> lstItems, Context context) {
        super();
        mValues = lstItems;
        mContext = context;
    }

    /**
     * A null argument leaves the list empty. The first notify follows the clear and the second
     * follows the refill.
     */
    public void updateDataList (List<PayslipModel> lstItems){
        try {
            mValues.clear();
            notifyDataSetChanged();
            if (lstItems != null) {
                mValues.addAll(lstItems);
            }
            notifyDataSetChanged();
        }catch (Exception ex){
            Utils.log(ex.getMessage());
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_salary_title;
        TextView tv_salary_value;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            // The title goes into the view with id tv_stone_barcode and the value into the view
            // with id tv_exp_weight.
            tv_salary_title = itemView.findViewById(R.id.tv_stone_barcode);
            tv_salary_value = itemView.findViewById(R.id.tv_exp_weight);
        }

        public void Bind(PayslipModel model){
            // A null model leaves a recycled row showing its previous text.
            if (model != null){
                tv_salary_title.setText(model.getTitle());
                tv_salary_value.setText(model.getValue());
            }
        }
    }

    @NonNull
    @Override
    public PayslipAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.payslip_salary_content, parent, false);

        return new PayslipAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PayslipAdapter.ViewHolder holder, int position) {
        holder.Bind(mValues.get(position));
    }

    @Override
    public int getItemCount() {
        // Returns zero rather than throwing when the adapter was built with a null list.
        if (mValues == null){
            return 0;
        }
        return mValues.size();
    }
}
