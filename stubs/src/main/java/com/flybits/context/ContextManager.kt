// Stand-in for the Flybits context SDK (not served by any registry here): it keeps the plugins
// that are running, with their settings, instead of scheduling them.
package com.flybits.context

import android.content.Context
import com.flybits.context.plugins.FlybitsContextPlugin

object ContextScope {
    const val SCOPE = "ContextScope"
}

enum class ReservedContextPlugin { LOCATION }

object ContextManager {
    @JvmStatic
    val running = linkedMapOf<ReservedContextPlugin, FlybitsContextPlugin>()

    @JvmStatic
    fun start(context: Context, plugin: FlybitsContextPlugin) {
        running[plugin.plugin] = plugin
    }

    @JvmStatic
    fun stop(context: Context, plugin: FlybitsContextPlugin) {
        running.remove(plugin.plugin)
    }
}
