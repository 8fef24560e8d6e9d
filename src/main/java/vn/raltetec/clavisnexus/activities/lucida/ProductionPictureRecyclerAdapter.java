/*
 * Feeds a RecyclerView from a list of image URLs. onCreateViewHolder inflates one picture row, and
 * onBindViewHolder passes the URL at that position to ViewHolder.Bind. Bind starts a Glide load
 * into the row's ImageView and sets a tap handler that starts ActivityImagePreviewFullscreen with
 * the URL under IMAGE_PATH. The list and the context are shared by all rows. The list is held by
 * reference, so changes to it appear only after the caller notifies the adapter.
 */
package vn.raltetec.clavisnexus.activities.lucida;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import vn.raltetec.clavisnexus.R;
import vn.raltetec.clavisnexus.activities.base.ActivityImagePreviewFullscreen;

/**
 * The stone detail's horizontal picture strip. Each row shows one image URL; a tap opens it full
 * screen with zoom.
 */
public class ProductionPictureRecyclerAdapter extends RecyclerView.Adapter<ProductionPictureRecyclerAdapter.ViewHolder> {

    /**
     * The caller's list itself, not a copy; null is allowed and counts as no rows.
     */
    List<String> mValues;
    /**
     * Used for every Glide request and to start the full-screen preview activity.
     */
    Context mContext;

    public ProductionPictureRecyclerAdapter(List<String> items, Context mContext) {
        mValues = items;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.lucida_production_picture_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        holder.Bind(mValues.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list shows an empty strip.
        return mValues == null ? 0 : mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgPicture;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.imgPicture = itemView.findViewById(R.id.imgPicture);
        }

        /**
         * An empty URL shows the placeholder and opens nothing on a tap.
         */
        public void Bind(final String imageUrl) {
            // The placeholder shows while the image loads. DiskCacheStrategy.ALL keeps both the
            // source and the resized image on disk, so scrolling back to a row reads it from disk
            // instead of the network.
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(R.drawable.no_image)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);

            if (TextUtils.isEmpty(imageUrl)) {
                // A recycled row may still have a load running for its previous URL.
                Glide.with(mContext).clear(imgPicture);
                imgPicture.setImageResource(R.drawable.no_image);
                // A recycled holder may still carry the listener of an earlier URL, so it is
                // removed here.
                imgPicture.setOnClickListener(null);
                return;
            }

            // into replaces any earlier request on this ImageView, so a recycled row never ends up
            // with the previous URL's image.
            Glide.with(mContext)
                    .load(imageUrl)
                    .apply(requestOptions)
                    .into(imgPicture);

            // A new listener on each bind captures this row's URL through the final parameter.
            imgPicture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, ActivityImagePreviewFullscreen.class);
                    intent.putExtra(ActivityImagePreviewFullscreen.IMAGE_PATH, imageUrl);
                    mContext.startActivity(intent);
                }
            });
        }
    }
}
