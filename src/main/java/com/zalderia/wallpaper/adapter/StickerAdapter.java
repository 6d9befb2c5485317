/*
 * Shows StickerItem entries as a selectable grid. Each row loads the item's path through the
 * shared Universal Image Loader and shows a badge when the item's selected flag is set. setItems
 * copies the entries, and toggleSelection flips one entry's flag and redraws. getView reuses rows
 * through a holder on the view tag and sets the badge's visibility on every bind, so a reused row
 * never keeps an old badge.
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
import com.zalderia.wallpaper.model.StickerItem;
import com.pro.stylt.girlfriendmaker.R;

import java.util.ArrayList;

public class StickerAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private ArrayList<StickerItem> items = new ArrayList<>();
	private Activity activity;
	private ImageLoader imageLoader;

	private String tag= getClass().getSimpleName();
	
	public StickerAdapter(Activity activity, ImageLoader imageLoader){
		this.activity= activity;
		this.imageLoader= imageLoader;
		this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int pos) {
		return getItemAt(pos);
	}

	public StickerItem getItemAt(int pos) {
		return items.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	/**
	 * Copies references only, so the StickerItem objects are shared with the caller and a flag
	 * flipped by toggleSelection also changes the caller's objects. Errors here are printed to the
	 * stack trace, not sent to CrashReporter.
	 */
	public void setItems(ArrayList<StickerItem> items) {

		try {

			this.items.clear();
			this.items.addAll(items);

		} catch (Exception e) {

			 e.printStackTrace();
		}

		notifyDataSetChanged();
	}

	/**
	 * Flips the flag on the object itself, for example false to true, and a second call sets it
	 * back to false. A position outside the list throws IndexOutOfBoundsException, which is not
	 * caught. The full redraw lets getView update the badge.
	 */
	public void toggleSelection(int position) {

		boolean selected = items.get(position).selected;

		items.get(position).selected = !selected;

		notifyDataSetChanged();
	}

	@Override
	@SuppressLint("InflateParams")
	public View getView(int pos, View view, ViewGroup parent) {

		View row = view;
		StickerHolder holder;

		if (null == row) {

			row = inflater.inflate(R.layout.item_sticker, null);
			holder = new StickerHolder();
			holder.imageView = row.findViewById(R.id.imageview);
			holder.badgeView= row.findViewById(R.id.img_emmark);
			// Hidden until the first bind decides from the item's flag.
			holder.badgeView.setVisibility(View.INVISIBLE);
 			row.setTag(holder);

		} else {

			holder = (StickerHolder) row.getTag();

		}

		try {

			holder.imageView.setImageResource(0);
			holder.imageView.setImageBitmap(null);

			imageLoader.displayImage(items.get(pos).path, holder.imageView);

  			if (items.get(pos).selected) {
				holder.badgeView.setVisibility(View.VISIBLE);
			} else {
				holder.badgeView.setVisibility(View.INVISIBLE);
			}


 
		} catch (Exception e) {
			e.printStackTrace();
		}

		return row;
	}

	public class StickerHolder {
		ImageView imageView;
		ImageView badgeView;
	}



}
