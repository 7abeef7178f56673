/*
 * A single submit callback, implemented by the phone number entry screen.
 */
package com.selvevan.grizzly.activity

interface SubmitListener {

    fun onSubmit()
}
