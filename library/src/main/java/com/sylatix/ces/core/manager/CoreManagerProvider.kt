package com.sylatix.ces.core.manager

import com.sylatix.ces.common.base.CesLibrary
import com.sylatix.ces.common.notification.PushManager
import com.sylatix.ces.core.content.ContentManager
import com.sylatix.ces.core.context.ContextManager
import com.sylatix.ces.core.context.manager.FlybitsContextManager
import content.loader.FlybitsContentManager

/**
 *  An object that can provide managers for contexts, content or push notifications.
 */
object CoreManagerProvider {

    /**
     * Creates and returns a [ContextManager]
     *
     * @see ContextManager
     */
    @JvmStatic
    val contextManager : ContextManager
        get() {
            // Configuration is checked on every read, before any manager is built.
            CesLibrary.validateConfiguration()
            // Each read builds a new manager, so callers needing one shared instance must hold the
            // reference.
            return FlybitsContextManager()
        }

    /**
     * Returns a [ContentManager]
     *
     * @see ContentManager
     */
    @JvmStatic
    val contentManager : ContentManager
        get() {
            CesLibrary.validateConfiguration()
            return FlybitsContentManager()
        }

    /**
     * Returns a [PushManager]
     *
     * @see PushManager
     */
    @JvmStatic
    val pushManager: PushManager
        get() {
            CesLibrary.validateConfiguration()
            // Unlike the other getters, this returns the session manager's existing instance
            // instead of building one.
            return CesLibrary.sessionManager.pushManager
        }
}
