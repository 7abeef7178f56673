package com.selvevan.grizzly.livedata

import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * Each value set is delivered once, to one observer, and is not replayed to observers that
 * register later.
 */
class EventLiveData<T> : MutableLiveData<T>() {

    // Flag for marking whether there is data waiting to be delivered to observers.
    private var pending = false

    /**
     * With several observers, the first one notified clears the pending flag, so the others never
     * see that value.
     */
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        if (hasObservers()) {
            Log.w("EventLiveData", "Multiple observers registered but only one will be notified of changes.")
        }
        // Register an Observer that only listens if a change happened.
        super.observe(owner, object : Observer<T> {
            // Re-delivery on rotation or restart finds pending already false and is dropped.
            override fun onChanged(t: T?) {
                if (pending) {
                    pending = false
                    observer.onChanged(t)
                }
            }
        })
    }

    /**
     * The flag is raised before the superclass dispatches, so observers notified during the super
     * call see it set.
     */
    override fun setValue(value: T?) {
        // Each time data is set, mark the flag to indicate we have data waiting for observers.
        pending = true
        super.setValue(value)
    }

    /**
     * postValue posts the value, so delivery happens later on the main thread and it can be called from
     * any thread.
     */
    fun emit(value: T?) {
        postValue(value)
    }
}
