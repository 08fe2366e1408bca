package com.sylatix.ces.common.data

import app.security.api.SessionApi
import com.sylatix.ces.common.push.PushMessageFlow
import kotlinx.coroutines.CoroutineScope

object DataProvider {

    // Both are assigned from outside before first use
    lateinit var mainScope: CoroutineScope
    internal lateinit var api: SessionApi

    /**
     * Built on first access, then the same instance is returned on every later read.
     */
    val pushMessageFlow: PushMessageFlow by lazy { PushMessageFlow() }
}
