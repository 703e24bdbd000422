package com.welnevo.go2bus.data.monatana

import com.welnevo.go2bus.data.LocationPoint

class MontanaBalloon(val id: String, val location: LocationPoint)
