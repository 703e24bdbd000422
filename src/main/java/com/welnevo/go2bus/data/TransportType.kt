/*
 * Four transport kinds, each tied to one short code.
 */
package com.welnevo.go2bus.data

import com.google.gson.annotations.SerializedName

/**
 * Transport types with their server codes; the codes are what Gson reads and what toString gives.
 */
enum class TransportType(val type: String) {
    @SerializedName("b") BUS("b"),
    @SerializedName("rt") TAXI("rt"),
    @SerializedName("tb") TROLLEYBUS("tb"),
    @SerializedName("tr") TRAM("tr");

    override fun toString() = type

    companion object CREATOR {
        /**
         * Searches all values by code and throws NoSuchElementException when none matches; for
         * example, "tb" gives TROLLEYBUS.
         */
        fun instance(type: String): TransportType = values().first { it.type == type }
    }
}
