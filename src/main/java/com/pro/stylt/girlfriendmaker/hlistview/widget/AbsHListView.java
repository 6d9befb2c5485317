/*
 * Horizontal scroll view whose only child is one LinearLayout row. The row holds a view for every
 * adapter item, all made at once with no recycling. setAdapter moves the data observer from the
 * old adapter to the new one and rebuilds the row, and every change the adapter reports rebuilds
 * it again. Each child gets its own click listener, which passes its position and the adapter's
 * item id to the one registered HListItemClickListener.
 */
package com.pro.stylt.girlfriendmaker.hlistview.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A horizontal row of the views an adapter makes, told of a tap on one of them.
 */
public abstract class AbsHListView<T extends Adapter> extends HorizontalScrollView {

    public interface HListItemClickListener {
        void onItemClick(AbsHListView<?> parent, View view, int position, long id);
    }

    /**
     * HorizontalScrollView accepts a single direct child, so all item views go into this row
     * instead.
     */
    private final LinearLayout row;
    private T adapter;
    private HListItemClickListener listener;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }
    };

    public AbsHListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        addView(row);
    }

    public void setAdapter(T adapter) {
        if (this.adapter != null) {
            // Unregistering stops the old adapter's changes from rebuilding this row.
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // Also runs for a null adapter, which leaves the row empty.
        fill();
    }

    public T getAdapter() {
        return adapter;
    }

    public void setOnItemClickListener(HListItemClickListener listener) {
        this.listener = listener;
    }

    private void fill() {
        row.removeAllViews();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            final int position = i;
            // convertView is always null, so every rebuild makes fresh views and adapters must
            // cope with a null convertView.
            final View child = adapter.getView(i, null, row);
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // position is fixed per child; since each rebuild replaces every child,
                        // removed views cannot report stale positions.
                        listener.onItemClick(AbsHListView.this, child, position, adapter.getItemId(position));
                    }
                }
            });
            row.addView(child);
        }
    }
}
