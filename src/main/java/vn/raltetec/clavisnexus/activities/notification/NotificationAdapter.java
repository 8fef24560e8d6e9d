/*
 * Shows NotificationModel objects in a RecyclerView, one inflated notification_item row each. The
 * adapter keeps the caller's list. updateDataList empties that list, copies in the new entries and
 * redraws every row. onBindViewHolder hands each model to ViewHolder.Bind, which fills in the
 * title and its colour, the HTML or plain content, and the formatted creation date. The context
 * supplies the default title colour.
 */
package vn.raltetec.clavisnexus.activities.notification;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vn.raltetec.clavisnexus.R;
import vn.raltetec.clavisnexus.model.NotificationModel;
import vn.raltetec.clavisnexus.utilities.Utils;

/**
 * One row per notification: title, content and the date it was created.
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {
    /**
     * The list object the caller passed in, changed in place by updateDataList. If it cannot be
     * modified, clear throws, the exception is only logged, and the rows stay as they were.
     */
    List<NotificationModel> mValues;
    Context mContext;

    /**
     * The list is kept by reference. updateDataList clears and refills it.
     */
    public NotificationAdapter(List<NotificationModel> items, Context context) {
        mValues = items;
        mContext = context;
    }

    /**
     * A null list leaves no rows. Exceptions are only logged.
     */
    public void updateDataList(List<NotificationModel> list) {
        try {
            mValues.clear();
            if (list != null) {
                mValues.addAll(list);
            }
            // Rebinds every visible row at once, with no per-item animation.
            notifyDataSetChanged();
        } catch (Exception ex) {
            Utils.log(ex.getMessage());
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.notification_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.Bind(mValues.get(position));
    }

    @Override
    public int getItemCount() {
        return mValues == null ? 0 : mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvNotificationTitle;
        TextView tvNotificationContent;
        TextView tvNotificationDate;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvNotificationTitle = itemView.findViewById(R.id.tvNotificationTitle);
            tvNotificationContent = itemView.findViewById(R.id.tvNotificationContent);
            tvNotificationDate = itemView.findViewById(R.id.tvNotificationDate);
        }

        public void Bind(NotificationModel model) {
            // A null entry leaves the recycled row showing whatever its previous bind set.
            if (model == null) {
                return;
            }
            tvNotificationTitle.setText(model.getTitle());

            // TextColor is "#RRGGBB" or empty. Every bind sets a colour, so a recycled row never
            // keeps the previous one.
            int titleColor = ContextCompat.getColor(mContext, R.color.black);
            // A value that Color.parseColor rejects, such as "red1", is logged and the title stays
            // black; "#FF0000" gives red.
            if (!TextUtils.isEmpty(model.getTextColor())) {
                try {
                    titleColor = Color.parseColor(model.getTextColor());
                } catch (IllegalArgumentException ex) {
                    Utils.log(ex.getMessage());
                }
            }
            tvNotificationTitle.setTextColor(titleColor);

            // An HTML notification shows its ContentHTML, the others their plain Content.
            if (model.isHtml() && !TextUtils.isEmpty(model.getContentHTML())) {
                // FROM_HTML_MODE_COMPACT separates block elements with single line breaks. An HTML
                // notification with an empty ContentHTML falls back to its plain Content.
                tvNotificationContent.setText(HtmlCompat.fromHtml(model.getContentHTML(), HtmlCompat.FROM_HTML_MODE_COMPACT));
            } else {
                tvNotificationContent.setText(model.getContent());
            }

            // CreatedDate is in epoch seconds.
            tvNotificationDate.setText(Utils.getDateFormat(Utils.getDateFromUnixTimestamp(model.getCreatedDate()), "dd-MM-yyyy HH:mm"));
        }
    }
}
