/*
 * Shows the selected route's details from Go2busRepo in a bottom sheet, lets the user cycle
 * through its directions and marks the route as a favorite. A private selectedIndex picks the
 * current direction, and every direction-based property reads it through selectDirection. So after
 * each index change, notifyChange must tell data binding that everything changed and rebuild the
 * adapter's stop list. Favorite writes run in viewModelScope through the repository.
 */
package com.welnevo.go2bus.ui.routeinfo

import android.widget.CompoundButton
import androidx.databinding.Observable
import androidx.databinding.PropertyChangeRegistry
import androidx.lifecycle.viewModelScope
import com.welnevo.go2bus.logObject
import com.welnevo.go2bus.logThrowable
import com.welnevo.go2bus.data.Route
import com.welnevo.go2bus.data.routeinfo.Direction
import com.welnevo.go2bus.repository.Go2busRepo
import com.welnevo.go2bus.ui.BottomSheetViewModel
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.launch

class RouteInfoViewModel : BottomSheetViewModel(), Observable {

    val selectedRouteDetails = Go2busRepo.selectedRouteDetailsLiveData
    fun routeDetails() = selectedRouteDetails
    val showFavoriteRewardedAds: PublishSubject<Boolean> = PublishSubject.create()

    /**
     * Yields null when there are no details, no directions or the index is past the end. For
     * example, with 2 directions and index 2, the check 1 < 2 returns null.
     */
    private val selectDirection: Direction?
        get() {
            selectedRouteDetails.value?.directions?.let {
                if (it.size - 1 < selectedIndex)
                    return null
                return it[selectedIndex]
            }
            return null
        }

    fun getSelectedRoute(): Route? {
        return selectedRouteDetails.value?.route
    }

    /**
     * With no direction this falls back to 0, giving "0 ₽".
     */
    fun getCostSelectedDirection(): String = "${selectDirection?.cost ?: 0} ₽"

    val station = Go2busRepo.selectedZone

    val directionStart: String
        get() = selectDirection?.begName ?: ""

    val directionEnd: String
        get() = selectDirection?.endName ?: ""

    val variants: Set<String>?
        get() = selectDirection?.variants

    fun deselectRoute() = Go2busRepo.deselectRoute()

    val adapter: RouteInfoAdapter =
        RouteInfoAdapter(
            mutableListOf()
        )

    // Collapses every stop header group of the adapter, walking from the end
    private fun collapseAll() {
        // collapse all
        for (i in adapter.itemCount - 1 downTo 0) {
            // Collapsing at i only shifts later positions, so walking backwards still visits every
            // item. A failure at one position is logged and the loop goes on.
            try {
                val group = adapter.getItem(i)
                if (group is StopHeaderItem)
                    adapter.collapse(i)
            }
            catch (ex: Exception) {
                ex.logThrowable()
            }
        }
    }

    /**
     * Returns early when nothing is selected, which leaves the previous list in the adapter.
     */
    private fun updateStopList() {
        var direction = selectDirection
        if (selectedRouteDetails.value == null || direction == null)
            return

        // Each stop becomes a header whose children are its sortedComings pairs, in the order of
        // that sequence.
        direction.stops
            .map { elem ->
                StopHeaderItem(elem).also { item ->
                    elem.sortedComings.toList().forEach { coming -> item.addSubItem(ScheduleItem(item, coming.first, coming.second)) }
                }
            }
            .let {
                // The data set is replaced first, and then every header is collapsed so the list
                // starts closed.
                adapter.updateDataSet(it)
                collapseAll()
            }
    }

    private fun notifyChange() {
        // Field id 0 tells bound views that all properties changed, so the direction texts, cost
        // and variants are read again.
        callbacks.notifyCallbacks(this, 0, null)
        updateStopList() //update stop info
    }

    private val callbacks: PropertyChangeRegistry = PropertyChangeRegistry()

    override fun addOnPropertyChangedCallback(
        callback: Observable.OnPropertyChangedCallback) {
        callbacks.add(callback)
    }

    override fun removeOnPropertyChangedCallback(
        callback: Observable.OnPropertyChangedCallback) {
        callbacks.remove(callback)
    }

    private var selectedIndex: Int = 0

    fun changeDirection() {
        selectedRouteDetails.value?.directions?.let {
            // Pre-increments and then wraps, so with 3 directions index 2 becomes 3, which equals
            // the size, so it turns to 0. With an empty list the index just grows and
            // selectDirection yields null.
            selectedIndex = if (++ selectedIndex == it.size)
                0
            else
                selectedIndex
            notifyChange()
        }
    }

    fun updateInfo() {
        // Starts again from the first direction before rebuilding.
        selectedIndex = 0
        notifyChange()
    }

    fun setSelectedRouteAsFavorite() {

        getSelectedRoute()?.let { it ->
            viewModelScope.launch {
                Go2busRepo.addFavoriteRoute(it)
            }
        }

    }

    val selectedRouteIsFavorite = Go2busRepo.routeIsFavorite

    val toggleRouteAsFavorite = CompoundButton.OnCheckedChangeListener { _, isChecked ->

        isChecked.logObject("toggleRouteAsFavorite")

        // Does nothing when no route is selected.
        getSelectedRoute()?.let { route ->
            viewModelScope.launch {
                if (isChecked) {
                    // While disableAds holds false, checking only emits on showFavoriteRewardedAds
                    // and saves nothing here. Otherwise setSelectedRouteAsFavorite launches its
                    // own save, and unchecking deletes the route.
                    if (disableAds.value == false) {
                        showFavoriteRewardedAds.onNext(true)
                    } else {
                        setSelectedRouteAsFavorite()
                    }
                }
                else
                    Go2busRepo.deleteFavoriteRoute(route)
            }
        }

    }

}
