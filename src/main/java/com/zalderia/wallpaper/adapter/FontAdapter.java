/*
 * Previews fonts as rows of sample text. Each entry is an asset path that getView loads with
 * Typeface.createFromAsset and applies to a fixed label. setItems copies the paths and redraws,
 * and rows are inflated once and reused through a holder on the view tag.
 */
package com.zalderia.wallpaper.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalderia.wallpaper.util.CrashReporter;
import com.pro.stylt.girlfriendmaker.R;

import java.util.ArrayList;

public final class FontAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private ArrayList<String> items = new ArrayList<>();
	private Activity activity;

	private String tag = getClass().getSimpleName();

	public FontAdapter(Activity activity) {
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
	 * Keeps a copy of the paths, not the caller's list. A null argument is caught and logged,
	 * leaving no rows, and the redraw still happens.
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
		FontHolder holder;

		if (null == row) {

			row = inflater.inflate(R.layout.row_item_text, null);
			holder = new FontHolder();
			holder.labelView = row.findViewById(R.id.txt_font_style);
  
			row.setTag(holder);
			
		} else {
			
			holder = (FontHolder) row.getTag();
			
		}
	
			try {

				// The sample text is set on every bind, so every row shows the same label and only
				// the typeface differs.
				holder.labelView.setText("Abc");

				// The path is resolved inside the app's assets. A new Typeface is created on each
				// bind; if creation throws, the exception is logged and the row keeps the typeface
				// it already had.
				Typeface myTypeface= Typeface.createFromAsset(activity.getAssets(), items.get(pos));
				holder.labelView.setTypeface(myTypeface);
				 
			} catch (Exception e) {
				CrashReporter.logError(e);
			}
			
			return row;
	 
	}

	public class FontHolder {

		TextView labelView;

	}


}
