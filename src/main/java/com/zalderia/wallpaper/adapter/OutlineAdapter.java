/*
 * Lists outline images given as location strings and shows each one in an item_outline row through
 * the Universal Image Loader supplied by the caller. setItems replaces the contents with a copy
 * and notifies the view. getView builds a holder for a new row or takes it from the reused row's
 * tag. It then empties the image view, logs the path, and starts the asynchronous load.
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

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalderia.wallpaper.util.CrashReporter;
import com.pro.stylt.girlfriendmaker.R;

import java.util.ArrayList;

public class OutlineAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private ArrayList<String> items = new ArrayList<>();

	@SuppressWarnings("unused")
	private Activity activity;
	private ImageLoader imageLoader;

	private String tag = getClass().getSimpleName();

	public OutlineAdapter(Activity activity, ImageLoader imageLoader) {
		this.activity = activity;
		this.imageLoader = imageLoader;
		this.inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int pos) {
		return getItemAt(pos);
	}

	public String getItemAt(int pos) {
		return items.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	/**
	 * The adapter keeps its own list, filled from the argument; a null argument is caught and
	 * logged, leaving the adapter empty, and notifyDataSetChanged still runs afterwards.
	 */
	public void setItems(ArrayList<String> items) {

		try {

			this.items.clear();
			this.items.addAll(items);

		} catch (Exception e) {

			CrashReporter.logError(e);

		}

		notifyDataSetChanged();
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int pos, View view, ViewGroup parent) {

		View row = view;
		OutlineHolder holder;

		if (null == row) {

			// A null root skips parent layout params for the row; findViewById runs only for newly
			// inflated rows.
			row = inflater.inflate(R.layout.item_outline, null);
			holder = new OutlineHolder();
			holder.imageView = row.findViewById(R.id.imgebackPattern);

 
			row.setTag(holder);

		} else {

			holder = (OutlineHolder) row.getTag();

		}

		try {

			// Emptying the view first stops a reused row from flashing the image of the position
			// it showed before.
			holder.imageView.setImageResource(0);
			holder.imageView.setImageBitmap(null);

			CrashReporter.logMessage(tag, "background_path:" + items.get(pos));

			imageLoader.displayImage(items.get(pos), holder.imageView);

		} catch (Exception e) {

			CrashReporter.logError(e);
		}

		return row;
	}

	public class OutlineHolder {

		ImageView imageView;

	}

 
}
