/*
 * Reuses PostAdapter's rows and adds a click on each that opens the item's app link through an
 * ACTION_VIEW intent. Whatever app handles the link opens it; when none is installed, the
 * exception is logged and nothing else happens.
 */
package com.zalderia.wallpaper.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zalderia.wallpaper.model.PostItem;

import java.util.ArrayList;

/**
 * The exit screen's app list; a tap on a row opens that app's link.
 */
public class AppListAdapter extends PostAdapter {

    public AppListAdapter(Context context, ArrayList<PostItem> items) {
        super(context, items);
    }

    @Override
    public void onBindViewHolder(PostHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The link is captured at bind time; when a recycled row is rebound, its listener is
        // replaced with one for the new item.
        final String link = items.get(position).getAppLink();
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                // NEW_TASK is required when the stored context is not an Activity, such as an
                // application context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    com.zalderia.wallpaper.util.CrashReporter.logException(e);
                }
            }
        });
    }
}
