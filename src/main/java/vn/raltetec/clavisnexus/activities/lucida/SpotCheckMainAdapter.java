/*
 * Shows spot-check records in a RecyclerView, one row per record, with the check date, the total
 * and checked stone counts, and a status icon. Tapping a row's card hands that row's record to the
 * listener. The adapter keeps the exact list it was given and edits it in place, so updateDataList
 * and updateItem also change the caller's list. Each row finds its views through ButterKnife in
 * the ViewHolder constructor. Bind then fills them from one record, using the adapter's mContext,
 * which onCreateViewHolder resets to the parent's context.
 */
package vn.raltetec.clavisnexus.activities.lucida;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Date;
import java.util.List;

import vn.raltetec.clavisnexus.R;
import vn.raltetec.clavisnexus.model.InventorySpotCheckMasterModel;
import vn.raltetec.clavisnexus.utilities.Resource;
import vn.raltetec.clavisnexus.utilities.Utils;

public class SpotCheckMainAdapter extends RecyclerView.Adapter<SpotCheckMainAdapter.ViewHolder> {
    /**
     * Holds the same list object the constructor receives, and updateDataList clears and refills
     * it. An unmodifiable or fixed-size list makes clear throw, which the catch only logs.
     */
    List<InventorySpotCheckMasterModel> list = null;
    Context mContext;
    /**
     * The constructor does not set this; the fragment assigns it after construction, and
     * onBindViewHolder passes it to Utils.checkError.
     */
    Activity mActivity;
    private final SpotCheckInteractionListener mListener;
    private ProgressDialog progressDialog;

    public SpotCheckMainAdapter(List<InventorySpotCheckMasterModel> items
            , Context context
            , SpotCheckInteractionListener listener) {
        list = items;
        mContext = context;
        mListener = listener;
    }

    //region Update data
    public void updateDataList(List<InventorySpotCheckMasterModel> items) {
        // Empties the list and redraws before adding the new items, so a null argument leaves an
        // empty list; any exception is only logged.
        try {
            list.clear();
            notifyDataSetChanged();
            if (items != null) list.addAll(items);
            notifyDataSetChanged();
        } catch (Exception e) {
            Utils.log(e.getMessage());
        }
    }

    public void updateItem(int position, boolean complete) {
        // Sets the complete flag on the record at position and redraws every row. set stores back
        // the same object get returned. A position outside 0..size-1 throws
        // IndexOutOfBoundsException, which is only logged.
        try {
            notifyDataSetChanged();
            InventorySpotCheckMasterModel item = list.get(position);
            item.setComplete(complete);
            list.set(position, item);
            notifyDataSetChanged();
        } catch (Exception e) {
            Utils.log(e.getMessage());
        }
    }
    //endregion

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each new holder resets mContext to the parent's context, which Bind uses for strings and
        // colors.
        mContext = parent.getContext();// remember create context
        progressDialog = Utils.createProgressDialog(mContext);
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lucida_production_receipt_content, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // Binds the record and sets a new click listener each time a holder is reused. The
        // listener reads holder.mItem at click time, so it reports the record the holder shows at
        // that moment.
        try {
            // Binding data to show
            holder.Bind(list.get(position));

            // Event when selected
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null)
                        mListener.OnItemSelected(holder.mItem);
                }
            });

        } catch (Exception ex) {
            Utils.checkError(mActivity, ex.getMessage(), Resource.ReturnCode.Unexpected.getValue());
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return (list == null) ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public InventorySpotCheckMasterModel mItem;

        @BindView(R.id.tv_stone_barcode)
        TextView tv_stone_barcode;
        @BindView(R.id.tv_stone_detail)
        TextView tv_stone_detail;
        @BindView(R.id.tv_date_time)
        TextView tv_date_time;
        @BindView(R.id.card_view)
        CardView cardView;
        @BindView(R.id.img_status)
        ImageView img_status;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mView = itemView;
            ButterKnife.bind(this, itemView);

            // The date view is hidden on every row because Bind writes the formatted date into
            // tv_stone_barcode; the status icon is always shown.
            tv_date_time.setVisibility(View.GONE);
            img_status.setVisibility(View.VISIBLE);
        }

        public void Bind(InventorySpotCheckMasterModel item) {
            // A null item leaves mItem and the views untouched, so a reused holder keeps showing
            // its previous record.
            if (item != null) {
                this.mItem = item;

                Date createdDate = Utils.getDateFromUnixTimestamp(item.getCheckedDate());
                String createdDateText = Utils.convertDateToStringByFormat(createdDate, "dd-MM-yyyy HH:mm");
                tv_stone_barcode.setText(createdDateText);

                // Builds two lines of detail text; with 40 total and 12 checked it reads "<total
                // label>: 40" then "<checked label>: 12".
                String txtDetail = String.format("%s: %d", mContext.getResources().getString(R.string.lucida_total_stones), item.getTotalStone());
                txtDetail += String.format("\n%s: %d", mContext.getResources().getString(R.string.lucida_checked_stone), item.getNumberChecked());
                tv_stone_detail.setText(txtDetail);

                // A complete record shows a green check. An incomplete record shows the waiting
                // icon: orange when at least one stone is checked (e.g. 12), black when none is.
                if (item.getComplete()) {
                    img_status.setImageResource(R.drawable.ic_circle_checked);
                    setIconColor(R.color.green_500);
                } else {
                    img_status.setImageResource(R.drawable.ic_wating);
                    if (item.getNumberChecked() > 0)
                        setIconColor(R.color.orange_500);
                    else
                        setIconColor(R.color.black);
                }
            }
        }

        private void setIconColor(@ColorRes int colorResId) {
            // setColorFilter with a plain color tints the drawable in SRC_ATOP mode, so the icon
            // keeps its shape and takes the resolved color.
            img_status.setColorFilter(mContext.getResources().getColor(colorResId));
        }
    }
}
