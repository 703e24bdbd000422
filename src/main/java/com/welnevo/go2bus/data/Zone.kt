package com.welnevo.go2bus.data

/** A stop zone of a city; routeinfo.Zone is the same zone as the server sends it. */
open class Zone(val name: String, val id: String, val location: LocationPoint, val cityId: Int = 0)
