/*
 * Shows pattern thumbnails from a list of Payload objects held by reference, with the first cell
 * reserved for a separate default image. getView inflates item_outline once per row and keeps its
 * ImageView in a holder on the view tag. It clears the view, then has Glide decode either the
 * default image string or the bytes of the Payload at that position as a bitmap.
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
import com.zalderia.wallpaper.prefs.Payload;
import com.zalderia.wallpaper.util.CrashReporter;
import com.pro.stylt.girlfriendmaker.R;

import java.util.ArrayList;
import java.util.List;

public class PatternAdapter2 extends BaseAdapter {

	private LayoutInflater inflater;

	private List<Payload> items = new ArrayList<>();
	private Activity activity;
	/**
	 * Loaded into cell 0 in place of the Payload at that position.
	 */
	private String defaultImage;


	private String tag = getClass().getSimpleName();

	public PatternAdapter2(Activity activity, List<Payload> mappedPayload, String defaultImage) {
		this.activity = activity;
		this.items = mappedPayload;
		this.defaultImage = defaultImage;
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

	/**
	 * Returns null for every position, and getItem returns the same.
	 */
	public String getItemAt(int pos) {
		return null;
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int pos, View view, ViewGroup parent) {

		View row = view;
		PatternHolder holder;

		if (null == row) {

			row = inflater.inflate(R.layout.item_outline, null);
			holder = new PatternHolder();
			holder.imageView = row.findViewById(R.id.imgebackPattern);

 
			row.setTag(holder);

		} else {

			holder = (PatternHolder) row.getTag();

		}

		try {

			holder.imageView.setImageResource(0);
			holder.imageView.setImageBitmap(null);

			// The log text uses the Payload's string form.
			CrashReporter.logMessage(tag, "background_path:" + items.get(pos));

			holder.imageView.setImageResource(0);
			holder.imageView.setImageBitmap(null);

			// The first cell shows the default image
			if (pos == 0) {
				// Position 0 never shows items.get(0). The entry is still counted by getCount, so
				// a list of three payloads gives the default image plus payloads 1 and 2.
				Glide.with(activity)
						.load(defaultImage)
						.asBitmap()
						.into(holder.imageView);
			} else {
				// asBitmap makes Glide decode the byte array as a still bitmap. A decode failure
				// happens inside Glide's asynchronous load, so the catch below sees only errors
				// raised here, such as an out-of-range position.
				Glide.with(activity)
						.load(items.get(pos).getBytes())
						.asBitmap()
						.into(holder.imageView);
			}

		} catch (Exception e) {

			CrashReporter.logError(e);
		}

		return row;
	}

	public class PatternHolder {

		ImageView imageView;

	}

 
}
