/*
 * Shows color swatches from strings parsed by Color.parseColor, with no placeholder entry and no
 * reset between binds. setItems copies the list and redraws. getView inflates row_item_color once
 * per row, keeps its ImageView in a holder on the view tag, and sets the row's background from the
 * string at its position.
 */
package com.zalderia.wallpaper.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zalderia.wallpaper.util.CrashReporter;
import com.pro.stylt.girlfriendmaker.R;

import java.util.ArrayList;

public final class ColorSwatchAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	private ArrayList<String> items = new ArrayList<>();
	private String tag= getClass().getSimpleName();
	private Activity activity;


	public ColorSwatchAdapter(Activity activity) {
		this.activity = activity;
		this.inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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

	/**
	 * Copies the given list into the adapter's own one. A null list throws inside addAll, which is
	 * logged and leaves the adapter empty, and the redraw still runs.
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

	@Override
	@SuppressLint("InflateParams")
	public View getView(int position, View view, ViewGroup parent) {

		View row = view;
		ColorSwatchHolder holder;

		if (null == row) {
 
			row = inflater.inflate(R.layout.row_item_color, null);
			holder = new ColorSwatchHolder();
			holder.swatchView = row.findViewById(R.id.iv_color);

 			row.setTag(holder);
			
		} else {
			
			holder = (ColorSwatchHolder) row.getTag();
			
		}
	
			try {
				// Only the background is set here. When parseColor rejects a string, the exception
				// is logged and the row keeps whatever background it last had.
				holder.swatchView.setBackgroundColor(Color.parseColor(items.get(position)));
			} catch (Exception e) {

				CrashReporter.logError(e);
			}
			
			return row;
	 
	}

	public class ColorSwatchHolder {

		ImageView swatchView;
	
	}

}
