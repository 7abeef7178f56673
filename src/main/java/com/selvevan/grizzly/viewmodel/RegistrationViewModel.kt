/*
 * Completes sign-up by sending name, birth date and device details together with the verified
 * phone, code and token. firstName and lastName are bound from the view, and isValid changes only
 * when updateValidity is called. submitRegistration shows progress and enqueues the verification
 * request under "sign_up" unless one is already running. A body emits SignUpSuccess on
 * registrationResult. API errors, transport failures, an empty body and an advertising ID that is
 * not loaded all end in showError. retry resubmits the whole request.
 */
package com.selvevan.grizzly.viewmodel

import androidx.lifecycle.MutableLiveData
import com.selvevan.grizzly.base.BaseViewModel
import com.selvevan.grizzly.entity.myprofile.MembershipEntity
import com.selvevan.grizzly.entity.request.PhoneRequestEntity
import com.selvevan.grizzly.livedata.EventLiveData
import com.selvevan.grizzly.livedata.liveDataOf
import com.selvevan.grizzly.rest.ApiError
import com.selvevan.grizzly.rest.api.AuthApiHolder
import com.selvevan.grizzly.rest.request.ApiCallback
import com.selvevan.grizzly.rest.request.RequestManager
import com.selvevan.grizzly.utility.AdvertisingIdHolder
import com.selvevan.grizzly.utility.DisplayUtils
import retrofit2.Call
import retrofit2.Response
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class RegistrationViewModel(
    private val phoneNumber: String,
    private val token: String,
    private val code: String
) : BaseViewModel() {

    private val callManager = RequestManager()

    val firstName = MutableLiveData<String>()
    val lastName = MutableLiveData<String>()
    /**
     * Starts false, so the form counts as invalid until updateValidity runs.
     */
    val isValid = liveDataOf(false)

    val registrationResult = EventLiveData<SignUpResult>()

    /**
     * The default is 1990-01-01 00:00:00.000 UTC. Calendar months count from 0, so 0 is January,
     * and the six-field set leaves milliseconds alone, which is why they are cleared separately.
     */
    var birthDate = Calendar.getInstance().apply {
        timeZone = TimeZone.getTimeZone("UTC")
        set(Calendar.MILLISECOND, 0)
        set(1990, 0, 1, 0, 0, 0)
    }.let { Date(it.timeInMillis) }

    fun updateValidity() {
        // Both names must be non-empty for DisplayUtils.isEmpty; callers must invoke this after
        // each edit for isValid to follow.
        isValid.value = !DisplayUtils.isEmpty(firstName.value) && !DisplayUtils.isEmpty(lastName.value)
    }

    fun submitRegistration() {
        // Building the entity reads the advertising ID, which can throw; the catch below turns
        // that into the error state.
        try {
            showProgress()

            if (!callManager.isRunning("sign_up")) {
                val entity = PhoneRequestEntity(
                    phoneNumber,
                    code,
                    token,
                    firstName.value,
                    birthDate,
                    AdvertisingIdHolder.getInstance().advertisingId,
                    "Android",
                    Locale.getDefault().toString()
                )

                // Same endpoint as the earlier phone steps; the extra fields here are what
                // complete the registration.
                val call = AuthApiHolder.getApi().requestPhoneVerification(entity)

                callManager.enqueue(
                    call,
                    object : ApiCallback<MembershipEntity>(callManager) {
                        override fun onApiError(call: Call<MembershipEntity>?, error: ApiError?) {
                            // Failures switch the base view to its error state instead of emitting
                            // on registrationResult.
                            showError()
                        }

                        override fun onFailure(call: Call<MembershipEntity>?, t: Throwable?) {
                            showError()
                        }

                        override fun onSuccess(
                            call: Call<MembershipEntity>?,
                            response: Response<MembershipEntity>?
                        ) {
                            // A null response or body counts as an error, like an API failure.
                            val membershipEntity = response?.body()
                            if (membershipEntity != null) {
                                registrationResult.emit(SignUpResult.SignUpSuccess(membershipEntity))
                            } else {
                                showError()
                            }
                        }
                    }, "sign_up")
            }
        } catch (e: AdvertisingIdHolder.AdvertisingIdNotLoadedException) {
            showError()
        }

    }

    /**
     * Unlike the other sign-up screens, retry sends the full request again instead of only showing
     * content.
     */
    fun retry() {
        submitRegistration()
    }
}
