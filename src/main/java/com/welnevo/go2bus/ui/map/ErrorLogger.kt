package com.welnevo.go2bus.ui.map

import com.welnevo.go2bus.report
import io.reactivex.functions.Consumer

// Reports each error it receives.
internal object ErrorLogger : Consumer<Throwable> {

    /**
     * Every throwable passed in is reported, with no filtering by type.
     */
    override fun accept(error: Throwable) {
        error.report()
    }
}
