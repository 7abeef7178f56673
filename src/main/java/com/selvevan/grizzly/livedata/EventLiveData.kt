package com.selvevan.grizzly.livedata

import android.util.Log
import androidx.lifecycle.k_2
import androidx.lifecycle.p
import androidx.lifecycle.q

/**
 * Each value set is delivered once, to one observer, and is not replayed to observers that
 * register later.
 */
class EventLiveData<T> : p<T>() {

    // Flag for marking whether there is data waiting to be delivered to observers.
    private var pending = false

    /**
     * With several observers, the first one notified clears the pending flag, so the others never
     * see that value.
     */
    override fun f(owner: k_2, observer: q<in T>) {
        if (e()) {
            Log.w("EventLiveData", "Multiple observers registered but only one will be notified of changes.")
        }
        // Register a q that only listens if a change happened.
        super.f(owner, object : q<T> {
            // Re-delivery on rotation or restart finds pending already false and is dropped.
            override fun d(t: T?) {
                if (pending) {
                    pending = false
                    observer.d(t)
                }
            }
        })
    }

    /**
     * The flag is raised before the superclass dispatches, so observers notified during the super
     * call see it set.
     */
    override fun k(value: T?) {
        // Each time data is set, mark the flag to indicate we have data waiting for observers.
        pending = true
        super.k(value)
    }

    /**
     * i posts the value, so delivery happens later on the main thread and it can be called from
     * any thread.
     */
    fun emit(value: T?) {
        i(value)
    }
}
