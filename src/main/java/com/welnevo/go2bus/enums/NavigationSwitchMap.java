package com.welnevo.go2bus.enums;

import com.welnevo.go2bus.data.TransportType;
import com.welnevo.go2bus.ui.bottomnavigation.BottomNavigationTab;

// Maps enum ordinals to the case numbers used by switches over these enums.
public final class NavigationSwitchMap {
    /**
     * Indexed by ordinal, so reordering BottomNavigationTab is harmless. A constant left
     * unassigned keeps 0, which matches no case and falls to the default branch.
     */
    public static final int[] $SwitchMap$com$welnevo$go2bus$ui$bottomnavigation$BottomNavigationTab = new int[BottomNavigationTab.values().length];
    public static final int[] $SwitchMap$com$welnevo$go2bus$data$TransportType;

    static {
        $SwitchMap$com$welnevo$go2bus$ui$bottomnavigation$BottomNavigationTab[BottomNavigationTab.SETTINGS.ordinal()] = 1;
        $SwitchMap$com$welnevo$go2bus$ui$bottomnavigation$BottomNavigationTab[BottomNavigationTab.FIND_ROUTES.ordinal()] = 2;
        $SwitchMap$com$welnevo$go2bus$ui$bottomnavigation$BottomNavigationTab[BottomNavigationTab.FAVORITES.ordinal()] = 3;
        $SwitchMap$com$welnevo$go2bus$ui$bottomnavigation$BottomNavigationTab[BottomNavigationTab.ROUTES.ordinal()] = 4;
        $SwitchMap$com$welnevo$go2bus$ui$bottomnavigation$BottomNavigationTab[BottomNavigationTab.FILTER.ordinal()] = 5;
        // Sized from values() at class load, so every TransportType ordinal is a valid index. Case
        // numbers start at 1 because 0 means unmapped.
        $SwitchMap$com$welnevo$go2bus$data$TransportType = new int[TransportType.values().length];
        $SwitchMap$com$welnevo$go2bus$data$TransportType[TransportType.BUS.ordinal()] = 1;
        $SwitchMap$com$welnevo$go2bus$data$TransportType[TransportType.TAXI.ordinal()] = 2;
        $SwitchMap$com$welnevo$go2bus$data$TransportType[TransportType.TROLLEYBUS.ordinal()] = 3;
        $SwitchMap$com$welnevo$go2bus$data$TransportType[TransportType.TRAM.ordinal()] = 4;
    }
}
