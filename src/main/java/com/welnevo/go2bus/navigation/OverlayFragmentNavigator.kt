/*
 * navigate adds each entry's fragment to the container and hides the one on top; the entry id
 * serves as both the fragment tag and the back stack name. It then pushes the entry to the
 * navigator state. popBackStack pops the manager inclusively to that id and pops the state to
 * match.
 */
package com.welnevo.go2bus.navigation

import androidx.fragment.app.FragmentManager
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.navigation.NavigatorState
import androidx.navigation.fragment.FragmentNavigator

/**
 * The "overlay_fragment" navigator of the launcher's NavHost: shows a screen in the activity's
 * fragment manager over the NavHost, which is only hidden and keeps its view (the map keeps its
 * map, layers and sheets). Back takes the screen away again, also when the screen pops the fragment
 * manager's back stack itself.
 */
@Navigator.Name("overlay_fragment")
class OverlayFragmentNavigator(
    private val manager: FragmentManager,
    private val containerId: Int
) : Navigator<FragmentNavigator.Destination>() {

    override fun createDestination() = FragmentNavigator.Destination(this)

    override fun onAttach(state: NavigatorState) {
        super.onAttach(state)
        manager.addOnBackStackChangedListener {
            // Fires after any pop of the manager. The first entry whose tagged fragment is gone is
            // popped along with all entries above it; for example, with entries A and B, if B's
            // fragment is gone, B is popped.
            state.backStack.value.firstOrNull { manager.findFragmentByTag(it.id) == null }?.let { state.pop(it, false) }
        }
    }

    override fun navigate(entries: List<NavBackStackEntry>, navOptions: NavOptions?, navigatorExtras: Extras?) {
        entries.forEach { entry ->
            val fragment = manager.fragmentFactory.instantiate(
                javaClass.classLoader!!, (entry.destination as FragmentNavigator.Destination).className)
            fragment.arguments = entry.arguments
            manager.beginTransaction().apply {
                // Only the topmost fragment in the container is hidden; for the first screen, that
                // fragment is the NavHost.
                manager.findFragmentById(containerId)?.let { hide(it) }
                add(containerId, fragment, entry.id)
                addToBackStack(entry.id)
            }.commit()
            state.push(entry)
        }
    }

    override fun popBackStack(popUpTo: NavBackStackEntry, savedState: Boolean) {
        manager.popBackStack(popUpTo.id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        state.pop(popUpTo, savedState)
    }
}
