package com.welnevo.go2bus.ui.bottomnavigation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map

/**
 * The selected bottom navigation tab, shared by the activity's fragments.
 */
class BottomNavigationViewModel : ViewModel() {
    val tab = MutableLiveData<BottomNavigationTab>()

    private val currentScreen: LiveData<Screen?> = tab.map {
        when (it) {
            BottomNavigationTab.FAVORITES -> Screen.FAVORITES
            BottomNavigationTab.ROUTES -> Screen.ROUTES
            else -> null
        }
    }

    fun selectTab(tab: BottomNavigationTab) {
        this.tab.value = tab
    }

    fun currentScreen() = currentScreen
}
