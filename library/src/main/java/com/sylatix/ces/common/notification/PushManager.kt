/*
 * Contract for accepting an incoming remote message as a Parcelable.
 */
package com.sylatix.ces.common.notification

import android.os.Parcelable

interface PushManager {
    fun onNewRemoteMessage(remoteMessage: Parcelable)
}
