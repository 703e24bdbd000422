/*
 * An RxJava error consumer that accepts any Throwable, including null, and discards it.
 */
package com.welnevo.go2bus.enums

import io.reactivex.functions.Consumer

object ErrorIgnorer : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
    }
}
