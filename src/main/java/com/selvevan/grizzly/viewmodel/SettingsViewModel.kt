package com.selvevan.grizzly.viewmodel

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.AsyncTask
import android.widget.Toast
import androidx.databinding.k_2
import androidx.databinding.l
import androidx.fragment.app.Fragment
import com.facebook.FacebookSdk
import com.facebook.login.LoginManager
import com.selvevan.grizzly.GrizzlyApplication
import com.selvevan.grizzly.R
import com.selvevan.grizzly.activity.EmailSettingsActivity
import com.selvevan.grizzly.activity.PasswordSettingsActivity
import com.selvevan.grizzly.activity.WebViewActivity
import com.selvevan.grizzly.binding.EmptyBinding
import com.selvevan.grizzly.signup.FacebookSignUpProvider
import com.selvevan.grizzly.signup.SignUpProvider
import com.selvevan.grizzly.dialogs.ConfirmDialog
import com.selvevan.grizzly.dialogs.InstagramLoginDialog
import com.selvevan.grizzly.entity.SignUpProviderUser
import com.selvevan.grizzly.entity.instagram.InstagramConnectEntity
import com.selvevan.grizzly.entity.myprofile.FacebookConnectEntity
import com.selvevan.grizzly.entity.myprofile.MyProfile
import com.selvevan.grizzly.entity.request.FacebookConnectSEntity
import com.selvevan.grizzly.entity.request.InstagramConnectSEntity
import com.selvevan.grizzly.rest.ApiError
import com.selvevan.grizzly.rest.ApiErrorHandler
import com.selvevan.grizzly.rest.api.ProfileApiHolder
import com.selvevan.grizzly.rest.call.ApiCallback
import com.selvevan.grizzly.rest.call.RequestManager
import com.selvevan.grizzly.services.firebase.FirebaseMyProfileSingleton
import com.selvevan.grizzly.services.firebase.FirebaseRemoteConfigSingleton
import com.selvevan.grizzly.utility.AnalyticsTracker
import com.selvevan.grizzly.utility.DialogLauncher
import com.selvevan.grizzly.utility.Logger
import com.selvevan.grizzly.utility.NetworkUtils
import d.d.a.i_2
import retrofit2.Call
import retrofit2.Response

/**
 * Facebook and Instagram connect state is read from FirebaseMyProfileSingleton each time, not from
 * profileLiveData.
 */
class SettingsViewModel : BaseFragment<EmptyBinding>(), SignUpProvider.Listener {

    val profileLiveData = l<MyProfile>()
    val facebookButtonText = l<String>()
    val instagramButtonText = l<String>()
    val instagramEnabled = k_2(false)
    private var facebookHelper: FacebookSignUpProvider? = null
    /**
     * Registered in onStart and removed in onStop, so profile updates reach the UI only while the
     * screen is started.
     */
    private val profileListener = object : FirebaseMyProfileSingleton.ProfileListener {
        override fun onProfileLoaded(profile: MyProfile) {
            profileLiveData.b0(profile)
            updateFacebookButton()
            updateInstagramButton()
        }

        override fun onError() {
            Logger.error("Error occured while fetching for user profile data")
        }
    }
    val hasEmail = k_2(true)

    /**
     * The SDK is initialised before the provider is built, because showFacebookLogin and
     * handleActivityResult use the provider through !!.
     */
    override fun onCreate() {
        super.onCreate()

        FacebookSdk.sdkInitialize(requireActivity())
        facebookHelper = FacebookSignUpProvider(this)
    }

        private fun showInstagramLoginDialog() {
        InstagramLoginDialog(requireActivity(), object : InstagramLoginDialog.InstagramLoginListener {
            override fun onCodeReceived(code: String) {
                // The dialog may call back off the main thread, so the request is started on the
                // UI thread.
                runOnUi {
                    postInstagramConnect(code)
                }
            }

            override fun onCancel() {

            }

            override fun onError(error: String) {
                runOnUi {
                    DialogLauncher.showGlobalErrorDialog(requireActivity())
                }
            }

        }).show()
    }

