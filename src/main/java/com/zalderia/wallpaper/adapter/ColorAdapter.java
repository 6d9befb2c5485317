/*
 * Shows color swatches from strings that Color.parseColor accepts, such as "#RRGGBB", and draws
 * one reserved string as an add icon instead. setItems copies the strings and triggers a redraw.
 * getView reuses rows through a holder kept as the view tag. On each bind it resets both the image
 * and the background before drawing the entry.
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

public final class ColorAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private ArrayList<String> items = new ArrayList<>();
	@SuppressWarnings("unused")
	private Activity activity;

	private String tag= getClass().getSimpleName();

	public ColorAdapter(Activity activity) {
		this.activity = activity;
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
	 * Replaces the contents with a copy of the argument; a null list throws inside addAll, which
	 * is logged and leaves the list empty, and the redraw still happens.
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
	public View getView(int pos, View view, ViewGroup parent) {

		View row = view;
		ColorHolder holder;

		if (null == row) {

			row = inflater.inflate(R.layout.row_item_color, null);
			holder = new ColorHolder();
			holder.swatchView = row.findViewById(R.id.iv_color);

 			row.setTag(holder);
			
		} else {
			
			holder = (ColorHolder) row.getTag();
			
		}
	
			try {

				String selectedColor= items.get(pos);

				// Both resets are needed because one kind of entry sets an image and the other
				// sets a background. Without them a reused row could show an add icon over a
				// color, or a color behind the icon.
				holder.swatchView.setImageResource(0);
				holder.swatchView.setBackgroundResource(0);

				// The placeholder entry shows the "add" icon instead of a color
				if ("assets://addImage/add.png".equals(selectedColor)){

					holder.swatchView.setImageResource(R.drawable.add);

				} else {

					// Example: "#FF0000" fills the swatch red. If parseColor rejects a string it
					// throws IllegalArgumentException, which is logged below, and the swatch stays
					// blank from the resets above.
					holder.swatchView.setBackgroundColor(Color.parseColor(items.get(pos)));

				}


				 
			} catch (Exception e) {
				CrashReporter.logError(e);
			}
			
			return row;
	 
	}

	public class ColorHolder {

		ImageView swatchView;
	
	}

}
