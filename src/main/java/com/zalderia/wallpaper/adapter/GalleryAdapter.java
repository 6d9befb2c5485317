/*
 * Rows come from a list handed in at construction and kept by reference, with no setItems, so
 * getCount and getView always read the caller's current list. getView inflates item_gallery once
 * per row, caches its ImageView in a holder on the view tag, logs the path and starts the load.
 */
package com.zalderia.wallpaper.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zalderia.wallpaper.util.CrashReporter;
import com.pro.stylt.girlfriendmaker.R;

import java.util.ArrayList;

/**
 * List adapter that loads each string through Glide, bound to the Activity.
 */
public class GalleryAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<String> items = new ArrayList<>();
	private String tag= getClass().getSimpleName();
	private Activity activity;


	public GalleryAdapter(Activity activity, ArrayList<String> items){
		this.activity= activity;
		// Stores the caller's list itself, not a copy, so entries the caller adds appear once the
		// adapter is asked to redraw; a null list makes getCount throw.
		this.items= items;
		this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	public String getItemAt(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	@SuppressLint("InflateParams")
	@Override
	public View getView(int pos, View view, ViewGroup parent) {

		View row = view;
		GalleryHolder holder;

		if (null == row) {

			row = inflater.inflate(R.layout.item_gallery, null);
			holder = new GalleryHolder();
			holder.imageView = row.findViewById(R.id.imageview);

 			row.setTag(holder);

		} else {

			holder = (GalleryHolder) row.getTag();

		}

		try {

			CrashReporter.logMessage(tag,"background_path:"+ items.get(pos));

			// Loading into a view that already has a Glide request replaces that request, so a
			// reused row needs no explicit clearing first.
			Glide.with(activity)
					.load(items.get(pos))
					.into(holder.imageView);

		} catch (Exception e) {
			CrashReporter.logError(e);
		}

		return row;
	}

	public class GalleryHolder {
		ImageView imageView;
 	}

}
