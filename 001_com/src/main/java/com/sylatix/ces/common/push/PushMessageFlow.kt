package com.sylatix.ces.common.push

import android.os.Parcelable

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

class PushMessageFlow : MessagesFlow {
    private val broadcastChannel by lazy { MutableLiveData<Parcelable>() }
    override fun observe(lifecycleOwner: LifecycleOwner, listener: PushMessageListener) {
        // LiveData replays its latest value, so a new observer also gets the last published
        // message.
        broadcastChannel.observe(lifecycleOwner, MessageObserver(listener))
    }

    override fun publish(remoteMessage: Parcelable) {
        // postValue works from any thread, but posts made before delivery collapse into the last
        // one.
        broadcastChannel.postValue(remoteMessage)
    }

    private class MessageObserver(private val listener: PushMessageListener) :
        Observer<Parcelable> {
        override fun onChanged(remoteMessage: Parcelable) {
            listener.onReceiveMessage(remoteMessage)
        }
    }
}