    private fun showInstagramDisconnectDialog() {
        DialogLauncher.showConfirmDialogByResIds(requireActivity(), R.string.global_instagram_disconnect, R.string.global_instagram_disconnect_message, R.string.global_disconnect, object : ConfirmDialog.ConfirmDialogListener {

            override fun onConfirm() {
                postInstagramDisconnect()
            }

            override fun onCancel() {}
        })
    }

    private fun updateFacebookButton() {
        val profile = FirebaseMyProfileSingleton.getInstance().profile
        // A null profile or a null social block both count as not connected.
        if (profile?.social?.facebookId != null) {
            facebookButtonText.b0(getString(R.string.global_facebook_connected))
        } else {
            facebookButtonText.b0(getString(R.string.global_facebook_connect))
        }
    }

    private fun updateInstagramButton() {
        val profile = FirebaseMyProfileSingleton.getInstance().profile
        if (profile?.social?.instagramName != null) {
            instagramButtonText.b0(getString(R.string.global_instagram_connected))
        } else {
            instagramButtonText.b0(getString(R.string.global_instagram_connect))
        }
    }

    private fun postFacebookConnect(accessToken: String) {
        if (NetworkUtils.isOnline(requireActivity())) {
            // The "facebook_connect" tag stops a second connect while one is running, so repeated
            // taps send one request.
            if (!mCallManager.isRunning("facebook_connect")) {
                showProgress(R.string.global_sending)

                val entity = FacebookConnectSEntity(accessToken)
                val call = ProfileApiHolder.getApi().connectFacebook(entity)
                // The same tag is passed to enqueue, because isRunning looks it up to spot a
                // request already in flight.
                mCallManager.enqueue(call, FacebookConnectCallback(mCallManager), "facebook_connect")
            }
        } else {
            DialogLauncher.showNetworkOfflineDialog(requireActivity())
        }
    }

    private fun postInstagramConnect(code: String) {
        if (NetworkUtils.isOnline(requireActivity())) {
            // The same single-flight guard, keyed by "instagram_connect".
            if (!mCallManager.isRunning("instagram_connect")) {
                showProgress(R.string.global_sending)

                // The connect request carries only the code; its second field is always null here.
                val entity = InstagramConnectSEntity(code, null)
                val call = ProfileApiHolder.getApi().connectInstagram(entity)
                mCallManager.enqueue(call, InstagramConnectCallback(mCallManager), "instagram_connect")
            }
        } else {
            DialogLauncher.showNetworkOfflineDialog(requireActivity())
        }
    }

    private fun postInstagramDisconnect() {
        if (NetworkUtils.isOnline(requireActivity())) {
            // The same single-flight guard, keyed by "instagram_disconnect".
            if (!mCallManager.isRunning("instagram_disconnect")) {
                showProgress(R.string.global_sending)

                val call = ProfileApiHolder.getApi().disconnectInstagram()
                mCallManager.enqueue(call, InstagramDisconnectCallback(mCallManager), "instagram_disconnect")
            }
        } else {
            DialogLauncher.showNetworkOfflineDialog(requireActivity())
        }
    }


    fun clearPhotoCache() {
        // One clear runs on a background thread through ClearCacheTask, and the other runs on the
        // calling thread. The toast appears at once and does not wait for the background task to
        // finish.
        AsyncTask.execute(ClearCacheTask)
        i_2.j(GrizzlyApplication.getContext()).i()

        Toast.makeText(requireActivity(), R.string.global_clear_photo_cache_done, Toast.LENGTH_LONG).show()
    }

