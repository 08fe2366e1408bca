/*
 * Contract for a log sink: messages go out under the tag last set on it.
 */
package com.sylatix.ces.common.util.logging

import androidx.annotation.Keep

@Keep
interface LogDisplayer {

    var tag: String

    fun d(msg: String)

    fun i(msg: String)

    fun w(msg: String, exception: Throwable?)

    fun e(msg: String, exception: Throwable?)
}
