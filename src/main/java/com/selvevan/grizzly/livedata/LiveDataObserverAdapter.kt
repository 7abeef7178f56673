package com.selvevan.grizzly.livedata

import androidx.lifecycle.Observer

/**
 * It adapts lambda parameters to [Observer] object to enable lambda use in LiveData.observe method
 */
internal class LiveDataObserverAdapter<T>(private val callback: (T) -> Unit) : Observer<T> {

    override fun onChanged(t: T?) {
        // The unchecked cast passes a null value straight through to the callback, so a non-null T
        // here can still receive null.
        callback.invoke(t as T)
    }
}
