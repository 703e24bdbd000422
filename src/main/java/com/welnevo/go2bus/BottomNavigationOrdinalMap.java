/*
 * Holds a lookup table, filled once when the class loads, that turns a BottomNavigationTab ordinal
 * into a branch number from 1 to 5.
 */
package com.welnevo.go2bus;

import com.welnevo.go2bus.ui.bottomnavigation.BottomNavigationTab;

// Maps BottomNavigationTab ordinals to the branch numbers used by switches over the enum
public final class BottomNavigationOrdinalMap {
    /**
     * Sized by the enum's constant count, so any tab not assigned below keeps the default 0.
     */
    public static final int[] $SwitchMap$com$welnevo$go2bus$ui$bottomnavigation$BottomNavigationTab = new int[BottomNavigationTab.values().length];

    static {
        // Numbers follow the order of these assignments, not the enum's declaration order, so
        // SETTINGS gets 1 whatever its ordinal is.
        $SwitchMap$com$welnevo$go2bus$ui$bottomnavigation$BottomNavigationTab[BottomNavigationTab.SETTINGS.ordinal()] = 1;
        $SwitchMap$com$welnevo$go2bus$ui$bottomnavigation$BottomNavigationTab[BottomNavigationTab.FIND_ROUTES.ordinal()] = 2;
        $SwitchMap$com$welnevo$go2bus$ui$bottomnavigation$BottomNavigationTab[BottomNavigationTab.FAVORITES.ordinal()] = 3;
        $SwitchMap$com$welnevo$go2bus$ui$bottomnavigation$BottomNavigationTab[BottomNavigationTab.ROUTES.ordinal()] = 4;
        $SwitchMap$com$welnevo$go2bus$ui$bottomnavigation$BottomNavigationTab[BottomNavigationTab.FILTER.ordinal()] = 5;
    }
}
