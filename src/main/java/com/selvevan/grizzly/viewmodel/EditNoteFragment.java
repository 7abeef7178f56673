/*
 * Lets the user edit the note attached to one encounter user. When the view model is created, it
 * reads that user from the view's bundle under "encounter" and seeds noteText with the stored
 * note. saveNote sends noteText to the encounter API through requestManager under the tag
 * "update_saved_phrases", or shows an offline dialog when there is no network. UpdateNoteCallback
 * moves each outcome onto the UI thread. On success it spreads the note through EncounterFeed and
 * leaves the screen; on failure it hands off to ApiErrorHandler. Destroying the view model cancels
 * every request that requestManager holds.
 */
package com.selvevan.grizzly.viewmodel;

import android.os.Bundle;

import androidx.databinding.ObservableField;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding.SimpleBinding2;
import com.selvevan.grizzly.encounter.EncounterFeed;
import com.selvevan.grizzly.entity.encounter.EncounterUserEntity;
import com.selvevan.grizzly.entity.request.UserNoteSEntity;
import com.selvevan.grizzly.rest.ApiError;
import com.selvevan.grizzly.rest.ApiErrorHandler;
import com.selvevan.grizzly.rest.api.EncounterApiHolder;
import com.selvevan.grizzly.rest.request.ApiCallback;
import com.selvevan.grizzly.rest.request.RequestManager;
import com.selvevan.grizzly.utility.DialogLauncher;
import com.selvevan.grizzly.utility.KeyboardUtils;
import com.selvevan.grizzly.utility.NetworkUtils;

import retrofit2.Call;
import retrofit2.Response;

public class EditNoteFragment extends BaseFragment<SimpleBinding2> {

  /**
   * saveNote reads this text to build the request, and onNoteSaved reads it again to update
   * EncounterFeed.
   */
  public final ObservableField<String> noteText = new ObservableField<>();
  /**
   * Only loadEncounterArgs sets this field, yet onViewModelCreated and both network paths
   * dereference it, so the bundle needs an "encounter" entry.
   */
  private EncounterUserEntity encounterUser;

  private void loadEncounterArgs(Bundle args) {
    // If the key is missing, encounterUser keeps whatever value it already had.
    if (args.containsKey("encounter")) {
      encounterUser = args.getParcelable("encounter");
    }
  }

  public void saveNote() {
    if (NetworkUtils.isOnline(getActivity())) {
      // A second save while this tag is in flight is dropped silently, with no progress shown, so
      // only one note update runs at a time.
      if (!requestManager.isRunning("update_saved_phrases")) {
        showProgress(R.string.global_sending);
        String note = noteText.get();
        UserNoteSEntity userNoteSEntity = new UserNoteSEntity(note);
        Call<Void> call = EncounterApiHolder
          .getApi()
          .updateNote(encounterUser.getId(), userNoteSEntity);
        // This tag must match the one passed to isRunning above, or the duplicate guard stops
        // working.
        requestManager.enqueue(call,
                               new UpdateNoteCallback(requestManager),
                               "update_saved_phrases");
      }
    } else {
      DialogLauncher.showNetworkOfflineDialog(getActivity());
    }
  }

  @Override
  public void onViewModelCreated() {
    super.onViewModelCreated();
    if (getView().getBundle() != null) {
      loadEncounterArgs(getView().getBundle());
    }
    // Runs after the bundle is read, so the field starts with the note of the user just loaded.
    noteText.set(encounterUser.getNote());
  }

  @Override
  public void onViewModelDestroyed() {
    super.onViewModelDestroyed();
    // cancelAll drops a pending note update along with every other request this manager tracks, so
    // no callback acts on a torn-down screen.
    if (requestManager != null) {
      requestManager.cancelAll();
    }
  }


  /**
   * A non-static inner class, so it can reach encounterUser, noteText and the fragment's progress
   * and activity helpers.
   */
  private class UpdateNoteCallback extends ApiCallback<Void> {

    public UpdateNoteCallback(RequestManager requestManager) {
      super(requestManager);
    }

    private void showServerError(ApiError error) {
      dismissProgress();
      ApiErrorHandler.handleError(getActivity(), error);
    }

    private void showNetworkError() {
      dismissProgress();
      ApiErrorHandler.handleFailure(getActivity());
    }

    /**
     * Pushes the note into EncounterFeed before closing, so the saved text is shared out before
     * onBackPressed leaves the screen.
     */
    private void onNoteSaved() {
      EncounterFeed.setNoteEverywhere(encounterUser.getId(),
                                      noteText.get());
      dismissProgress();
      KeyboardUtils.hideKeyboard(getActivity());
      getActivity().onBackPressed();
    }

    @Override
    public void onApiError(Call<Void> call, ApiError error) {
      runOnUiThread(() -> showServerError(error));
    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {
      runOnUiThread(() -> showNetworkError());
    }

    @Override
    public void onSuccess(Call<Void> call, Response<Void> response) {
      runOnUiThread(() -> onNoteSaved());
    }
  }
}
