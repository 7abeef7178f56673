/*
 * Collects an eight-character code in fixed slots and sends it with the phone number and token in
 * the verification request. requestSignUp first checks that the joined code is exactly 8
 * characters long; if not, it emits Idle and makes no call. Otherwise it enqueues the request
 * under the "sign_up" tag. API errors are mapped by their error type to UserNotFound,
 * SendCodeInvalidCode or Error. A transport failure gives Error, a body gives SendCodeSuccess, and
 * an empty response gives Error.
 */
package com.selvevan.grizzly.viewmodel

import com.selvevan.grizzly.base.BaseViewModel
import com.selvevan.grizzly.entity.myprofile.MembershipEntity
import com.selvevan.grizzly.entity.request.PhoneRequestEntity
import com.selvevan.grizzly.enums.ApiErrorEnum
import com.selvevan.grizzly.livedata.EventLiveData
import com.selvevan.grizzly.rest.ApiError
import com.selvevan.grizzly.rest.api.AuthApiHolder
import com.selvevan.grizzly.rest.request.ApiCallback
import com.selvevan.grizzly.rest.request.RequestManager
import retrofit2.Call
import retrofit2.Response

class PhoneVerificationViewModel(
    val phoneNumber: String,
    val token: String
) : BaseViewModel() {

    private val callManager = RequestManager()

    val sendCodeState = EventLiveData<SendCodeState>()

    /**
     * Eight slots, each starting as an empty string, so code is "" until they are filled.
     */
    private val codeDigits = ArrayList<String>(8).apply {
        for (i in 0 until 8) {
            add("")
        }
    }

    /**
     * Returns the backing list itself, typed as read-only, not a copy.
     */
    fun getDigits(): List<String> = codeDigits

    /**
     * Recomputed on each access. For example, slots "1","2","3" followed by five empty ones give
     * "123", of length 3.
     */
    val code get() = codeDigits.joinToString("")

    fun requestSignUp() {
        // A short code, such as the length-3 example, emits Idle and returns before showProgress,
        // so no progress is shown and no call is made.
        if (code.length != 8) {
            sendCodeState.emit(SendCodeState.Idle)
            return
        }

        showProgress()

        if (!callManager.isRunning("sign_up")) {
            // Unlike the phone-only request, this entity adds the entered code and the token
            // received earlier.
            val entity = PhoneRequestEntity(phoneNumber, code, token)
            val call = AuthApiHolder.getApi().requestPhoneVerification(entity)

            callManager.enqueue(
                call,
                object : ApiCallback<MembershipEntity>(callManager) {
                    override fun onApiError(call: Call<MembershipEntity>?, exception: ApiError) {
                        // Reads the nested type from the parsed error body; the when below
                        // branches on it.
                        val errorEntity = exception.error()
                        val errorDetailEntity = errorEntity.error
                        val errorType = errorDetailEntity.type

                        val state = when (errorType) {
                            ApiErrorEnum.USER_NOT_FOUND -> SendCodeState.UserNotFound
                            // Only the invalid-code case keeps the ApiError, so the observer can
                            // read its details.
                            ApiErrorEnum.INVALID_PHONE_VERIFICATION -> SendCodeState.SendCodeInvalidCode(exception)
                            else -> SendCodeState.Error
                        }

                        sendCodeState.emit(state)
                    }

                    override fun onFailure(call: Call<MembershipEntity>?, t: Throwable?) {
                        sendCodeState.emit(SendCodeState.Error)
                    }

                    override fun onSuccess(
                        call: Call<MembershipEntity>?,
                        response: Response<MembershipEntity>?
                    ) {
                        val membershipEntity = response?.body()
                        // The member reference wraps a non-null body; a null response or body
                        // falls back to Error.
                        val state = membershipEntity?.let(SendCodeState::SendCodeSuccess) ?: SendCodeState.Error

                        sendCodeState.emit(state)
                    }
                }, "sign_up")
        }
    }

    fun retry() {
        showContent()
    }

}
