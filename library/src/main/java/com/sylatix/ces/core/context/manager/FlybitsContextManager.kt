/*
 * Starts and stops Android context plugins by handing them to the Flybits ContextManager. Each
 * call first logs the request under the tag ContextManager. The PluginType overloads build a
 * ContextPlugin from Builder defaults, while the Plugin overloads use the caller's instance as
 * given.
 */
package com.sylatix.ces.core.context.manager

import android.content.Context

import com.sylatix.ces.common.util.logging.Logger
import com.sylatix.ces.core.context.ContextManager
import com.sylatix.ces.core.context.Plugin
import com.sylatix.ces.core.context.PluginType
import com.sylatix.ces.core.context.plugin.ContextPlugin

class FlybitsContextManager: ContextManager {

    /***********************************************************/
    //region [ Public API ]
    /***********************************************************/

    override fun registerPlugin(context: Context, type: PluginType) {
        Logger.i(TAG, "registerPlugin -> plugin: $type")
        // Built only from the type, so the plugin gets the Builder's default refresh time and no
        // extras or foreground notification; callers needing those must pass a configured Plugin
        // instead.
        val plugin = ContextPlugin.Builder(type)
            .build()

        com.flybits.context.ContextManager.start(
            context,
            plugin.getPlugin()
        )
    }

    override fun registerPlugin(context: Context, plugin: Plugin) {
        Logger.i(TAG, "registerPlugin -> plugin: $plugin")
        // Only ContextPlugin instances reach the Flybits start call; any other Plugin is logged
        // and otherwise left alone.
        when(plugin) {
            is ContextPlugin -> {
                com.flybits.context.ContextManager.start(context, plugin.getPlugin())
            }
        }
    }

    override fun unregisterPlugin(context: Context, type: PluginType) {
        Logger.i(TAG, "unregisterPlugin -> plugin: $type")
        val plugin = ContextPlugin.Builder(type)
            .build()

        com.flybits.context.ContextManager.stop(context,
            plugin.getPlugin())
    }

    override fun unregisterPlugin(context: Context, plugin: Plugin) {
        Logger.i(TAG, "unregisterPlugin -> plugin: $plugin")
        when(plugin) {
            is ContextPlugin -> {
                com.flybits.context.ContextManager.stop(context, plugin.getPlugin())
            }
        }
    }

    //endregion

    /***********************************************************/
    //region [ Companion ]
    /***********************************************************/

    companion object {
        private const val TAG = "ContextManager"
    }

    //endregion
}
