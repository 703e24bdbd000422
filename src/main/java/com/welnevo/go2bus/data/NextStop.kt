/*
 * A wait and an optional zone, read only through NextStopDeserializer.
 */
package com.welnevo.go2bus.data

import com.google.gson.annotations.JsonAdapter

@JsonAdapter(NextStopDeserializer::class)
class NextStop(val wait: Wait, val zone: Zone?)
