package com.selvevan.grizzly.livedata

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData

/**
 * It observes LiveData object and listens events by callback lambda
 */
fun <T> AppCompatActivity.observeLiveData(liveData: LiveData<T>, observer: (T) -> Unit) {
    // The adapter is tied to this activity's lifecycle, so callbacks stop when it is destroyed and
    // no manual removal is needed.
    liveData.observe(this, LiveDataObserverAdapter(observer))
}
