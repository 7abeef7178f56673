/*
 * Requests a verification code for a phone number and reports the outcome on signUpState.
 * requestSignUpCode shows progress first. It then enqueues the request under the "sign_up" tag,
 * unless callManager reports a call with that tag as running. An API error, a transport failure,
 * or a response without an smsToken each becomes Failed. A token becomes PhoneRequestSuccess,
 * which also carries the phone that was sent. retry only switches the base view back to content
 * and sends nothing.
 */
package com.selvevan.grizzly.viewmodel

import com.selvevan.grizzly.base.BaseViewModel
import com.selvevan.grizzly.entity.myprofile.MembershipEntity
import com.selvevan.grizzly.entity.request.PhoneRequestEntity
import com.selvevan.grizzly.livedata.EventLiveData
import com.selvevan.grizzly.rest.ApiError
import com.selvevan.grizzly.rest.api.AuthApiHolder
import com.selvevan.grizzly.rest.request.ApiCallback
import com.selvevan.grizzly.rest.request.RequestManager
import retrofit2.Call
import retrofit2.Response

class PhoneEntryViewModel : BaseViewModel() {

    /**
     * Owns this view model's calls; the "sign_up" tag given to enqueue is what isRunning checks
     * below.
     */
    private val callManager = RequestManager()

    val signUpState = EventLiveData<SignUpState>()

    fun requestSignUpCode(phone: String) {

        showProgress()

        // While a tagged call is still pending, a repeated request enqueues nothing new, but
        // showProgress above has already run.
        if (!callManager.isRunning("sign_up")) {
            // The one-argument entity sends only the phone; the later steps reuse this same
            // endpoint with more fields.
            val call = AuthApiHolder.getApi().requestPhoneVerification(PhoneRequestEntity(phone))

            callManager.enqueue(
                call,
                object : ApiCallback<MembershipEntity>(callManager) {
                    override fun onApiError(call: Call<MembershipEntity>?, error: ApiError?) {
                        signUpState.emit(SignUpState.Failed)
                    }

                    override fun onFailure(call: Call<MembershipEntity>?, t: Throwable?) {
                        signUpState.emit(SignUpState.Failed)
                    }

                    override fun onSuccess(
                        call: Call<MembershipEntity>?,
                        response: Response<MembershipEntity>?
                    ) {
                        // A null response, a null body and a missing smsToken all end up in the
                        // Failed branch.
                        val smsToken = response?.body()?.smsToken
                        if (smsToken != null) {
                            // Both the server token and the phone that produced it are passed on
                            // together.
                            signUpState.emit(SignUpState.PhoneRequestSuccess(smsToken, phone))
                        } else {
                            signUpState.emit(SignUpState.Failed)
                        }
                    }
                }, "sign_up")
        }
    }

    fun retry() {
        showContent()
    }
}
