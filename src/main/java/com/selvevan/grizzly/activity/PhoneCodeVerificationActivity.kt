/*
 * Takes the code typed into digit boxes and routes the user by the view model's send-code state.
 * onCodeChanged walks focus across the boxes. The observer in initViews can store a session and
 * leave for the main or onboarding screen, open sign-up for an unknown user, or show errors. The
 * number and token come from the createIntent extras.
 */
package com.selvevan.grizzly.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import com.selvevan.grizzly.R
import com.selvevan.grizzly.base.BaseActivity
import com.selvevan.grizzly.base.CreatorViewModelFactory
import com.selvevan.grizzly.base.Navigation
import com.selvevan.grizzly.binding.FormBinding
import com.selvevan.grizzly.entity.myprofile.MembershipEntity
import com.selvevan.grizzly.livedata.observeLiveData
import com.selvevan.grizzly.premium.PremiumChecker
import com.selvevan.grizzly.rest.ApiErrorHandler
import com.selvevan.grizzly.utility.KeyboardUtils
import com.selvevan.grizzly.utility.SessionManager
import com.selvevan.grizzly.utility.PermissionUtils
import com.selvevan.grizzly.viewmodel.PhoneVerificationViewModel
import com.selvevan.grizzly.viewmodel.SendCodeState
import java.util.Locale

class PhoneCodeVerificationActivity : BaseActivity<PhoneVerificationViewModel, FormBinding>(R.layout.activity_phone_code_verification, Navigation.up), CodeEntryListener {

    /**
     * Both extras are read once, on first access, and handed to the view model factory; createIntent
     * always puts both.
     */
    private val viewModel by lazy {
        val number = intent.getStringExtra(EXTRA_PHONE_NUMBER)!!
        val phoneToken = intent.getStringExtra(EXTRA_PHONE_TOKEN)!!
        ViewModelProvider(this, CreatorViewModelFactory {
            PhoneVerificationViewModel(number, phoneToken)
        })[PhoneVerificationViewModel::class.java]
    }

    /**
     * Any non-zero length moves focus to the next view on the right. After the last box there is
     * none, so the keyboard is hidden and focus is cleared. A length of zero leaves focus where it
     * is.
     */
    override fun onCodeChanged(length: Int) {
        val focusedView = currentFocus
        if (focusedView is EditText && length > 0) {
            val nextFocusedView = focusedView.focusSearch(View.FOCUS_RIGHT)
            if (nextFocusedView != null) {
                nextFocusedView.requestFocus()
            } else {
                KeyboardUtils.hideKeyboard(this)
                focusedView.clearFocus()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Entry starts in the first digit box.
        binding.digit1.requestFocus()
    }

    override fun initViews() {
        // States not listed here are ignored. Idle shows the invalid-code toast, and an invalid
        // code restores the content view before the error handler runs.
        observeLiveData(createViewModel().sendCodeState) { state ->
            if (state is SendCodeState.SendCodeSuccess) {
                handleMembership(state.membershipEntity)
            } else if (state is SendCodeState.Idle) {
                showToast(R.string.sms_code_not_valid)
            } else if (state is SendCodeState.Error) {
                createViewModel().showError()
            } else if (state is SendCodeState.UserNotFound) {
                // This screen is not finished, so it stays on the back stack.
                startActivity(PhoneSignUpActivity.createIntent(this, createViewModel().phoneNumber, createViewModel().token, createViewModel().code))
            } else if (state is SendCodeState.SendCodeInvalidCode) {
                createViewModel().showContent()
                ApiErrorHandler.handleError(this, state.error)
            }
        }
    }

    /**
     * Stores the session from the membership, starts the premium checker and replaces the whole
     * task with the next screen.
     */
    private fun handleMembership(membership: MembershipEntity) {
        val sessionManager = SessionManager.getInstance()
        val preferences = sessionManager.store
        preferences.accessToken = membership.accessToken
        preferences.userId = membership.id
        preferences.setAdmin(membership.isAdmin)
        // New sessions get a fixed age range of 18 to 99.
        preferences.setMinAge(18)
        preferences.setMaxAge(99)
        // en_US gives the ISO3 country USA and imperial units, while de_DE gives DEU and metric
        // units.
        preferences.setMetricUnits(!Locale.getDefault().isO3Country.equals("USA", ignoreCase = true))
        PremiumChecker.getInstance().start()
        val hasPhotos = membership.hasPhoto
        val hasVerification = membership.verification != null
        // The main screen needs a photo, storage permission and a verification together. For
        // example, a photo with no permission and a verification gives onboarding with true, true.
        val intent = if (membership.hasPhoto && PermissionUtils.hasStoragePermission() && hasVerification) {
            MainActivity.createIntent(this)
        } else {
            OnboardingActivity.createIntent(this, hasPhotos, hasVerification)
        }
        // NEW_TASK with CLEAR_TASK starts a fresh task, so back cannot return to these
        // verification screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    /**
     * Always returns the one lazy instance, so the repeated calls in initViews share it.
     */
    override fun createViewModel() = viewModel

    companion object Launcher {

        private const val EXTRA_PHONE_NUMBER = "extra_phone_number"
        private const val EXTRA_PHONE_TOKEN = "extra_phone_token"

        /**
         * Both extras are required, because viewModel reads them with non-null assertions.
         */
        fun createIntent(context: Context, phoneNumber: String, token: String): Intent {
            val intent = Intent(context, PhoneCodeVerificationActivity::class.java)
            intent.putExtra(EXTRA_PHONE_NUMBER, phoneNumber)
            intent.putExtra(EXTRA_PHONE_TOKEN, token)
            return intent
        }
    }
}
