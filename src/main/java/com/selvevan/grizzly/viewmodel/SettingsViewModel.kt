/*
 * Backs the settings screen with bindable fields and the actions its views call: clearing cached
 * photos, opening help and legal pages, composing feedback mail, and connecting Facebook or
 * Instagram to the profile. On each attach it copies the current profile from MyProfileManager
 * into the observable fields and derives the button labels and the email flag. It then registers a
 * listener that repeats the label update whenever a profile loads, and detach removes that
 * listener. Connect and disconnect requests share one pattern: check the network, skip if a
 * request with the same tag is running, show progress, then enqueue with a callback that dismisses
 * progress and reports the outcome. Facebook login goes through FacebookSignUpProvider, whose
 * activity result must be forwarded through handleActivityResult.
 */
package com.selvevan.grizzly.viewmodel

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.AsyncTask
import android.widget.Toast
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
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
import com.selvevan.grizzly.rest.request.ApiCallback
import com.selvevan.grizzly.rest.request.RequestManager
import com.selvevan.grizzly.services.MyProfileManager
import com.selvevan.grizzly.services.RemoteConfigManager
import com.selvevan.grizzly.utility.AnalyticsTracker
import com.selvevan.grizzly.utility.DialogLauncher
import com.selvevan.grizzly.utility.Logger
import com.selvevan.grizzly.utility.NetworkUtils
import com.bumptech.glide.Glide
import retrofit2.Call
import retrofit2.Response

/**
 * Facebook and Instagram connect state is read from MyProfileManager each time, not from
 * profileLiveData.
 */
class SettingsViewModel : BaseFragment<EmptyBinding>(), SignUpProvider.Listener {

    /**
     * Holds the profile last copied from MyProfileManager; it is set on attach and by
     * profileListener, and may be null when the manager has no profile yet.
     */
    val profileLiveData = ObservableField<MyProfile>()
    /**
     * Label for the Facebook button, chosen by updateFacebookButton; it stays unset until the
     * first attach.
     */
    val facebookButtonText = ObservableField<String>()
    /**
     * Label for the Instagram button, chosen by updateInstagramButton; it stays unset until the
     * first attach.
     */
    val instagramButtonText = ObservableField<String>()
    /**
     * Starts false and is refreshed from remote config only on attach, so it reads false until the
     * first attach.
     */
    val instagramEnabled = ObservableBoolean(false)
    /**
     * Created in onViewModelCreated; showFacebookLogin and handleActivityResult dereference it
     * with !!, so they throw if called before that.
     */
    private var facebookHelper: FacebookSignUpProvider? = null
    /**
     * Registered in onViewAttached and removed in onViewDetached, so profile updates reach the UI
     * only while the screen is started.
     */
    private val profileListener = object : MyProfileManager.ProfileListener {
        override fun onProfileLoaded(profile: MyProfile) {
            profileLiveData.set(profile)
            updateFacebookButton()
            updateInstagramButton()
        }

        override fun onError() {
            Logger.error("Error occured while fetching for user profile data")
        }
    }
    /**
     * Starts true and is recomputed on each attach; it becomes false when the profile is missing
     * or its displayEmail is null, empty or only whitespace.
     */
    val hasEmail = ObservableBoolean(true)

    override fun onViewModelCreated() {
        super.onViewModelCreated()

        // The SDK is initialized before FacebookSignUpProvider is built; activity!! throws if no
        // activity is attached at this point.
        FacebookSdk.sdkInitialize(activity!!)
        facebookHelper = FacebookSignUpProvider(this)
    }

        /**
         * A returned code is sent to the server as a connect request, a cancel does nothing, and
         * an error shows the generic error dialog; both handled outcomes go through runOnUiThread
         * before touching the UI or the request manager.
         */
        private fun showInstagramLoginDialog() {
        InstagramLoginDialog(activity!!, object : InstagramLoginDialog.InstagramLoginListener {
            override fun onSuccess(code: String) {
                runOnUiThread {
                    postInstagramConnect(code)
                }
            }

            override fun onCancel() {

            }

            override fun onError(error: String) {
                runOnUiThread {
                    DialogLauncher.showGlobalErrorDialog(activity!!)
                }
            }

        }).show()
    }

