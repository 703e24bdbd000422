/*
 * A route with its directions; Gson builds it only through ClipRouteDetailsDeserializer.
 */
package com.welnevo.go2bus.data

import com.google.gson.annotations.JsonAdapter
import com.welnevo.go2bus.data.routeinfo.Direction

@JsonAdapter(ClipRouteDetailsDeserializer::class)
class ClipRouteDetails(val route: Route, val directions: List<Direction>)
