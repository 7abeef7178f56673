/*
 * Hosts a ViewPager of profile pages whose adapter comes from the view model, and, as
 * EncounterProfileView, forwards page events (encounter set, callbacks, favorite change, expand
 * and collapse) to EncounterDetailFragment and shows toasts for actions sent. The intent extras
 * choose the mode: none for the own profile, "encounter_id" for a single profile, "cache" for the
 * favorites list. hostFlag and showPhotoActions are observable state that is handed out through
 * getters and shared with whoever binds to it. invalidateMenu rebuilds the report item from the
 * view model's loaded flag, at creation and on every later call.
 */
package com.selvevan.grizzly.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.widget.Toast;

import androidx.databinding.ObservableBoolean;

import com.selvevan.grizzly.BR;
import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding.PhotoPagerBinding;
import com.selvevan.grizzly.callback.EncounterProfileView;
import com.selvevan.grizzly.entity.encounter.EncounterUserEntity;
import com.selvevan.grizzly.enums.EncountersCacheType;
import com.selvevan.grizzly.fragment.EncounterCallbacks;
import com.selvevan.grizzly.viewmodel.EncounterDetailFragment;

import cz.kinst.jakub.viewmodelbinding.ViewModelBindingConfig;

/**
 * A user's profile (view model EncounterDetailFragment) as a pager of profile pages (EncounterCallbacks):
 * one profile loaded by id, the own profile (no extras), or the viewer's favorites list to swipe through.
 */
public class UserProfileActivity extends BaseViewModelActivity<PhotoPagerBinding, EncounterDetailFragment> implements EncounterProfileView {

    /** Whether the toolbar and the action buttons show over the profile (EncounterDetailFragment.toggleHostFlag). */
    private final ObservableBoolean hostFlag = new ObservableBoolean(true);
    /**
     * False until onCreate, which sets it to true only for the own-profile intent.
     */
    private final ObservableBoolean showPhotoActions = new ObservableBoolean(false);

    /** The own profile. */
    public static Intent newIntent(Context context) {
        return new Intent(context, UserProfileActivity.class);
    }

    /** One user's profile, loaded fresh by its id. */
    public static Intent newIntent(Context context, EncounterUserEntity user) {
        // Puts both the entity and its id; user must not be null, or getId() throws before the
        // intent is built.
        return newIntent(context).putExtra("encounter", user).putExtra("encounter_id", user.getId());
    }

    /** One user's profile by id. */
    public static Intent newIntent(Context context, long userId) {
        return newIntent(context).putExtra("encounter_id", userId);
    }

    /** The viewer's favorites list, opened at the given user. */
    public static Intent newMyListIntent(Context context, EncounterUserEntity user) {
        // Sets no "encounter_id"; the "cache" extra with MY_FAVORITE selects the list, and
        // "encounter" marks where to start.
        return newIntent(context).putExtra("encounter", user).putExtra("cache", EncountersCacheType.MY_FAVORITE);
    }

    @Override
    public ViewModelBindingConfig<EncounterDetailFragment> getViewModelBindingConfig() {
        return new ViewModelBindingConfig<>(R.layout.activity_user_profile, EncounterDetailFragment.class, BR.viewModel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only newIntent(Context) adds no extras, so getExtras() is null and the photo actions
        // show only there; every other factory adds at least one extra.
        showPhotoActions.set(getIntent().getExtras() == null);
        // The adapter must be in place before setCurrentItem, or the jump below has no pages to
        // land on.
        getBinding().pager.setAdapter(getViewModel().createPagerAdapter());
        int position = getViewModel().getEncounterPosition();
        // Page 0 is where the pager starts, so only a later page needs a jump; false skips the
        // scroll animation so the screen opens directly on it.
        if (position > 0) {
            getBinding().pager.setCurrentItem(position, false);
        }
        // Every menu click reports the user without checking the item id, because invalidateMenu
        // adds at most the report item.
        getBinding().includedBinding.toolbar.setOnMenuItemClickListener(item -> {
            getViewModel().reportUser();
            return true;
        });
        // Builds the first menu; until the view model reports loaded, it stays empty.
        invalidateMenu();
    }

    /** Coming back rebuilds the pages (the view model refills them on resume), which show collapsed again. */
    @Override
    protected void onResume() {
        // Called before super.onResume on every resume, the first one included, so the pages
        // always start collapsed.
        getViewModel().resetExpanded();
        super.onResume();
    }

    @Override
    public void setEncounter(EncounterUserEntity encounter) {
        getViewModel().setEncounter(encounter);
        // A null encounter is still passed to the view model, but then the toolbar keeps its old
        // title.
        if (encounter != null) {
            getBinding().includedBinding.toolbar.setTitle(encounter.getDisplayName());
        }
    }

    @Override
    public void setEncounterCallbacks(EncounterCallbacks callbacks) {
        getViewModel().setListener(callbacks);
    }

    /** Reporting is offered once a profile of another user is shown. */
    @Override
    public void invalidateMenu() {
        Menu menu = getBinding().includedBinding.toolbar.getMenu();
        menu.clear();
        if (getViewModel().isLoaded()) {
            // The string resource id serves as both the item id and its title.
            menu.add(Menu.NONE, R.string.global_report, Menu.NONE, R.string.global_report)
                    .setShowAsAction(android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }
    }

    @Override
    public void onGrrrrSent() {
        Toast.makeText(this, R.string.global_grrrr, Toast.LENGTH_SHORT).show();
    }

    @Override
    public ObservableBoolean getHostFlag() {
        return hostFlag;
    }

    @Override
    public void onFavoriteUpdated() {
        getViewModel().onFavoriteRemoved();
    }

    @Override
    public void onInfoRequested() {
        EncounterUserEntity user = (EncounterUserEntity) getIntent().getParcelableExtra("encounter");
        // Only intents from newIntent(Context, EncounterUserEntity) and newMyListIntent carry
        // "encounter"; for the others the name is an empty string.
        Toast.makeText(this, getString(R.string.chat_request_info_sent, user != null ? user.getDisplayName() : ""), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void expandProfile() {
        // Toggles only when the state differs, so repeated expand calls never flip the profile
        // back to collapsed; collapseProfile mirrors this.
        if (!getViewModel().expanded.get()) {
            getViewModel().toggleExpanded();
        }
    }

    @Override
    public void collapseProfile() {
        if (getViewModel().expanded.get()) {
            getViewModel().toggleExpanded();
        }
    }

    @Override
    public ObservableBoolean getShowPhotoActions() {
        return showPhotoActions;
    }
}
