package com.welnevo.go2bus.ui.map

import com.welnevo.go2bus.report
import m.b.v.d

// Reports each error it receives.
internal object ErrorLogger : d<Throwable> {

    /**
     * Every throwable passed in is reported, with no filtering by type.
     */
    override fun a(error: Throwable) {
        error.report()
    }
}
