/*
 * Reports a code entry's new length so focus can advance.
 */
package com.selvevan.grizzly.activity

interface CodeEntryListener {

    fun onCodeChanged(length: Int)
}
