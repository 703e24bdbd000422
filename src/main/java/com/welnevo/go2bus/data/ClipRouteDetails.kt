package com.welnevo.go2bus.data

import com.welnevo.go2bus.data.routeinfo.Direction

class ClipRouteDetails(val route: Route, val directions: List<Direction>)
