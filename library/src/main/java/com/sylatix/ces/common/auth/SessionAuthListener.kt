/*
 * Passes auth results on to a caller's listener: success resumes the manager's handOn step, and
 * errors are logged and forwarded unchanged.
 */
package com.sylatix.ces.common.auth

import com.sylatix.ces.common.callback.Listener
import com.sylatix.ces.common.data.DataProvider
import com.sylatix.ces.common.error.base.CesError
import com.sylatix.ces.common.util.logging.Logger
import kotlinx.coroutines.launch

internal class SessionAuthListener(private val manager: SessionAuthManager, private val callback: Listener) : Listener {

    override fun onSuccess() {
        Logger.d(manager.TAG, "Flybits auth success")
        // Runs on the shared main scope with the manager's dispatcher, handing over the original
        // callback.
        DataProvider.mainScope.launch(manager.dispatcher) { manager.handOn(callback) }
    }

    override fun onError(error: CesError) {
        Logger.e(manager.TAG, error.toString())
        callback.onError(error)
    }
}
