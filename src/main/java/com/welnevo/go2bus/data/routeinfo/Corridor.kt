/*
 * An ordered list of points, in the form Direction's corridors holds them.
 */
package com.welnevo.go2bus.data.routeinfo

import com.welnevo.go2bus.data.LocationPoint

class Corridor(val points: List<LocationPoint>)
