/*
 * Wraps the list of vehicles from one reading.
 */
package com.welnevo.go2bus.data

class VehicleState(val states: List<Vehicle>)
