package com.welnevo.go2bus.enums;

// Maps size ordinals to the case numbers used by switches over MarkerManager.IconSize.
public final class SizeSwitchMap {
    /**
     * Any Size other than SMALL or LARGE keeps entry 0 and selects no case.
     */
    public static final int[] $SwitchMap$com$welnevo$go2bus$enums$MarkerManager$IconSize = new int[MarkerManager.IconSize.values().length];

    static {
        $SwitchMap$com$welnevo$go2bus$enums$MarkerManager$IconSize[MarkerManager.IconSize.SMALL.ordinal()] = 1;
        $SwitchMap$com$welnevo$go2bus$enums$MarkerManager$IconSize[MarkerManager.IconSize.LARGE.ordinal()] = 2;
    }
}
