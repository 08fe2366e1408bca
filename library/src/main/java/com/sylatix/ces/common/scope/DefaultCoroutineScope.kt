/*
 * Provides a main-thread coroutine scope with no lifecycle binding; callers must call cancel
 * themselves to stop its running children.
 */
package com.sylatix.ces.common.scope

import com.sylatix.ces.common.util.logging.Logger
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelChildren

class DefaultCoroutineScope : CoroutineScope {

    private val tag: String = DefaultCoroutineScope::class.java.simpleName
    private val scope: CoroutineScope = MainScope()

    init {
        Logger.d(tag, "init -> subscribe coroutine to lifecycle")
    }

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    fun cancel() {
        Logger.d(tag, "cancel -> Lifecycle.Event.ON_DESTROY. Cancel coroutine children")
        // Cancels child coroutines but keeps the scope's job alive, so the same instance can
        // launch again.
        coroutineContext.cancelChildren()
    }
}
