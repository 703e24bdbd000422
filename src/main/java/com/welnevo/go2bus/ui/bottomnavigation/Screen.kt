package com.welnevo.go2bus.ui.bottomnavigation

/**
 * What the map screen shows for the selected bottom navigation tab.
 */
enum class Screen {
    FAVORITES,
    ROUTES
}
