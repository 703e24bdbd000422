/*
 * A vehicle known only by its id string.
 */
package com.welnevo.go2bus.data

data class SimpleVehicle(val id: String)
