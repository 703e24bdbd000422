package com.welnevo.go2bus;

import com.welnevo.go2bus.ui.bottomnavigation.BottomNavigationItem;

// Maps BottomNavigationItem ordinals to the branch numbers used by switches over the enum
public final class BottomNavigationOrdinalMap {
    /**
     * Indexed by ordinal. Constants not assigned here keep 0, which matches no case.
     */
    public static final int[] $SwitchMap$com$welnevo$go2bus$ui$bottomnavigation$BottomNavigationItem = new int[BottomNavigationItem.values().length];

    static {
        $SwitchMap$com$welnevo$go2bus$ui$bottomnavigation$BottomNavigationItem[BottomNavigationItem.SETTINGS.ordinal()] = 1;
        $SwitchMap$com$welnevo$go2bus$ui$bottomnavigation$BottomNavigationItem[BottomNavigationItem.FIND_ROUTES.ordinal()] = 2;
        $SwitchMap$com$welnevo$go2bus$ui$bottomnavigation$BottomNavigationItem[BottomNavigationItem.FAVORITES.ordinal()] = 3;
        $SwitchMap$com$welnevo$go2bus$ui$bottomnavigation$BottomNavigationItem[BottomNavigationItem.ROUTES.ordinal()] = 4;
        $SwitchMap$com$welnevo$go2bus$ui$bottomnavigation$BottomNavigationItem[BottomNavigationItem.FILTER.ordinal()] = 5;
    }
}
