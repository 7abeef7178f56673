/*
 * Builds a SearchView in code, fills it with the view model's starting query and puts it in the
 * toolbar, expanded, as an always-shown action item. As the NamedItem host, the activity gives out
 * the trimmed query text through getSearchQuery; the keyboard's search key makes the view model
 * run its search.
 */
package com.selvevan.grizzly.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;

import com.selvevan.grizzly.BR;
import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding.SquareToolbarBinding;
import com.selvevan.grizzly.callback.NamedItem;
import com.selvevan.grizzly.viewmodel.EncounterViewModel;

import cz.kinst.jakub.viewmodelbinding.ViewModelBindingConfig;

/**
 * Finds one user by username or id (view model EncounterViewModel); the query is typed into the toolbar's
 * search field and sent with the keyboard's search key.
 */
public class SearchActivity extends BaseViewModelActivity<SquareToolbarBinding, EncounterViewModel> implements NamedItem {

    /**
     * Created in onCreate; getSearchQuery must not run before that.
     */
    private SearchView searchView;

    /** The search screen, with the query to start from (extra "search_string"; may be null). */
    public static Intent newIntent(Context context, String searchString) {
        return new Intent(context, SearchActivity.class).putExtra("search_string", searchString);
    }

    @Override
    public ViewModelBindingConfig<EncounterViewModel> getViewModelBindingConfig() {
        return new ViewModelBindingConfig<>(R.layout.activity_search, EncounterViewModel.class, BR.viewModel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built with the toolbar's context so it picks up the toolbar's theme.
        searchView = new SearchView(getBinding().toolbar.getContext());
        // Not iconified means the text field shows right away instead of a search icon.
        searchView.setIconified(false);
        // false fills the field without submitting, so no search runs when the screen opens.
        searchView.setQuery(getViewModel().getSearchString(), false);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                getViewModel().search();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // false leaves text changes to the SearchView's default handling; searching waits
                // for submit.
                return false;
            }
        });
        // The string resource id also serves as the menu item's id.
        MenuItem item = getBinding().toolbar.getMenu().add(Menu.NONE, R.string.action_search, Menu.NONE, R.string.action_search);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        item.setActionView(searchView);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key as the launch extra, trimmed like every read through
        // getSearchQuery.
        outState.putString("search_string", getSearchQuery());
    }

    @Override
    public String getSearchQuery() {
        return searchView.getQuery().toString().trim();
    }
}
