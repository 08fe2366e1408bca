package com.sylatix.ces.common.push

import android.os.Handler
import android.os.Looper
import android.os.Parcelable

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

class PushMessageFlow : MessagesFlow {
    private val broadcastChannel by lazy { MutableLiveData<Parcelable>() }
    private var handled: Parcelable? = null
    override fun observe(lifecycleOwner: LifecycleOwner, listener: PushMessageListener) {
        // LiveData replays its latest value; a new observer gets it only if no listener has
        // received it yet.
        broadcastChannel.observe(lifecycleOwner, MessageObserver(listener, handled))
    }

    override fun publish(remoteMessage: Parcelable) {
        // Each message is set on the main thread in turn, so none replaces one not yet delivered.
        Handler(Looper.getMainLooper()).post { broadcastChannel.value = remoteMessage }
    }

    private inner class MessageObserver(private val listener: PushMessageListener,
                                        private var stale: Parcelable?) :
        Observer<Parcelable> {
        override fun onChanged(remoteMessage: Parcelable) {
            val replayed = remoteMessage === stale
            stale = null
            if (replayed) return
            handled = remoteMessage
            listener.onReceiveMessage(remoteMessage)
        }
    }
}
