package com.selvevan.grizzly.livedata

import androidx.lifecycle.p

/**
 * The value is already held on return, so an observer attached later receives it at once.
 */
fun <T> liveDataOf(value: T): p<T> {
    val result = p<T>()
    result.i(value)
    return result
}
