/*
 * RecyclerView adapter for the app list. Each row is inflated from item_app, and its holder looks
 * up the icon and name views once so binding needs no further lookups. Binding sets the name from
 * getMessage and has Glide load the icon address into the row. The list passed to the constructor
 * is kept, not copied, so later changes to it show once the adapter is notified.
 */
package com.zalderia.wallpaper.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalderia.wallpaper.model.PostItem;
import com.pro.stylt.girlfriendmaker.R;

import java.util.ArrayList;

/**
 * The app list: one row per app, its icon and its name.
 */
public class PostAdapter extends RecyclerView.Adapter<PostAdapter.PostHolder> {

    protected Context context;
    /**
     * The caller's own list; getItemCount reads its current size.
     */
    protected ArrayList<PostItem> items;

    public PostAdapter(Context context, ArrayList<PostItem> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * An inner class, so each holder keeps a reference to its adapter.
     */
    public class PostHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView nameView;

        public PostHolder(View view) {
            super(view);
            iconView = view.findViewById(R.id.img_app_icon);
            nameView = view.findViewById(R.id.txt_app_name);
        }
    }

    @Override
    public PostHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PostHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app, parent, false));
    }

    @Override
    public void onBindViewHolder(PostHolder holder, int position) {
        holder.nameView.setText(items.get(position).getMessage());
        // Glide tied to the stored context; loading into a reused icon view replaces that view's
        // earlier request.
        Glide.with(context).load(items.get(position).getAppIcon()).into(holder.iconView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
