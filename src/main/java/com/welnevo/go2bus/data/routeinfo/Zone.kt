/*
 * Takes id before name, and cityId stays 0.
 */
package com.welnevo.go2bus.data.routeinfo

import com.welnevo.go2bus.data.LocationPoint

class Zone(id: String, name: String, location: LocationPoint) : com.welnevo.go2bus.data.Zone(name, id, location)
