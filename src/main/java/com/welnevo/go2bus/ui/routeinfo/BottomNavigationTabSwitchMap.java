package com.welnevo.go2bus.ui.routeinfo;

import com.welnevo.go2bus.ui.bottomnavigation.BottomNavigationTab;

// Maps bottom navigation tabs to the case numbers of a switch over them.
public final class BottomNavigationTabSwitchMap {
    /**
     * Indexed by tab ordinal. FAVORITES maps to 1, ROUTES to 2, and every other tab keeps the
     * default 0.
     */
    public static final int[] $SwitchMap$com$welnevo$go2bus$ui$bottomnavigation$BottomNavigationTab = new int[BottomNavigationTab.values().length];

    static {
        $SwitchMap$com$welnevo$go2bus$ui$bottomnavigation$BottomNavigationTab[BottomNavigationTab.FAVORITES.ordinal()] = 1;
        $SwitchMap$com$welnevo$go2bus$ui$bottomnavigation$BottomNavigationTab[BottomNavigationTab.ROUTES.ordinal()] = 2;
    }
}
