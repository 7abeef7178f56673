/*
 * Hosts the conversation list view model in a tab page that carries its own toolbar, and serves as
 * the SnackbarProvider the list asks for its deletion message.
 */
package com.selvevan.grizzly.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.snackbar.Snackbar;
import com.selvevan.grizzly.BR;
import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding.ContainerBinding2;
import com.selvevan.grizzly.callback.SnackbarProvider;
import com.selvevan.grizzly.viewmodel.ConversationListFragment;

import cz.kinst.jakub.viewmodelbinding.ViewModelBindingConfig;

/**
 * The main screen's conversations tab (view model ConversationListFragment); a swiped-away conversation is
 * deleted once the undo snackbar this page makes is gone.
 */
public class ConversationsFragment extends ToolbarFragment<ContainerBinding2, ConversationListFragment> implements SnackbarProvider {

    public static ConversationsFragment newInstance() {
        return new ConversationsFragment();
    }

    @Override
    public ViewModelBindingConfig<ConversationListFragment> getViewModelBindingConfig() {
        return new ViewModelBindingConfig<>(R.layout.fragment_conversations, ConversationListFragment.class, BR.viewModel);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The toolbar is part of this page's layout (toolbarLayout), so it is titled here and not
        // through the activity.
        setupToolbar(getBinding().toolbarLayout.toolbar, R.string.main_tab_conversations);
    }

    @Override
    public Snackbar getSnackbar() {
        // Builds a new Snackbar on each call, anchored to the page's root view and not yet shown;
        // showing it is left to the caller.
        return Snackbar.make(getBinding().getRoot(), R.string.conversation_deleted, Snackbar.LENGTH_LONG);
    }
}
