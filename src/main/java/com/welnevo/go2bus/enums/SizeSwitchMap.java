package com.welnevo.go2bus.enums;

// Maps size ordinals to the case numbers used by switches over MarkerIcon.Size.
public final class SizeSwitchMap {
    /**
     * Any Size other than SMALL or LARGE keeps entry 0 and selects no case.
     */
    public static final int[] $SwitchMap$com$welnevo$go2bus$ui$enums$MarkerIcon$Size = new int[MarkerIcon.Size.values().length];

    static {
        $SwitchMap$com$welnevo$go2bus$ui$enums$MarkerIcon$Size[MarkerIcon.Size.SMALL.ordinal()] = 1;
        $SwitchMap$com$welnevo$go2bus$ui$enums$MarkerIcon$Size[MarkerIcon.Size.LARGE.ordinal()] = 2;
    }
}
