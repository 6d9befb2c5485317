/*
 * Builds pages on demand: instantiateItem inflates row_swipe, starts a Glide load for the string
 * at that position, adds the page to the container and returns the page view itself as its key.
 * isViewFromObject matches a view to that key by equality, and destroyItem removes that same view
 * when the pager releases it.
 */
package com.zalderia.wallpaper.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pro.stylt.girlfriendmaker.R;

import java.util.ArrayList;

/**
 * ViewPager adapter that shows one page per image string, each loaded through Glide.
 */
public class SwipePagerAdapter extends PagerAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference, so getCount follows the caller's list.
     */
    private ArrayList<String> images;

    public SwipePagerAdapter(Context context, ArrayList<String> urls) {
        this.context = context;
        images= urls;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // attachToRoot is false because the page is added to the container explicitly below; the
        // container still supplies its layout params.
        View viewLayout = inflater.inflate(R.layout.row_swipe, container, false);
        assert viewLayout != null;

        ImageView imageView = viewLayout.findViewById(R.id.img_swippe);

        Glide.with(context).load(images.get(position)).into(imageView);

        container.addView(viewLayout, 0);
        return viewLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    /**
     * Returning null saves nothing, and restoreState ignores what it is given, so no adapter data
     * is carried across a state restore.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }
}
