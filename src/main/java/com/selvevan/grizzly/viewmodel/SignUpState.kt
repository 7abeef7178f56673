/*
 * Code request outcome: the server token with its phone, or failure.
 */
package com.selvevan.grizzly.viewmodel

sealed class SignUpState {

    data class PhoneRequestSuccess(val token: String, val phone: String) : SignUpState()

    object Failed : SignUpState()
}
