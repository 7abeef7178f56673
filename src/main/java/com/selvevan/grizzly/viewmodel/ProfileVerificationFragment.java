/*
 * One step of a secondary navigation flow that offers profile verification. startVerification logs
 * the opening and launches the verification activity with request code 345. The result returns
 * through onVerificationResult and is handled on the UI thread. Only an OK result for code 345
 * calls completeVerification, which tells the secondary listener to proceed.
 */
package com.selvevan.grizzly.viewmodel;

import android.app.Activity;
import android.content.Intent;

import com.selvevan.grizzly.activity.ProfileVerificationActivity;
import com.selvevan.grizzly.binding.CardBinding;
import com.selvevan.grizzly.utility.AnalyticsTracker;
import com.selvevan.grizzly.utility.SessionManager;

public class ProfileVerificationFragment
  extends SecondaryNavigationFragment<CardBinding> {

  private void handleVerificationResult(int requestCode, int resultCode) {
    switch (requestCode) {
      case 345:
        if (resultCode == Activity.RESULT_OK) {
          completeVerification();
        }
        break;
    }
  }

  public void onVerificationResult(int requestCode,
                                   int resultCode,
                                   Intent data) {
    runOnUiThread(() -> handleVerificationResult(requestCode, resultCode));
  }

  public void completeVerification() {
    requireSecondaryListener().proceed();
  }

  public void startVerification() {
    AnalyticsTracker.trackProfileVerificationOpened(true);
    // started from this step's fragment, whose onActivityResult hands the result back here
    getView().startActivityForResult(ProfileVerificationActivity.newIntent(getActivity()), 345);
  }


  @Override
  public void onViewModelCreated() {
    super.onViewModelCreated();
    // The session's prompt flag is cleared as soon as this step's view model is created, whether
    // or not verification later completes.
    SessionManager.getInstance().getStore().setPromptVerification(false);
  }
}
