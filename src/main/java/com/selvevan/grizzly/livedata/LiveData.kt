/*
 * Creates a MutableLiveData that already holds the given initial value.
 */
package com.selvevan.grizzly.livedata

import androidx.lifecycle.MutableLiveData

fun <T> liveDataOf(value: T): MutableLiveData<T> = MutableLiveData(value)
