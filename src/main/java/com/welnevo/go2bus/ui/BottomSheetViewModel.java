package com.welnevo.go2bus.ui;

import androidx.lifecycle.s;

public abstract class BottomSheetViewModel extends BaseViewModel {
    private final s<Float> bottomSheetOffset = new s<>();
    private final s<Integer> bottomSheetState = new s<>();

    /**
     * Fed on every slide of the sheet by BottomSheetFragment's callback.
     */
    public final void updateBottomSheetOffset(float offset) {
        this.bottomSheetOffset.b((Float) offset);
    }

    /**
     * Fed on each sheet state change by the same callback.
     */
    public final void updateBottomSheetState(int state) {
        this.bottomSheetState.a((Integer) state);
    }

    public final s<Integer> getBottomSheetState() {
        return this.bottomSheetState;
    }
}
