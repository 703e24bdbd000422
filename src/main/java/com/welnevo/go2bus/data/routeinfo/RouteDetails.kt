/*
 * A route and its directions, read through RouteDetailsDeserializer; it has the same shape as
 * ClipRouteDetails.
 */
package com.welnevo.go2bus.data.routeinfo

import com.google.gson.annotations.JsonAdapter
import com.welnevo.go2bus.data.Route
import com.welnevo.go2bus.data.RouteDetailsDeserializer

@JsonAdapter(RouteDetailsDeserializer::class)
class RouteDetails(val route: Route, val directions: List<Direction>)
