package com.welnevo.go2bus.ui.event

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.welnevo.go2bus.data.montana.MontanaBalloon

/**
 * The event balloons of the map and the one tapped.
 */
class EventViewModel : ViewModel() {
    private val balloons = MutableLiveData<List<MontanaBalloon>>(emptyList())
    private val selectedBalloon = MutableLiveData<MontanaBalloon?>()

    fun balloons(): LiveData<List<MontanaBalloon>> = balloons

    fun selectedBalloon(): LiveData<MontanaBalloon?> = selectedBalloon

    /** The server protocol offers no event balloons, so the list stays empty. */
    fun loadBalloons() = Unit

    fun selectBalloon(id: Int) {
        selectedBalloon.value = balloons.value?.firstOrNull { it.id == id.toString() }
    }
}