    fun showFacebookLogin() {
        // Without a loaded profile the login is not started at all.
        val profile = FirebaseMyProfileSingleton.getInstance().profile ?: return

        // An account already connected is not sent through login again, so a tap on "connected"
        // does nothing.
        if (profile.social?.facebookId != null) {
            return
        }

        // rootFragment must be a Fragment, or the cast throws. The login result comes back through
        // handleActivityResult.
        facebookHelper!!.logInWithFragment(rootFragment as Fragment, facebookHelper!!.getReadPermissions())
    }

    /**
     * deniedPermissions is ignored, and only the access token is sent to the server.
     */
    override fun onUserReady(signUpProviderUser: SignUpProviderUser, deniedPermissions: Set<String>) {
        runOnUi {
            postFacebookConnect(signUpProviderUser.accessToken)
        }
    }

    override fun onError(exception: Exception) {
        runOnUi {
            Logger.log("FB connect error: $exception")

            DialogLauncher.showGlobalErrorDialog(requireActivity())
        }
    }

    fun sendFeedbackEmail() {
        try {
            val versionName = requireActivity().packageManager.getPackageInfo(requireActivity().packageName, 0).versionName

            val intent = Intent(Intent.ACTION_SEND)
            // Any exception, such as no app for the chooser or a missing package, is only logged
            // and no error is shown.
            intent.type = "plain/text"
            intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("help@service.example"))
            intent.putExtra(Intent.EXTRA_SUBJECT, resources.getString(R.string.global_feedback))
            intent.putExtra(Intent.EXTRA_TEXT, "\n\n\nGrizzly, Version $versionName, Android")

            requireActivity().startActivity(Intent.createChooser(intent, ""))
        } catch (e: Exception) {
            Logger.error("$e")
        }
    }

    /**
     * This must be forwarded from the host's activity result, or the provider never reports
     * onUserReady or onError.
     */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent) {
        runOnUi {
            facebookHelper!!.onActivityResult(requestCode, resultCode, data)
        }
    }

    fun openFaq() {
        AnalyticsTracker.trackFaqOpened()

        requireActivity().startActivity(WebViewActivity.newIntent(requireActivity(), getString(R.string.title_faq), "http://www.service.example/faq"))
    }

    fun openPrivacyPolicy() {
        AnalyticsTracker.trackPrivacyPolicy()

        try {
            // If no app can open the link, the failure is only printed and nothing is shown to the
            // user.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.service.example/privacy"))
            requireActivity().startActivity(intent)
        } catch (ex: ActivityNotFoundException) {
            ex.printStackTrace()
        }
    }

    fun openTerms() {
        AnalyticsTracker.trackTermsOfService()

        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.service.example/terms"))
            requireActivity().startActivity(intent)
        } catch (ex: ActivityNotFoundException) {
            ex.printStackTrace()
        }
    }

    fun openAppSettings() {
        DialogLauncher.showAppSettingsDialog(requireActivity())
    }

    fun openEmailSettings() {
        // hasEmail is computed in onStart, so this reflects the profile as it was when the screen
        // last started.
        requireActivity().startActivity(EmailSettingsActivity.newIntent(requireContext(), hasEmail.a0()))
    }

    fun openPasswordSettings() {
        requireActivity().startActivity(PasswordSettingsActivity.newIntent(requireContext()))
    }

    fun toggleInstagram() {
        val profile = FirebaseMyProfileSingleton.getInstance().profile ?: return

        if (profile.social?.instagramName != null) {
            // Disconnect
            showInstagramDisconnectDialog()
        } else {
            // Connect
            showInstagramLoginDialog()
        }
    }

    override fun onStop() {
        super.onStop()

        FirebaseMyProfileSingleton.getInstance().removeListener(profileListener)
    }

    override fun onStart() {
        super.onStart()

        profileLiveData.b0(FirebaseMyProfileSingleton.getInstance().profile)
        // A null profile, or a null or blank displayEmail, counts as having no email.
        hasEmail.b0(!FirebaseMyProfileSingleton.getInstance().profile?.displayEmail.isNullOrBlank())

        updateFacebookButton()
        updateInstagramButton()

        // The listener is added after the buttons are filled from the cached profile, so a later
        // update overwrites them.
        FirebaseMyProfileSingleton.getInstance().addListener(profileListener)

        // This is read on every onStart, so a remote config change shows up the next time the
        // screen starts.
        instagramEnabled.b0(FirebaseRemoteConfigSingleton.getInstance().isInstagramEnabled())
    }

    /**
     * Every outcome first dismisses the progress shown in postFacebookConnect, and all UI work
     * runs on the main thread.
     */
    private inner class FacebookConnectCallback(callManager: RequestManager) : ApiCallback<FacebookConnectEntity>(callManager) {

        /**
         * The button text is not updated here, and it changes only when the profile listener
         * reports new data.
         */
        override fun onSuccess(call: Call<FacebookConnectEntity>, response: Response<FacebookConnectEntity>) {
            runOnUi {
                dismissProgress()

                Toast.makeText(requireActivity(), R.string.global_facebook_connected, Toast.LENGTH_LONG).show()
                AnalyticsTracker.trackFacebookConnected()
            }
        }

        override fun onApiError(call: Call<FacebookConnectEntity>, errorResponse: ApiError) {
            runOnUi {
                dismissProgress()

                ApiErrorHandler.handleApiError(requireActivity(), errorResponse)

                // On a failure the Facebook session is logged out so the next attempt asks for
                // login again. Errors from logout are only logged.
                try {
                    LoginManager.getInstance().logOut()
                } catch (e: Exception) {
                    Logger.error("facebook logout" + e)
                }
            }
        }

        override fun onNetworkFailure(call: Call<FacebookConnectEntity>, throwable: Throwable) {
            runOnUi {
                dismissProgress()

                ApiErrorHandler.handleNetworkFailure(requireActivity())

                try {
                    LoginManager.getInstance().logOut()
                } catch (e: Exception) {
                    Logger.error("facebook logout" + e)
                }
            }
        }
    }

    private inner class InstagramConnectCallback internal constructor(callManager: RequestManager) : ApiCallback<InstagramConnectEntity>(callManager) {

        override fun onSuccess(call: Call<InstagramConnectEntity>, response: Response<InstagramConnectEntity>) {
            runOnUi {
                dismissProgress()

                Toast.makeText(requireActivity(), R.string.global_instagram_connected, Toast.LENGTH_LONG).show()
            }
        }

        override fun onApiError(call: Call<InstagramConnectEntity>, errorResponse: ApiError) {
            runOnUi {
                dismissProgress()

                ApiErrorHandler.handleApiError(requireActivity(), errorResponse)
            }
        }

        override fun onNetworkFailure(call: Call<InstagramConnectEntity>, throwable: Throwable) {
            runOnUi {
                dismissProgress()

                ApiErrorHandler.handleNetworkFailure(requireActivity())
            }
        }
    }

    /**
     * The disconnect response has no body, so only the status decides the path taken.
     */
    private inner class InstagramDisconnectCallback internal constructor(callManager: RequestManager) : ApiCallback<Void>(callManager) {

        override fun onSuccess(call: Call<Void>, response: Response<Void>) {
            runOnUi {
                dismissProgress()

                Toast.makeText(requireActivity(), R.string.global_instagram_disconnected, Toast.LENGTH_LONG).show()
            }
        }

        override fun onApiError(call: Call<Void>, errorResponse: ApiError) {
            runOnUi {
                dismissProgress()

                ApiErrorHandler.handleApiError(requireActivity(), errorResponse)
            }
        }

        override fun onNetworkFailure(call: Call<Void>, throwable: Throwable) {
            runOnUi {
                dismissProgress()

                ApiErrorHandler.handleNetworkFailure(requireActivity())
            }
        }
    }
}
