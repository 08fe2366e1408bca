/*
 * Contract for publishing Parcelable messages and delivering them to lifecycle-bound listeners.
 */
package com.sylatix.ces.common.push

import android.os.Parcelable

import androidx.lifecycle.LifecycleOwner

interface MessagesFlow {
    fun observe(lifecycleOwner: LifecycleOwner, listener: PushMessageListener)
    fun publish(remoteMessage: Parcelable)
}
