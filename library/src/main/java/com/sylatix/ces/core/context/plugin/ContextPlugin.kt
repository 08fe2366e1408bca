/*
 * Wraps a Flybits context plugin description in this library's Plugin type. A Builder collects the
 * plugin kind, refresh timing, optional extras and an optional foreground service notification.
 * build() hands that Builder to ContextPlugin, which keeps a reference to it rather than copying
 * its values. Each call to getPlugin() reads the Builder again and produces a new
 * FlybitsContextPlugin.
 */
package com.sylatix.ces.core.context.plugin

import android.app.Notification
import android.os.Bundle

import com.flybits.context.ReservedContextPlugin
import com.flybits.context.plugins.FlybitsContextPlugin
import com.sylatix.ces.core.context.Plugin
import com.sylatix.ces.core.context.PluginType
import com.sylatix.ces.core.context.RefreshTimeUnit

import java.util.concurrent.TimeUnit

class ContextPlugin private constructor(private val builder: Builder): Plugin {

    /***********************************************************/
    //region [ Public API ]
    /***********************************************************/

    fun getPlugin(): FlybitsContextPlugin {
        // Extras and the notification are passed on only when set; because the Builder is shared,
        // setter calls made after build() still change what this returns.
        return with(
            FlybitsContextPlugin.Builder(builder.reservedContextPlugin).apply {
                builder.extras?.let {
                    setExtras(it)
                }
                builder.foregroundServiceNotification?.let {
                    setForegroundServiceNotification(it)
                }
            }.setRefreshTime(
                builder.refreshTime.timeUnit,
                builder.refreshTime.flexTimeUnit,
                builder.refreshTime.unit
            )
        ) {
            builder.foregroundServiceNotification?.let {
                setForegroundServiceNotification(it)
            }
            build()
        }
    }

    //endregion

    /***********************************************************/
    //region [ Utilities ]
    /***********************************************************/

    class Builder(plugin: PluginType) {

        /**
         * Starts as a default-constructed RefreshTimeUnit, so plugins built without setRefreshTime
         * use whatever timing its defaults give.
         */
        internal var refreshTime: RefreshTimeUnit = RefreshTimeUnit()
        internal var foregroundServiceNotification: Notification? = null
        internal var extras: Bundle? = null
        internal var reservedContextPlugin: ReservedContextPlugin

        init {
            // A when used as a value must be exhaustive, so adding a PluginType constant needs a
            // matching branch here before this compiles.
            reservedContextPlugin = when(plugin) {
                PluginType.LOCATION -> ReservedContextPlugin.LOCATION
            }
        }

        fun setRefreshTime(refreshTime: RefreshTimeUnit): Builder {
            this.refreshTime = refreshTime
            return this
        }

        /**
         * Does the same as the overload above, but builds the RefreshTimeUnit from the three
         * values here.
         */
        fun setRefreshTime(time: Long, flexTime: Long, unit: TimeUnit): Builder {
            this.refreshTime = RefreshTimeUnit(time, flexTime, unit)
            return this
        }

        fun setForegroundServiceNotification(foregroundServiceNotification: Notification): Builder {
            this.foregroundServiceNotification = foregroundServiceNotification
            return this
        }

        fun setExtras(extras: Bundle): Builder {
            this.extras = extras
            return this
        }

        fun build(): ContextPlugin {
            return ContextPlugin(this)
        }
    }

    //endregion

}
