package com.welnevo.go2bus.ui.bottomnavigation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.welnevo.go2bus.data.TransportTypeForCity
import com.welnevo.go2bus.repository.Go2busRepo
import kotlinx.coroutines.launch

/**
 * The selected bottom navigation tab, shared by the activity's fragments, and the transport filter's
 * choices.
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

    /** A transport type chosen or dropped in the filter: saved, so that the map shows its vehicles. */
    fun onFilterClick(type: TransportTypeForCity) {
        viewModelScope.launch { Go2busRepo.updateTransportTypeForCity(type) }
    }
}
