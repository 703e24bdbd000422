/*
 * Holds the latest bottom-sheet slide offset and state as LiveData so that observers can follow
 * the sheet.
 */
package com.welnevo.go2bus.ui;

import androidx.lifecycle.MutableLiveData;

public abstract class BottomSheetViewModel extends BaseViewModel {
    private final MutableLiveData<Float> bottomSheetOffset = new MutableLiveData<>();
    private final MutableLiveData<Integer> bottomSheetState = new MutableLiveData<>();

    public final void updateBottomSheetOffset(float offset) {
        this.bottomSheetOffset.setValue(offset);
    }

    public final void updateBottomSheetState(int state) {
        // postValue may be called off the main thread but delivers later, so states posted in
        // quick succession can collapse into the last one.
        this.bottomSheetState.postValue(state);
    }

    public final MutableLiveData<Integer> getBottomSheetState() {
        return this.bottomSheetState;
    }
}
