/*
 * A direction known only by its end name.
 */
package com.welnevo.go2bus.data.routeinfo

data class SimpleDirection(val endName: String)
