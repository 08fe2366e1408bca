package com.sylatix.ces.core.context

import android.content.Context

/**
 * Starts and stops context plugins, by type or as a built [Plugin].
 */
interface ContextManager {
    fun registerPlugin(context: Context, type: PluginType)

    fun registerPlugin(context: Context, plugin: Plugin)

    fun unregisterPlugin(context: Context, type: PluginType)

    fun unregisterPlugin(context: Context, plugin: Plugin)
}