    /**
     * Instagram is disconnected only after the user confirms; cancelling leaves the connection as
     * it is.
     */
    private fun showInstagramDisconnectDialog() {
        DialogLauncher.showConfirmDialogByResIds(activity!!, R.string.global_instagram_disconnect, R.string.global_instagram_disconnect_message, R.string.global_disconnect, object : ConfirmDialog.ConfirmDialogListener {

            override fun onConfirm() {
                postInstagramDisconnect()
            }

            override fun onCancel() {}
        })
    }

    /**
     * A missing profile, a missing social block or a null facebookId all give the connect label;
     * for example, social present with facebookId null shows global_facebook_connect.
     */
    private fun updateFacebookButton() {
        val profile = MyProfileManager.getInstance().profile
        if (profile?.social?.facebookId != null) {
            facebookButtonText.set(getString(R.string.global_facebook_connected))
        } else {
            facebookButtonText.set(getString(R.string.global_facebook_connect))
        }
    }

    /**
     * Same rule as the Facebook button, keyed on instagramName instead of an id.
     */
    private fun updateInstagramButton() {
        val profile = MyProfileManager.getInstance().profile
        if (profile?.social?.instagramName != null) {
            instagramButtonText.set(getString(R.string.global_instagram_connected))
        } else {
            instagramButtonText.set(getString(R.string.global_instagram_connect))
        }
    }

    /**
     * The tag facebook_connect deduplicates the request, so a second tap while one is in flight is
     * ignored without feedback; when offline, no progress is shown and only the offline dialog
     * appears.
     */
    private fun postFacebookConnect(accessToken: String) {
        if (NetworkUtils.isOnline(activity!!)) {
            if (!requestManager.isRunning("facebook_connect")) {
                // Progress is shown before enqueueing, and every callback path dismisses it, so it
                // stays up until the request finishes.
                showProgress(R.string.global_sending)

                val entity = FacebookConnectSEntity(accessToken)
                val call = ProfileApiHolder.getApi().connectFacebook(entity)
                requestManager.enqueue(call, FacebookConnectCallback(requestManager), "facebook_connect")
            }
        } else {
            DialogLauncher.showNetworkOfflineDialog(activity!!)
        }
    }

    /**
     * Sends the code from the Instagram login dialog, deduplicated under its own tag, separate
     * from the Facebook tag.
     */
    private fun postInstagramConnect(code: String) {
        if (NetworkUtils.isOnline(activity!!)) {
            if (!requestManager.isRunning("instagram_connect")) {
                showProgress(R.string.global_sending)

                val entity = InstagramConnectSEntity(code, null)
                val call = ProfileApiHolder.getApi().connectInstagram(entity)
                requestManager.enqueue(call, InstagramConnectCallback(requestManager), "instagram_connect")
            }
        } else {
            DialogLauncher.showNetworkOfflineDialog(activity!!)
        }
    }

    /**
     * The request carries no body, and its callback is typed Void, so a success brings no data
     * back and only a toast is shown.
     */
    private fun postInstagramDisconnect() {
        if (NetworkUtils.isOnline(activity!!)) {
            if (!requestManager.isRunning("instagram_disconnect")) {
                showProgress(R.string.global_sending)

                val call = ProfileApiHolder.getApi().disconnectInstagram()
                requestManager.enqueue(call, InstagramDisconnectCallback(requestManager), "instagram_disconnect")
            }
        } else {
            DialogLauncher.showNetworkOfflineDialog(activity!!)
        }
    }


    /**
     * Glide expects disk clearing off the main thread, hence the AsyncTask, while clearMemory runs
     * here on the calling thread; the toast appears at once, before the background disk clear has
     * finished.
     */
    fun clearPhotoCache() {
        AsyncTask.execute(ClearCacheTask)
        Glide.get(GrizzlyApplication.getContext()).clearMemory()

        Toast.makeText(activity!!, R.string.global_clear_photo_cache_done, Toast.LENGTH_LONG).show()
    }

