/*
 * Completes sign-up for a phone number whose code was accepted but has no account. The number,
 * token and code from the code screen are passed once into the view model. The birthday dialog and
 * onSubmit feed it. A successful registration result stores the session, records a sign-up event
 * and replaces the task with the main or onboarding screen.
 */
package com.selvevan.grizzly.activity

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import com.selvevan.grizzly.R
import com.selvevan.grizzly.base.BaseActivity
import com.selvevan.grizzly.base.CreatorViewModelFactory
import com.selvevan.grizzly.binding.StatefulToolbarBinding
import com.selvevan.grizzly.dialogs.BirthdayPickerDialog
import com.selvevan.grizzly.entity.myprofile.MembershipEntity
import com.selvevan.grizzly.livedata.observeLiveData
import com.selvevan.grizzly.premium.PremiumChecker
import com.selvevan.grizzly.utility.AnalyticsTracker
import com.selvevan.grizzly.utility.DateHelper
import com.selvevan.grizzly.utility.DialogLauncher
import com.selvevan.grizzly.utility.KeyboardUtils
import com.selvevan.grizzly.utility.SessionManager
import com.selvevan.grizzly.utility.NetworkUtils
import com.selvevan.grizzly.utility.PermissionUtils
import com.selvevan.grizzly.viewmodel.RegistrationViewModel
import com.selvevan.grizzly.viewmodel.SignUpResult
import java.util.Date
import java.util.Locale

class PhoneSignUpActivity : BaseActivity<RegistrationViewModel, StatefulToolbarBinding>(R.layout.activity_phone_sign_up), SignUpListener {

    /**
     * Number, token and code come from the code verification screen; createIntent always puts all
     * three.
     */
    private val viewModel by lazy {
        val number = intent.getStringExtra(EXTRA_PHONE_NUMBER)!!
        val phoneToken = intent.getStringExtra(EXTRA_PHONE_TOKEN)!!
        val phoneCode = intent.getStringExtra(EXTRA_PHONE_CODE)!!
        ViewModelProvider(this, CreatorViewModelFactory {
            RegistrationViewModel(number, phoneToken, phoneCode)
        })[RegistrationViewModel::class.java]
    }

    override fun initViews() {
        // Only success is handled here, and other registration results trigger nothing in this
        // observer.
        observeLiveData(createViewModel().registrationResult) { result ->
            if (result is SignUpResult.SignUpSuccess) {
                handleMembership(result.membershipEntity)
            }
        }
    }

    /**
     * Does the same session setup and routing as the code screen, plus an analytics event for the
     * new member's id.
     */
    private fun handleMembership(membership: MembershipEntity) {
        val sessionManager = SessionManager.getInstance()
        val preferences = sessionManager.store
        preferences.accessToken = membership.accessToken
        preferences.userId = membership.id
        preferences.setAdmin(membership.isAdmin)
        // New accounts start with a fixed age range of 18 to 99.
        preferences.setMinAge(18)
        preferences.setMaxAge(99)
        // Units are metric unless the locale's ISO3 country is USA. en_US gives imperial units,
        // and fr_FR (FRA) gives metric units.
        preferences.setMetricUnits(!Locale.getDefault().isO3Country.equals("USA", ignoreCase = true))
        PremiumChecker.getInstance().start()
        AnalyticsTracker.trackSignUpSms(membership.id)
        val hasPhotos = membership.hasPhoto
        val hasVerification = membership.verification != null
        // The main screen needs a photo, storage permission and a verification at once. Without a
        // photo, onboarding is always chosen, and the two flags are passed on.
        val intent = if (membership.hasPhoto && PermissionUtils.hasStoragePermission() && hasVerification) {
            MainActivity.createIntent(this)
        } else {
            OnboardingActivity.createIntent(this, hasPhotos, hasVerification)
        }
        // NEW_TASK with CLEAR_TASK makes the target the only activity in a fresh task, so back
        // cannot return to sign-up.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    override fun onBirthdayClick() {
        KeyboardUtils.hideKeyboard(this)
        // The dialog opens at the view model's current birthDate, and a chosen date updates that
        // birthDate.
        DialogLauncher.showDateDialog(this, createViewModel().birthDate, object : BirthdayPickerDialog.DateListener {
            override fun onDateSelected(date: Date) {
                createViewModel().lastName.setValue(DateHelper.formatUtcDate(date))
                createViewModel().birthDate = date
            }
        })
    }

    override fun onSubmit() {
        // When offline, no request is sent, and the view model only switches to its offline
        // display.
        if (NetworkUtils.isOnline(this)) {
            createViewModel().submitRegistration()
        } else {
            createViewModel().showOffline()
        }
    }

    /**
     * Returns the same lazy instance on each call, so dialog callbacks and submit share one state.
     */
    override fun createViewModel() = viewModel

    companion object Launcher {

        private const val EXTRA_PHONE_NUMBER = "extra_phone_number"
        private const val EXTRA_PHONE_TOKEN = "extra_phone_token"
        private const val EXTRA_PHONE_CODE = "extra_phone_code"

        /**
         * All three extras are required, because viewModel reads each with a non-null assertion.
         */
        fun createIntent(context: Context, phoneNumber: String, token: String, code: String): Intent {
            val intent = Intent(context, PhoneSignUpActivity::class.java)
            intent.putExtra(EXTRA_PHONE_NUMBER, phoneNumber)
            intent.putExtra(EXTRA_PHONE_TOKEN, token)
            intent.putExtra(EXTRA_PHONE_CODE, code)
            return intent
        }
    }
}
