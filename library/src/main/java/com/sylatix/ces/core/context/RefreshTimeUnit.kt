package com.sylatix.ces.core.context

import java.util.concurrent.TimeUnit

/**
 * How often a plugin refreshes its context: every [timeUnit], with [flexTimeUnit] of slack, in [unit].
 */
data class RefreshTimeUnit(
    val timeUnit: Long = 15,
    val flexTimeUnit: Long = 5,
    val unit: TimeUnit = TimeUnit.MINUTES
)
