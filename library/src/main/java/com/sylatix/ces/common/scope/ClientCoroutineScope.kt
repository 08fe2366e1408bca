/*
 * Ties a main-thread coroutine scope to an Android Lifecycle: construction registers it as an
 * observer, and ON_DESTROY cancels every running child coroutine.
 */
package com.sylatix.ces.common.scope

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.sylatix.ces.common.util.logging.Logger
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelChildren

class ClientCoroutineScope(lifecycle: Lifecycle) : CoroutineScope, LifecycleObserver {

    private val tag: String = ClientCoroutineScope::class.java.simpleName
    /**
     * MainScope pairs a SupervisorJob with Dispatchers.Main, so one failing child does not cancel
     * its siblings.
     */
    private val scope: CoroutineScope = MainScope()

    init {
        lifecycle.apply {
            addObserver(this@ClientCoroutineScope)
            Logger.d(tag, "init -> subscribe coroutine to lifecycle")
        }
    }

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun cancel() {
        Logger.d(tag, "cancel -> Lifecycle.Event.ON_DESTROY. Cancel coroutine children")
        // Only children are cancelled; the scope's own job stays active, so launching in it after
        // destroy still works.
        coroutineContext.cancelChildren()
    }
}
