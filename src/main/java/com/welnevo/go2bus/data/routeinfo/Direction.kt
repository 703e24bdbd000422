/*
 * A direction of a route, built from JSON by DirectionDeserializer, holding its stops, variants
 * and map corridors.
 */
package com.welnevo.go2bus.data.routeinfo

import com.google.gson.annotations.JsonAdapter
import com.welnevo.go2bus.data.DirectionDeserializer
import java.util.Date

@JsonAdapter(DirectionDeserializer::class)
class Direction(
    val name: String,
    val letter: Char,
    val begName: String,
    val endName: String,
    val begTime: Date?,
    val endTime: Date?,
    val avgWait: String,
    val cost: Int,
    val variants: Set<String>,
    val stops: List<Stop>,
    val corridors: List<Corridor>
) {
    /**
     * Leaves begTime and endTime null and avgWait empty; every other field passes through
     * unchanged.
     */
    constructor(
        name: String, letter: Char, begName: String, endName: String, cost: Int,
        variants: Set<String>, stops: List<Stop>, corridors: List<Corridor>
    ) : this(name, letter, begName, endName, null, null, "", cost, variants, stops, corridors)
}
