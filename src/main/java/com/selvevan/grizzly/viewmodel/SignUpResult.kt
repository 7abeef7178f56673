/*
 * Registration outcome; its only case carries the returned membership.
 */
package com.selvevan.grizzly.viewmodel

import com.selvevan.grizzly.entity.myprofile.MembershipEntity

sealed class SignUpResult {

    data class SignUpSuccess(val membershipEntity: MembershipEntity) : SignUpResult()

}
