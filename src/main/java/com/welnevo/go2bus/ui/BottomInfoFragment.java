package com.welnevo.go2bus.ui;

import com.welnevo.go2bus.Backable;

/**
 * A bottom sheet of the map screen (station info, route info): back hides it, close too.
 */
public interface BottomInfoFragment extends Backable {
    void close();
}
