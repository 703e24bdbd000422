package eu.davidea.flexibleadapter.common;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Stand-in for FlexibleAdapter's smooth-scrolling list layout manager, whose served build
 * (flexible-adapter-ui 1.0.0) needs Java 21: a plain vertical LinearLayoutManager, which already
 * scrolls smoothly to a position.
 */
public class SmoothScrollLinearLayoutManager extends LinearLayoutManager {
    public SmoothScrollLinearLayoutManager(Context context) {
        super(context);
    }
}
