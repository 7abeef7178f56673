/*
 * Lets the user edit a list of saved message phrases and upload it. On view attach, `phrases` is
 * filled from the profile's saved phrases, but only on the first attachment; when the list is
 * still empty, five built-in strings are used instead. `addPhrase` appends the bound input text
 * and dismisses the host activity through `Dismissable`, and clicking an item removes it.
 * `onSubmitClicked` sends every item's text in one request tagged "update_saved_phrases", and
 * `SavePhrasesCallback` handles the outcome on the UI thread.
 */
package com.selvevan.grizzly.viewmodel;

import com.selvevan.grizzly.BR;
import com.selvevan.grizzly.utility.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding.BaseBindingWithRecycler;
import com.selvevan.grizzly.callback.Dismissable;
import com.selvevan.grizzly.entity.request.SavedPhrasesSEntity;
import com.selvevan.grizzly.item.TextItem;
import com.selvevan.grizzly.rest.ApiError;
import com.selvevan.grizzly.rest.ApiErrorHandler;
import com.selvevan.grizzly.rest.api.ProfileApiHolder;
import com.selvevan.grizzly.rest.request.ApiCallback;
import com.selvevan.grizzly.rest.request.RequestManager;
import com.selvevan.grizzly.services.MyProfileManager;
import com.selvevan.grizzly.utility.AnalyticsTracker;
import com.selvevan.grizzly.utility.DialogLauncher;
import com.selvevan.grizzly.utility.KeyboardUtils;
import com.selvevan.grizzly.utility.NetworkUtils;

import com.annimon.stream.Stream;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class BottomSheetViewModel extends BaseFragment<BaseBindingWithRecycler> implements TextItem.TextItemListener {

    public final ItemBinding itemBinding = ItemBinding.of(BR.itemViewModel, R.layout.item_saved_phrases_item);
    private final ObservableField<String> phraseInput = new ObservableField<>();
    public final ObservableList<TextItem> phrases = new ObservableArrayList<>();

    /**
     * The host activity must implement Dismissable; if it does not, the failed cast is rethrown
     * with a message naming the activity class.
     */
    private Dismissable requireListener() {
        try {
            return (Dismissable) getActivity();
        } catch (ClassCastException ex) {
            throw new ClassCastException(getActivity().getClass().toString() + " must implement " + Dismissable.class.toString());
        }
    }

    private TextItem createPhrase(String text) {
        return new TextItem(text, this);
    }

    private void submitPhrases() {
        if (NetworkUtils.isOnline(getActivity())) {
            // The tag lets only one save run at a time, so a tap while a save is pending does
            // nothing and shows no second progress dialog.
            if (!requestManager.isRunning("update_saved_phrases")) {
                showProgress(R.string.global_sending);
                List<String> phraseStrings = new ArrayList<>();
                // Texts are copied in list order, so the server receives the phrases in the order
                // they are shown.
                for (TextItem phrase : phrases) {
                    phraseStrings.add(phrase.getText());
                }
                SavedPhrasesSEntity entity = new SavedPhrasesSEntity(phraseStrings);
                Call<Void> call = ProfileApiHolder.getApi().updateMessagePhrases(entity);
                requestManager.enqueue(call, new SavePhrasesCallback(requestManager), "update_saved_phrases");
            }
        } else {
            DialogLauncher.showNetworkOfflineDialog(getActivity());
        }
    }

    public void addPhrase() {
        phrases.add(new TextItem(phraseInput.get(), this));
        // The input is cleared before dismissing, so the next add starts from an empty field.
        phraseInput.set("");
        requireListener().dismiss();
    }

    public RecyclerView.LayoutManager createLayoutManager() {
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        return llm;
    }

    public ObservableField<String> getPhraseInput() {
        return phraseInput;
    }

    public void onSubmitClicked() {
        submitPhrases();
    }

    @Override
    public void onClick(TextItem phrase) {
        // tempList refers to the same observable list rather than a copy, so the removal updates
        // the recycler directly.
        List<TextItem> tempList = phrases;
        tempList.remove(tempList.indexOf(phrase));
    }


    @Override
    public void onViewAttached(boolean firstAttachment) {
        super.onViewAttached(firstAttachment);

        // Without a profile the activity is closed, but the default fill below still runs during
        // this call.
        if (MyProfileManager.getInstance().getProfile() == null) {
            getActivity().finish();
        } else if (firstAttachment && MyProfileManager.getInstance().getProfile().getSavedPhrases() != null) {
            // Saved phrases are loaded only on the first attachment and when the profile has a list.
            phrases.addAll(Stream.of(MyProfileManager.getInstance().getProfile().getSavedPhrases())
                    .map(this::createPhrase)
                    .toList());
        }

        // This also runs on later attachments, so if the user removed every phrase, the five
        // defaults come back the next time the view attaches.
        if (phrases.isEmpty()) {
            phrases.add(new TextItem(getString(R.string.saved_phrase_1), this));
            phrases.add(new TextItem(getString(R.string.saved_phrase_2), this));
            phrases.add(new TextItem(getString(R.string.saved_phrase_3), this));
            phrases.add(new TextItem(getString(R.string.saved_phrase_4), this));
            phrases.add(new TextItem(getString(R.string.saved_phrase_5), this));
        }
    }

    @Override
    public void onViewDetached(boolean finalDetachment) {
        super.onViewDetached(finalDetachment);
        // Pending requests are canceled on every detach, not only the final one, so a save in
        // flight is dropped when the view goes away.
        if (requestManager != null) {
            requestManager.cancelAll();
        }
    }

    /**
     * Each outcome dismisses the progress dialog started in submitPhrases and hops to the UI
     * thread before touching views.
     */
    private class SavePhrasesCallback extends ApiCallback<Void> {

        public SavePhrasesCallback(RequestManager requestManager) {
            super(requestManager);
        }

        private void showError(ApiError error) {
            dismissProgress();
            ApiErrorHandler.handleError(getActivity(), error);
        }

        private void showNetworkError() {
            dismissProgress();
            ApiErrorHandler.handleFailure(getActivity());
        }

        /**
         * On success the keyboard is hidden before the back press, so it does not stay open on the
         * previous screen.
         */
        private void onSaveSuccess() {
            AnalyticsTracker.trackSavedPhrasesUpdated();
            dismissProgress();
            KeyboardUtils.hideKeyboard(getActivity());
            getActivity().onBackPressed();
        }

        @Override
        public void onApiError(Call<Void> call, ApiError error) {
            runOnUiThread(() -> showError(error));
        }

        @Override
        public void onFailure(Call<Void> call, Throwable t) {
            runOnUiThread(() -> showNetworkError());
        }

        @Override
        public void onSuccess(Call<Void> call, Response<Void> response) {
            runOnUiThread(this::onSaveSuccess);
        }
    }
}
