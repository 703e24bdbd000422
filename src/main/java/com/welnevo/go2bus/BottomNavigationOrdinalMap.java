package com.welnevo.go2bus;

import com.welnevo.go2bus.ui.bottomnavigation.BottomNavigationTab;

// Maps BottomNavigationItem ordinals to the branch numbers used by switches over the enum
public final class BottomNavigationOrdinalMap {
    /**
     * Indexed by ordinal. Constants not assigned here keep 0, which matches no case.
     */
    public static final int[] $SwitchMap$com$welnevo$go2bus$ui$bottomnavigation$BottomNavigationItem = new int[BottomNavigationTab.values().length];

    static {
        $SwitchMap$com$welnevo$go2bus$ui$bottomnavigation$BottomNavigationItem[BottomNavigationTab.SETTINGS.ordinal()] = 1;
        $SwitchMap$com$welnevo$go2bus$ui$bottomnavigation$BottomNavigationItem[BottomNavigationTab.FIND_ROUTES.ordinal()] = 2;
        $SwitchMap$com$welnevo$go2bus$ui$bottomnavigation$BottomNavigationItem[BottomNavigationTab.FAVORITES.ordinal()] = 3;
        $SwitchMap$com$welnevo$go2bus$ui$bottomnavigation$BottomNavigationItem[BottomNavigationTab.ROUTES.ordinal()] = 4;
        $SwitchMap$com$welnevo$go2bus$ui$bottomnavigation$BottomNavigationItem[BottomNavigationTab.FILTER.ordinal()] = 5;
    }
}
