/*
 * Outcomes that PhoneVerificationViewModel emits: Idle for an incomplete code, an invalid code
 * with its ApiError, success with the membership, an unknown user, or any other error.
 */
package com.selvevan.grizzly.viewmodel

import com.selvevan.grizzly.entity.myprofile.MembershipEntity
import com.selvevan.grizzly.rest.ApiError

sealed class SendCodeState {

    object Idle : SendCodeState()

    data class SendCodeInvalidCode(val error: ApiError) : SendCodeState()

    data class SendCodeSuccess(val membershipEntity: MembershipEntity) : SendCodeState()

    object UserNotFound : SendCodeState()

    object Error : SendCodeState()
}
