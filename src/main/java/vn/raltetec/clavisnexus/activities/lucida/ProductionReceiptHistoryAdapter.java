/*
 * Adapter for the history list of the detail screen. Each row inflates one item layout and shows
 * two texts from a StoneReceiptModel: the receipt detail and the queue detail. It keeps the list
 * given to its constructor and changes that same object in updateDataList, so the caller's list
 * changes with it.
 */
package vn.raltetec.clavisnexus.activities.lucida;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vn.raltetec.clavisnexus.R;
import vn.raltetec.clavisnexus.model.StoneReceiptModel;
import vn.raltetec.clavisnexus.utilities.Utils;

public class ProductionReceiptHistoryAdapter extends RecyclerView.Adapter<ProductionReceiptHistoryAdapter.ViewHolder> {

    /**
     * This is the list object passed to the constructor, not a copy, so it must support clear and
     * addAll.
     */
    List<StoneReceiptModel> mValues;
    Context mContext;

    public ProductionReceiptHistoryAdapter(List<StoneReceiptModel> items, Context mContext) {
        mValues = items;
        this.mContext = mContext;
    }

    /**
     * Replaces the contents of the list: a null argument leaves the list empty. Any exception is
     * only logged, and the list may then be partly filled.
     */
    public void updateDataList(List<StoneReceiptModel> items) {
        try {
            mValues.clear();
            notifyDataSetChanged();

            if (items != null) {
                mValues.addAll(items);
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            Utils.log(e.getMessage());
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false uses the parent's layout params, and RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.lucida_production_receipt_history_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        holder.Bind(mValues.get(position));
    }


    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvContent1;
        TextView tvContent2;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.tvContent1 = itemView.findViewById(R.id.tvContent1);
            this.tvContent2 = itemView.findViewById(R.id.tvContent2);
        }

        /**
         * Reads both texts directly from the model each time a row is bound or rebound.
         */
        public void Bind(StoneReceiptModel model) {
            tvContent1.setText(model.getReceiptDetail());
            tvContent2.setText(model.getQueueDetail());
        }
    }


}
