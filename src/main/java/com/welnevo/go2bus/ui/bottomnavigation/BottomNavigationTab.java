/*
 * Names the tabs the bottom navigation can select, each with an index.
 */
package com.welnevo.go2bus.ui.bottomnavigation;

public enum BottomNavigationTab {
    MAP(0),
    SETTINGS(1),
    FIND_ROUTES(2),
    FAVORITES(3),
    ROUTES(4),
    FILTER(5);

    BottomNavigationTab(int index) {}
}
