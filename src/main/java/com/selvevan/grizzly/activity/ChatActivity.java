/*
 * Hosts one chat's view model and acts for it through ProfileActions: the view model calls back to
 * scroll the message list, show or hide the keyboard, focus and rewind the GIF search, and rebuild
 * the menu once the favorite or access state has loaded. The toolbar menu uses string resource ids
 * as item ids, and the click listener dispatches on those same ids, so labels and actions stay in
 * step. Permission results go to the view model's onPermissionsResult.
 */
package com.selvevan.grizzly.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.selvevan.grizzly.BR;
import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding.RecordingBinding;
import com.selvevan.grizzly.callback.ProfileActions;
import com.selvevan.grizzly.entity.encounter.EncounterUserEntity;
import com.selvevan.grizzly.fcm.FcmMessageHandler;
import com.selvevan.grizzly.viewmodel.ChatViewModel;

import cz.kinst.jakub.viewmodelbinding.ViewModelBindingConfig;

/**
 * The chat with one user (extra "encounter"); opened from a notification it also carries "notification_type".
 * Its toolbar menu: the user's profile, favorite, private photo access, report, block.
 */
public class ChatActivity extends BaseViewModelActivity<RecordingBinding, ChatViewModel> implements ProfileActions {

    public static Intent newIntent(Context context, EncounterUserEntity user) {
        return new Intent(context, ChatActivity.class).putExtra("encounter", user);
    }

    public static Intent newIntent(Context context, EncounterUserEntity user, FcmMessageHandler.NotificationType type) {
        return newIntent(context, user).putExtra("notification_type", type);
    }

    @Override
    public ViewModelBindingConfig<ChatViewModel> getViewModelBindingConfig() {
        return new ViewModelBindingConfig<>(R.layout.activity_chat, ChatViewModel.class, BR.viewModel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding's included toolbar is used directly. Its title becomes the other user's
        // display name; if the view model has no user, the toolbar keeps whatever title the base
        // class set.
        Toolbar toolbar = getBinding().toolbar.toolbar;
        EncounterUserEntity user = getViewModel().getUser();
        if (user != null) {
            toolbar.setTitle(user.getDisplayName());
        }
        // The listener returns true for every item, so an unknown id is consumed with no action.
        toolbar.setOnMenuItemClickListener(item -> {
            int id = item.getItemId();
            if (id == R.string.chat_menu_profile) {
                getViewModel().openUserProfile();
            } else if (id == R.string.favorite_add || id == R.string.favorite_remove) {
                getViewModel().toggleFavoriteFromMenu();
            } else if (id == R.string.chat_menu_grant_access || id == R.string.chat_menu_revoke_access) {
                getViewModel().toggleAccessFromMenu();
            } else if (id == R.string.global_report) {
                getViewModel().openReportMenu();
            } else if (id == R.string.global_block) {
                getViewModel().confirmBlock();
            }
            return true;
        });
        buildMenu();
    }

    /** The menu follows the view model's favorite and access state. */
    private void buildMenu() {
        Menu menu = getBinding().toolbar.toolbar.getMenu();
        // Clearing first lets this run again on each state change without duplicating items.
        // Whatever isFavorite and isAccessGranted return at that moment decides the labels, which
        // is why it reruns when either state loads.
        menu.clear();
        menu.add(Menu.NONE, R.string.chat_menu_profile, Menu.NONE, R.string.chat_menu_profile);
        int favorite = getViewModel().isFavorite() ? R.string.favorite_remove : R.string.favorite_add;
        menu.add(Menu.NONE, favorite, Menu.NONE, favorite);
        int access = getViewModel().isAccessGranted() ? R.string.chat_menu_revoke_access : R.string.chat_menu_grant_access;
        menu.add(Menu.NONE, access, Menu.NONE, access);
        menu.add(Menu.NONE, R.string.global_report, Menu.NONE, R.string.global_report);
        menu.add(Menu.NONE, R.string.global_block, Menu.NONE, R.string.global_block);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getViewModel().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        getViewModel().onPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void scrollToBottom() {
        RecyclerView messages = getBinding().firstList;
        // The guard keeps an empty or unset list from scrolling to position -1.
        if (messages.getAdapter() != null && messages.getAdapter().getItemCount() > 0) {
            messages.scrollToPosition(messages.getAdapter().getItemCount() - 1);
        }
    }

    @Override
    public void showKeyboard() {
        // This only focuses the message input; whether the keyboard opens is left to the system.
        getBinding().secondInput.requestFocus();
    }

    @Override
    public void hideKeyboard() {
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager input = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the soft keyboard for the focused view's window, then clears focus so the
            // input no longer holds the cursor. With no focused view, nothing happens.
            input.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            focus.clearFocus();
        }
    }

    @Override
    public void focusGiphySearch() {
        // firstInput is the GIF search field; secondInput is the message field.
        getBinding().firstInput.requestFocus();
    }

    @Override
    public void onFavoriteLoaded() {
        buildMenu();
    }

    @Override
    public void onAccessLoaded() {
        buildMenu();
    }

    @Override
    public void scrollGiphyToStart() {
        // Scrolls the GIF list, secondList, back to its first item.
        getBinding().secondList.scrollToPosition(0);
    }
}
