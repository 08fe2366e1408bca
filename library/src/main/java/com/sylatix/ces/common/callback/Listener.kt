package com.sylatix.ces.common.callback

import com.sylatix.ces.common.error.base.CesError

/**
 * Callback reporting success or error of a flow
 */
interface Listener {
    fun onSuccess()

    fun onError(error: CesError)

    companion object{
        // A no-op listener, used when the caller has no need for the result.
        val DEFAULT = object : Listener {
            override fun onSuccess() {}
            override fun onError(error: CesError) {}
        }
    }
}
