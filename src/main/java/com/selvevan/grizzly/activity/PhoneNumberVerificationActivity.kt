/*
 * Collects a phone number, asks the view model to request a sign-up code for it, and opens the
 * code screen when the request succeeds. onCreate binds the country picker to the number field.
 * onSubmit checks the full number before any request is made.
 */
package com.selvevan.grizzly.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.selvevan.grizzly.R
import com.selvevan.grizzly.base.BaseActivity
import com.selvevan.grizzly.base.CreatorViewModelFactory
import com.selvevan.grizzly.base.Navigation
import com.selvevan.grizzly.binding.PhoneInputBinding
import com.selvevan.grizzly.livedata.observeLiveData
import com.selvevan.grizzly.viewmodel.PhoneEntryViewModel
import com.selvevan.grizzly.viewmodel.SignUpState

class PhoneNumberVerificationActivity : BaseActivity<PhoneEntryViewModel, PhoneInputBinding>(R.layout.activity_phone_number_verification, Navigation.up), SubmitListener {

    private val viewModel by lazy {
        // With the factory object, each creation builds a new PhoneEntryViewModel through its
        // invoke.
        if (PhoneNumberViewModelFactory == null) {
            ViewModelProvider(this)[PhoneEntryViewModel::class.java]
        } else {
            ViewModelProvider(this, CreatorViewModelFactory(PhoneNumberViewModelFactory))[PhoneEntryViewModel::class.java]
        }
    }

    override fun onSubmit() {
        // An invalid number only shows a toast, and no request is made.
        if (binding.countryPicker.isValidFullNumber) {
            createViewModel().requestSignUpCode(binding.countryPicker.fullNumberWithPlus)
        } else {
            showToast(R.string.phone_number_not_valid)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.countryPicker.registerCarrierNumberEditText(binding.phoneInput)
    }

    override fun initViews() {
        observeLiveData(createViewModel().signUpState) { state ->
            if (state is SignUpState.PhoneRequestSuccess) {
                // The phone and token from the success state go to the code screen, which requires
                // both.
                startActivity(PhoneCodeVerificationActivity.createIntent(this, state.phone, state.token))
            } else if (state is SignUpState.Failed) {
                // A failure switches the view model to its error display.
                createViewModel().showError()
            }
        }
    }

    /**
     * Returns the same lazily built instance on every call.
     */
    override fun createViewModel() = viewModel

    companion object Launcher {

        @JvmStatic
        fun createIntent(context: Context) = Intent(context, PhoneNumberVerificationActivity::class.java)
    }
}
