/*
 * Feeds a RecyclerView with StickerItem entries, each drawn into an item_bike cell with Glide.
 * onCreateViewHolder inflates a cell, and the holder looks up its image and progress views once.
 * onBindViewHolder then chooses between the fixed add tile and a load of the entry's path. The
 * list is the caller's own, not a copy, so getItemCount and binding see its current contents.
 */
package com.zalderia.wallpaper.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zalderia.wallpaper.model.StickerItem;
import com.pro.stylt.girlfriendmaker.R;

import java.util.List;

public class BikeImageAdapter extends RecyclerView.Adapter<BikeImageAdapter.BikeViewHolder> {

    private Context context;
    private List<StickerItem> items;

    public BikeImageAdapter(Context context, List<StickerItem> items) {
        this.items = items;
        this.context = context;
    }

    public class BikeViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public ProgressBar progressBar;

        /**
         * Looks up both child views once per inflated cell, so binding does not search the view
         * tree again.
         */
        public BikeViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.imageview);
            progressBar = view.findViewById(R.id.progress_wheel);
        }
    }


    @Override
    public BikeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating against the parent with attachToRoot false gives the cell layout params from
        // the RecyclerView and leaves attaching it to the RecyclerView, which requires that.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_bike, parent, false);

        return new BikeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final BikeViewHolder holder, int position) {

        // The placeholder entry shows the "add" tile instead of an image
        if (items.get(position).path.equals("assets://addImage/add.png")) {
            // The path compared above must not be null, because equals is called on it. The add
            // tile is loaded by resource id with no listener, so the progress bar is hidden right
            // after the load starts.
            Glide.with(context)
                    .load(Integer.valueOf(R.drawable.add_bike))
                    .into(holder.imageView);
            holder.progressBar.setVisibility(View.INVISIBLE);
        } else {
            // The progress bar shows while loading, also on a recycled holder, and is hidden on
            // both success and failure; returning false from each callback leaves the loader's
            // default handling in place.
            holder.progressBar.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(items.get(position).path)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            holder.progressBar.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            holder.progressBar.setVisibility(View.GONE);
                            return false;
                        }
                    }).into(holder.imageView);
        }
    }

    /**
     * Counts every entry, including the add placeholder.
     */
    @Override
    public int getItemCount() {
        return items.size();
    }
}
