package com.pro.stylt.girlfriendmaker.hlistview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;

/**
 * The horizontal list of list adapters that the layouts use.
 */
public class HListView extends AbsHListView<ListAdapter> {
    /**
     * The constructor used when the view is inflated from a layout.
     */
    public HListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
