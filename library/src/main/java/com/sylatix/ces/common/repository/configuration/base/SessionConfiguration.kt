/*
 * Defines what a session setup supplies: a SessionManager from a Context, plus notification and
 * project identifiers.
 */
package com.sylatix.ces.common.repository.configuration.base

import android.content.Context
import com.sylatix.ces.common.data.SessionManager

interface SessionConfiguration {
    fun getSessionManager(context: Context): SessionManager
    val notificationIconId: Int
    val projectId: String
    val notificationChannelId: String
}
