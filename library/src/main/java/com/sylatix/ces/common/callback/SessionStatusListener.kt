/*
 * Receives the outcome of a session status check: either started or stopped.
 */
package com.sylatix.ces.common.callback

interface SessionStatusListener {
    fun onStarted()

    fun onStopped()
}
