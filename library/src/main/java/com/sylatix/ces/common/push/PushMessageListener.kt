/*
 * Callback invoked with a delivered remote message as a Parcelable.
 */
package com.sylatix.ces.common.push

import android.os.Parcelable

interface PushMessageListener {
    fun onReceiveMessage(remoteMessage: Parcelable)
}
