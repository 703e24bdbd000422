/*
 * An id with a map location and no behaviour of its own.
 */
package com.welnevo.go2bus.data.montana

import com.welnevo.go2bus.data.LocationPoint

class MontanaBalloon(val id: String, val location: LocationPoint)