    /**
     * Does nothing when no profile is loaded or Facebook is already connected; this method only
     * ever starts a connect.
     */
    fun showFacebookLogin() {
        val profile = MyProfileManager.getInstance().profile ?: return

        if (profile.social?.facebookId != null) {
            return
        }

        // view must be a Fragment, or the cast throws. The login result comes back through
        // handleActivityResult.
        facebookHelper!!.logInWithFragment(view as Fragment, facebookHelper!!.getReadPermissions())
    }

    /**
     * Called by FacebookSignUpProvider after a login; the access token is passed to the server
     * connect request through runOnUiThread.
     */
    override fun onUserReady(signUpProviderUser: SignUpProviderUser, deniedPermissions: Set<String>) {
        runOnUiThread {
            postFacebookConnect(signUpProviderUser.accessToken)
        }
    }

    /**
     * A login failure before any server request only logs and shows the generic error dialog, with
     * no Facebook logout, unlike the server error paths in FacebookConnectCallback.
     */
    override fun onError(exception: Exception) {
        runOnUiThread {
            Logger.log("FB connect error: $exception")

            DialogLauncher.showGlobalErrorDialog(activity!!)
        }
    }

    /**
     * Any exception while reading the version name or starting the chooser is caught and only
     * logged, so the user sees nothing in that case.
     */
    fun sendFeedbackEmail() {
        try {
            val versionName = activity!!.packageManager.getPackageInfo(activity!!.packageName, 0).versionName

            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "plain/text"
            intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("help@service.example"))
            intent.putExtra(Intent.EXTRA_SUBJECT, resources.getString(R.string.global_feedback))
            intent.putExtra(Intent.EXTRA_TEXT, "\n\n\nGrizzly, Version $versionName, Android")

            activity!!.startActivity(Intent.createChooser(intent, ""))
        } catch (e: Exception) {
            Logger.error("$e")
        }
    }

    /**
     * The login started in showFacebookLogin reaches the provider only through this forwarded
     * result, dispatched via runOnUiThread.
     */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent) {
        runOnUiThread {
            facebookHelper!!.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Opens the FAQ inside WebViewActivity, whereas the privacy policy and terms are handed to an
     * external viewer.
     */
    fun openFaq() {
        AnalyticsTracker.trackFaqOpened()

        activity!!.startActivity(WebViewActivity.newIntent(activity!!, getString(R.string.title_faq), "http://www.service.example/faq"))
    }

    /**
     * If no app can handle the view intent, the exception is printed and nothing is shown to the
     * user.
     */
    fun openPrivacyPolicy() {
        AnalyticsTracker.trackPrivacyPolicy()

        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.service.example/privacy"))
            activity!!.startActivity(intent)
        } catch (ex: ActivityNotFoundException) {
            ex.printStackTrace()
        }
    }

    /**
     * Same handling as openPrivacyPolicy, with its own analytics event.
     */
    fun openTerms() {
        AnalyticsTracker.trackTermsOfService()

        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.service.example/terms"))
            activity!!.startActivity(intent)
        } catch (ex: ActivityNotFoundException) {
            ex.printStackTrace()
        }
    }

    fun openAppSettings() {
        DialogLauncher.showAppSettingsDialog(activity!!)
    }

    fun openEmailSettings() {
        // hasEmail is computed in onViewAttached, so this reflects the profile as it was when the
        // screen last started.
        activity!!.startActivity(EmailSettingsActivity.newIntent(context!!, hasEmail.get()))
    }

    fun openPasswordSettings() {
        activity!!.startActivity(PasswordSettingsActivity.newIntent(context!!))
    }

    /**
     * Chooses by instagramName in the manager's current profile; with no profile loaded the tap is
     * ignored.
     */
    fun toggleInstagram() {
        val profile = MyProfileManager.getInstance().profile ?: return

        if (profile.social?.instagramName != null) {
            // Disconnect
            showInstagramDisconnectDialog()
        } else {
            // Connect
            showInstagramLoginDialog()
        }
    }

    /**
     * Removing the listener here pairs with the add in onViewAttached, keeping profile updates
     * from calling into a detached view.
     */
    override fun onViewDetached(finalDetachment: Boolean) {
        super.onViewDetached(finalDetachment)

        MyProfileManager.getInstance().removeListener(profileListener)
    }

    /**
     * Fields are filled from the current profile before the listener is added, so the screen shows
     * existing data even if no load event follows; for example, a displayEmail of two spaces gives
     * hasEmail false.
     */
    override fun onViewAttached(firstAttachment: Boolean) {
        super.onViewAttached(firstAttachment)

        profileLiveData.set(MyProfileManager.getInstance().profile)
        hasEmail.set(!MyProfileManager.getInstance().profile?.displayEmail.isNullOrBlank())

        updateFacebookButton()
        updateInstagramButton()

        MyProfileManager.getInstance().addListener(profileListener)

        // This is read on every onViewAttached, so a remote config change shows up the next time the
        // screen starts.
        instagramEnabled.set(RemoteConfigManager.getInstance().isInstagramEnabled())
    }

    /**
     * On success only a toast and analytics run; the button text changes when MyProfileManager
     * next reports a loaded profile through profileListener.
     */
    private inner class FacebookConnectCallback(callManager: RequestManager) : ApiCallback<FacebookConnectEntity>(callManager) {

        override fun onSuccess(call: Call<FacebookConnectEntity>, response: Response<FacebookConnectEntity>) {
            runOnUiThread {
                dismissProgress()

                Toast.makeText(activity!!, R.string.global_facebook_connected, Toast.LENGTH_LONG).show()
                AnalyticsTracker.trackFacebookConnected()
            }
        }

        /**
         * After a server rejection the Facebook SDK session is logged out; if the logout throws,
         * the exception is logged and not rethrown.
         */
        override fun onApiError(call: Call<FacebookConnectEntity>, errorResponse: ApiError) {
            runOnUiThread {
                dismissProgress()

                ApiErrorHandler.handleError(activity!!, errorResponse)

                try {
                    LoginManager.getInstance().logOut()
                } catch (e: Exception) {
                    Logger.error("facebook logout" + e)
                }
            }
        }

        /**
         * Failures reported here get the same Facebook logout as API errors, after the generic
         * failure handling.
         */
        override fun onFailure(call: Call<FacebookConnectEntity>, throwable: Throwable) {
            runOnUiThread {
                dismissProgress()

                ApiErrorHandler.handleFailure(activity!!)

                try {
                    LoginManager.getInstance().logOut()
                } catch (e: Exception) {
                    Logger.error("facebook logout" + e)
                }
            }
        }
    }

    /**
     * Mirrors FacebookConnectCallback but without analytics or any logout on error.
     */
    private inner class InstagramConnectCallback internal constructor(callManager: RequestManager) : ApiCallback<InstagramConnectEntity>(callManager) {

        override fun onSuccess(call: Call<InstagramConnectEntity>, response: Response<InstagramConnectEntity>) {
            runOnUiThread {
                dismissProgress()

                Toast.makeText(activity!!, R.string.global_instagram_connected, Toast.LENGTH_LONG).show()
            }
        }

        override fun onApiError(call: Call<InstagramConnectEntity>, errorResponse: ApiError) {
            runOnUiThread {
                dismissProgress()

                ApiErrorHandler.handleError(activity!!, errorResponse)
            }
        }

        override fun onFailure(call: Call<InstagramConnectEntity>, throwable: Throwable) {
            runOnUiThread {
                dismissProgress()

                ApiErrorHandler.handleFailure(activity!!)
            }
        }
    }

    /**
     * Handles the disconnect result; as with connect, the button label changes only through
     * profileListener.
     */
    private inner class InstagramDisconnectCallback internal constructor(callManager: RequestManager) : ApiCallback<Void>(callManager) {

        override fun onSuccess(call: Call<Void>, response: Response<Void>) {
            runOnUiThread {
                dismissProgress()

                Toast.makeText(activity!!, R.string.global_instagram_disconnected, Toast.LENGTH_LONG).show()
            }
        }

        override fun onApiError(call: Call<Void>, errorResponse: ApiError) {
            runOnUiThread {
                dismissProgress()

                ApiErrorHandler.handleError(activity!!, errorResponse)
            }
        }

        override fun onFailure(call: Call<Void>, throwable: Throwable) {
            runOnUiThread {
                dismissProgress()

                ApiErrorHandler.handleFailure(activity!!)
            }
        }
    }
}
