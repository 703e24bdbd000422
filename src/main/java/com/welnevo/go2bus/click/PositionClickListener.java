package com.welnevo.go2bus.click;

import android.view.View;

/**
 * Utility class to allow including position in clicks.
 */
public final class PositionClickListener implements View.OnClickListener {
    final int position;
    final ItemClickCallback listener;

    /**
     * Position is fixed at construction, so every click reports that value.
     */
    public PositionClickListener(ItemClickCallback listener , int position) {
        this.listener = listener;
        this.position = position;
    }

    public void onClick(View view) {
        // A null listener throws here, on click.
        listener.onItemClick(position,view);
    }

    /** Callback for classes that want to respond to item clicks. */
    public interface ItemClickCallback {
        void onItemClick(int position,View v);
    }
}
