/*
 * Adds item click and long-click callbacks to a RecyclerView by wiring listeners onto each child
 * view as it attaches. One instance per RecyclerView is kept in the view's tag under
 * R.id.item_click_support, so from() returns that instance instead of registering a second attach
 * listener. Each click is mapped back to an adapter position through the child's ViewHolder and
 * passed to whichever listener is set.
 */
package com.zalderia.wallpaper.clicksupport;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pro.stylt.girlfriendmaker.R;

public class ItemClickSupport {

    private final RecyclerView recyclerView;
    private com.zalderia.wallpaper.clicksupport.ItemClickSupport.OnItemClickListener onItemClickListener;
    private com.zalderia.wallpaper.clicksupport.ItemClickSupport.OnItemLongClickListener onItemLongClickListener;

    /**
     * Storing itself in the tag is what lets from() find this instance later; the attach listener
     * is registered only once, here, for the instance's lifetime.
     */
    private ItemClickSupport(RecyclerView recyclerView){
        this.recyclerView=recyclerView;
        this.recyclerView.setTag(R.id.item_click_support,this);
        this.recyclerView.addOnChildAttachStateChangeListener(childAttachListener);
    }

    public static ItemClickSupport from(RecyclerView recyclerView){
        ItemClickSupport itemClickSupport =(ItemClickSupport)recyclerView.getTag(R.id.item_click_support);
        if (itemClickSupport==null){
            itemClickSupport = new ItemClickSupport(recyclerView);
        }
        return itemClickSupport;
    }


    private View.OnClickListener childClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onItemClickListener!=null){
                // Looks the ViewHolder up at click time, so the reported position reflects the
                // adapter's current data rather than the position when the view was bound.
                RecyclerView.ViewHolder childViewHolder= recyclerView.getChildViewHolder(v);
                onItemClickListener.onItemClick(recyclerView,childViewHolder.getAdapterPosition(),v);
            }
        }
    };

    private View.OnLongClickListener childLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            if (onItemLongClickListener!=null){
                RecyclerView.ViewHolder childViewHolder= recyclerView.getChildViewHolder(v);
                // Returns the listener's result, so the listener decides whether the long press is
                // consumed; with no listener, false lets the press fall through.
                return onItemLongClickListener.onItemLongClick(recyclerView,childViewHolder.getAdapterPosition(),v);
            }
            return false;
        }
    };

    private RecyclerView.OnChildAttachStateChangeListener childAttachListener= new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {

            // Listeners are attached only when a child attaches, so a listener set while children
            // are already on screen reaches only views that attach afterwards.
            if (onItemClickListener!=null){
                view.setOnClickListener(childClickListener);
            }
            if (onItemLongClickListener!=null){
                view.setOnLongClickListener(childLongClickListener);
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {

        }
    };

    public ItemClickSupport setOnItemClickListener(com.zalderia.wallpaper.clicksupport.ItemClickSupport.OnItemClickListener onItemClickListener){
        this.onItemClickListener=onItemClickListener;
        return this;
    }

    public ItemClickSupport setOnItemLongClickListener(com.zalderia.wallpaper.clicksupport.ItemClickSupport.OnItemLongClickListener onItemLongClickListener){
        this.onItemLongClickListener=onItemLongClickListener;
        return this;
    }

    public interface OnItemClickListener{
        void onItemClick(RecyclerView parent, int position, View v);
    }

    public interface OnItemLongClickListener{
        boolean onItemLongClick(RecyclerView parent, int position, View v);
    }

}
