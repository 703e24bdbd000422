package com.welnevo.go2bus.navigation

import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.navigation.Navigator
import androidx.navigation.fragment.FragmentNavigator

/**
 * The "replacement_fragment" navigator of the map's main list: shows each list screen in place of
 * the last one, in the given container of the given fragment manager.
 */
@Navigator.Name("replacement_fragment")
class ReplacementFragmentNavigator(
    context: Context,
    manager: FragmentManager,
    containerId: Int
) : FragmentNavigator(context, manager, containerId)
