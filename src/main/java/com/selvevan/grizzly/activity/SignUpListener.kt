/*
 * Click callbacks for the registration form: the birthday picker and submit.
 */
package com.selvevan.grizzly.activity

interface SignUpListener {
    fun onBirthdayClick()
    fun onSubmit()
}
