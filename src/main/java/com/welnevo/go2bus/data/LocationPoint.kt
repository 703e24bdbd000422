/*
 * A map coordinate whose course is 0 when not given.
 */
package com.welnevo.go2bus.data

data class LocationPoint(val lat: Double, val lng: Double, val course: Short = 0)
