package com.selvevan.grizzly.livedata

import androidx.appcompat.app.c_2
import androidx.lifecycle.LiveData

/**
 * It observes LiveData object and listens events by callback lambda
 */
fun <T> c_2.bind(liveData: LiveData<T>, observer: (T) -> Unit) {
    // The adapter is tied to this activity's lifecycle, so callbacks stop when it is destroyed and
    // no manual removal is needed.
    liveData.f(this, LiveDataObserverAdapter(observer))
}
