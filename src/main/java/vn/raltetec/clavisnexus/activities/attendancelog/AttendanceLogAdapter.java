/*
 * Feeds attendance log entries into a RecyclerView, one row per entry. onCreateViewHolder inflates
 * the row layout, and the holder caches its text and icon views. onBindViewHolder formats the
 * entry's Unix time as HH:mm and, depending on the mode, writes a check-in or check-out label, the
 * address and a tinted icon; it then colours the label red for an invalid shift. The list passed
 * to the constructor is held by reference, and updateDataList clears and refills it in place.
 * Static helpers wrap a bitmap or drawable and tint it.
 */
package vn.raltetec.clavisnexus.activities.attendancelog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import vn.raltetec.clavisnexus.R;
import vn.raltetec.clavisnexus.model.AttendanceLogModel;
import vn.raltetec.clavisnexus.utilities.Utils;

public class AttendanceLogAdapter extends RecyclerView.Adapter<AttendanceLogAdapter.AttendanceViewHolder> {

    /**
     * The constructor replaces this initial empty list with its argument, so the adapter and the
     * caller share one list object.
     */
    List<AttendanceLogModel> mValues = new ArrayList<>();
    Context mContext;

    public AttendanceLogAdapter(List<AttendanceLogModel> dataList, Context context) {
        mValues =dataList;
        mContext =context;
    }

    /**
     * Converts the colour resource to an ARGB int with ContextCompat.getColor and delegates to the
     * Drawable overload.
     */
    public static Drawable getTintedDrawableOfColorResId(@NonNull Context context, @NonNull Bitmap bitmap, @ColorRes int colorId) {
        Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        return getTintedDrawable(context, drawable, ContextCompat.getColor(context, colorId));
    }

    /**
     * Same as above, but color is already an ARGB colour int, not a resource id.
     */
    public static Drawable getTintedDrawable(@NonNull Context context, @NonNull Bitmap bitmap, @ColorInt int color) {
        Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        return getTintedDrawable(context, drawable, color);
    }

    /**
     * Wrapping lets DrawableCompat apply a tint. SRC_IN keeps the drawable's alpha shape and
     * replaces its colours with the tint colour. The wrapped object may differ from the input, so
     * callers must use the returned drawable.
     */
    public static Drawable getTintedDrawable(@NonNull Context context, @NonNull Drawable drawable, @ColorInt int color) {
        drawable= DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(drawable, color);
        DrawableCompat.setTintMode(drawable, PorterDuff.Mode.SRC_IN);
        return drawable;
    }
    @NonNull
    @Override
    public AttendanceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.attendance_item_row, parent, false);
        return new AttendanceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final AttendanceViewHolder holder, final int position) {
        if(holder instanceof  AttendanceViewHolder)
        {
            AttendanceLogModel model=mValues.get(position) ;
            if(model!=null) {
                // model.getTime() is seconds since the epoch. Example: a check-in at 08:05 shows
                // as the check_in string followed by ": 08:05".
                Date date = Utils.getDateFromUnixTimestamp(model.getTime());
                String time=Utils.getDateFormat(date,"HH:mm");
                // Mode 1 is check-in, mode 2 is check-out
                if (model.getMode() == 1) {
                    holder.tv_in_out_description.setText(mContext.getString(R.string.check_in)+": "+time);
                    holder.tv_CurrentAddress.setText(model.getLocationAddress());
                    holder.in_out_in_mode.setImageResource(R.drawable.ic_in);
                    // Check-in icons are tinted green, and check-out icons below are tinted
                    // orange.
                    holder.in_out_in_mode.setColorFilter(mContext.getResources().getColor(R.color.green_500));
                } else if (model.getMode() == 2) {
                    holder.tv_in_out_description.setText(mContext.getString(R.string.check_out)+": " + time);
                    holder.tv_CurrentAddress.setText(model.getLocationAddress());
                    holder.in_out_in_mode.setImageResource(R.drawable.ic_out);
                    holder.in_out_in_mode.setColorFilter(mContext.getResources().getColor(R.color.orange_500));
                }
                // An invalid shift colours only the description line red; the address keeps its
                // colour.
                if (!model.isValidShift())
                {
                    holder.tv_in_out_description.setTextColor(ContextCompat.getColor(mContext, R.color.red_500));
                } else {
                    // A recycled holder may still be red from an earlier row.
                    holder.tv_in_out_description.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                }
            }
        }
    }


    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class AttendanceViewHolder extends RecyclerView.ViewHolder {
        TextView tv_in_out_description,tv_CurrentAddress;
        ImageView in_out_in_mode;
        View view;

        public AttendanceViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_in_out_description = itemView.findViewById(R.id.tv_in_out_description);
            tv_CurrentAddress = itemView.findViewById(R.id.tv_CurrentAddress);
            in_out_in_mode=itemView.findViewById(R.id.in_out_in_mode);
            view = itemView;
        }

    }

    /**
     * Clears the shared list and refills it in place, and a null argument leaves the adapter
     * empty. If dataList is the same object as mValues, clear() empties both before addAll, which
     * leaves no rows.
     */
    public void updateDataList(List<AttendanceLogModel> dataList) {
        try {
            mValues.clear();
            if (dataList != null) {
                mValues.addAll(dataList);
            }
            // notifyDataSetChanged redraws every row, because no finer change information is
            // tracked.
            notifyDataSetChanged();
        } catch (Exception ex) {
            // Exceptions are only logged, so the previous contents may be partly cleared.
            Utils.log(ex.getMessage());
        }
    }
}
