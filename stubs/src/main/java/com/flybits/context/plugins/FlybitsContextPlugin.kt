// Stand-in for the Flybits context SDK (not served by any registry here): a plugin keeps what its
// builder is given.
package com.flybits.context.plugins

import android.app.Notification
import android.os.Bundle
import com.flybits.context.ReservedContextPlugin
import java.util.concurrent.TimeUnit

class FlybitsContextPlugin private constructor(
    val plugin: ReservedContextPlugin,
    val extras: Bundle?,
    val notification: Notification?,
    val refreshTime: Long,
    val flexTime: Long,
    val unit: TimeUnit?
) {
    class Builder(private val plugin: ReservedContextPlugin) {
        private var extras: Bundle? = null
        private var notification: Notification? = null
        private var refreshTime = 0L
        private var flexTime = 0L
        private var unit: TimeUnit? = null

        fun setExtras(extras: Bundle) = apply { this.extras = extras }

        fun setForegroundServiceNotification(notification: Notification) = apply { this.notification = notification }

        fun setRefreshTime(refreshTime: Long, flexTime: Long, unit: TimeUnit) = apply {
            this.refreshTime = refreshTime
            this.flexTime = flexTime
            this.unit = unit
        }

        fun build() = FlybitsContextPlugin(plugin, extras, notification, refreshTime, flexTime, unit)
    }
}
