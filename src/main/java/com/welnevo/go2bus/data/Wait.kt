/*
 * The hour and minute of a wait, both held as strings.
 */
package com.welnevo.go2bus.data

data class Wait(val hour: String, val min: String)
