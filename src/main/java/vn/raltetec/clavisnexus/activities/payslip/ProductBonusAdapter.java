/*
 * Shows a list of StoneProductionModel rows in a RecyclerView, one payslip_production_stone item
 * per model. The adapter holds the list it was given and refills that list in place through
 * updateDataList. onBindViewHolder hands each position's model to ViewHolder.Bind. Bind writes the
 * barcode, date and detail, then three title/value money pairs (before, after, final), and hides
 * any title or value whose text is empty.
 */
package vn.raltetec.clavisnexus.activities.payslip;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vn.raltetec.clavisnexus.R;
import vn.raltetec.clavisnexus.model.StoneProductionModel;
import vn.raltetec.clavisnexus.utilities.Utils;

public class ProductBonusAdapter extends RecyclerView.Adapter<ProductBonusAdapter.ViewHolder> {

    /**
     * This is the caller's list, held by reference rather than copied. updateDataList clears and
     * refills this same list, so the constructor needs a mutable list. The fragment passes a new
     * ArrayList.
     */
    List<StoneProductionModel> mValues;
    Context mContext;

    public ProductBonusAdapter(List<StoneProductionModel> items, Context context) {
        mValues = items;
        mContext = context;
    }

    /**
     * Replaces the shown rows with data. It clears the list and notifies, then copies data in and
     * notifies again. A null data leaves the list empty. Any exception, such as one from an
     * unmodifiable list, is only logged, so the list can end up empty with no error shown to the
     * user.
     */
    public void updateDataList(List<StoneProductionModel> data) {
        try {
            mValues.clear();
            notifyDataSetChanged();

            if (data != null) {
                mValues.addAll(data);
            }
            notifyDataSetChanged();
        } catch (Exception ex) {
            Utils.log(ex.getMessage());
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself. The parent is
        // passed only so the layout's params are resolved against it.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.payslip_production_stone, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // RecyclerView calls this only for positions from 0 to getItemCount() - 1, so get never
        // goes out of range while mValues is unchanged.
        holder.Bind(mValues.get(position));
    }

    @Override
    public int getItemCount() {
        // Guards a null list passed to the constructor. With such a list, updateDataList would
        // throw and only log.
        if (mValues == null) return 0;
        return mValues.size();
    }

    /**
     * Looks up its nine TextViews once per inflated row, so Bind can reuse them each time
     * RecyclerView recycles this holder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_stone_barcode;
        TextView tv_date_time;
        TextView tv_stone_detail;

        TextView tv_money_title_before;
        TextView tv_money_value_before;
        TextView tv_money_title_after;
        TextView tv_money_value_after;
        TextView tv_money_title_final;
        TextView tv_money_value_final;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_stone_barcode = itemView.findViewById(R.id.tv_stone_barcode);
            tv_date_time = itemView.findViewById(R.id.tv_date_time);
            tv_stone_detail = itemView.findViewById(R.id.tv_stone_detail);

            tv_money_title_before = itemView.findViewById(R.id.tv_money_title_before);
            tv_money_value_before = itemView.findViewById(R.id.tv_money_value_before);
            tv_money_title_after = itemView.findViewById(R.id.tv_money_title_after);
            tv_money_value_after = itemView.findViewById(R.id.tv_money_value_after);
            tv_money_title_final = itemView.findViewById(R.id.tv_money_title_final);
            tv_money_value_final = itemView.findViewById(R.id.tv_money_value_final);
        }

        public void Bind(StoneProductionModel model) {
            // A null model leaves every view showing whatever it last bound, because a recycled
            // holder is not reset here.
            if (model != null) {
                tv_stone_barcode.setText(model.getStoneBarcode());
                tv_date_time.setText(model.getDate());
                tv_stone_detail.setText(model.getDetail());

                //before
                tv_money_title_before.setText(model.getMoneyTitleBefore());
                tv_money_value_before.setText(model.getMoneyValueBefore());

                // Title and value are hidden separately, and GONE also frees their layout space.
                // TextUtils.isEmpty treats null and "" alike. For example, an empty title with
                // value "500" shows only the value.
                tv_money_title_before.setVisibility(TextUtils.isEmpty(model.getMoneyTitleBefore()) ? View.GONE : View.VISIBLE);
                tv_money_value_before.setVisibility(TextUtils.isEmpty(model.getMoneyValueBefore()) ? View.GONE : View.VISIBLE);
                // setTextColor reads the int as an ARGB color, so the model must supply a color
                // value, not a color resource id.
                tv_money_value_before.setTextColor(model.getMoneyColorBeforeValue());
                //after
                tv_money_title_after.setText(model.getMoneyTitleAfter());
                tv_money_value_after.setText(model.getMoneyValueAfter());

                // Same rules as the before pair: each view is hidden on empty text, and the value
                // color is an ARGB int.
                tv_money_title_after.setVisibility(TextUtils.isEmpty(model.getMoneyTitleAfter()) ? View.GONE : View.VISIBLE);
                tv_money_value_after.setVisibility(TextUtils.isEmpty(model.getMoneyValueAfter()) ? View.GONE : View.VISIBLE);
                tv_money_value_after.setTextColor(model.getMoneyColorAfterValue());
                //final
                tv_money_title_final.setText(model.getMoneyTitleFinal());
                tv_money_value_final.setText(model.getMoneyValueFinal());

                // Same rules again for the final pair.
                tv_money_title_final.setVisibility(TextUtils.isEmpty(model.getMoneyTitleFinal()) ? View.GONE : View.VISIBLE);
                tv_money_value_final.setVisibility(TextUtils.isEmpty(model.getMoneyValueFinal()) ? View.GONE : View.VISIBLE);
                tv_money_value_final.setTextColor(model.getMoneyColorFinalValue());
            }
        }

    }
}
