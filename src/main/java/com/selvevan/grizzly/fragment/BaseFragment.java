package com.selvevan.grizzly.fragment;

import androidx.databinding.ViewDataBinding;

import cz.kinst.jakub.viewmodelbinding.ViewModel;
import cz.kinst.jakub.viewmodelbinding.ViewModelFragment;

/**
 * Base of the app's Fragment hosts of a view model (the tab pages of the main screen, the profile pages).
 */
public abstract class BaseFragment<B extends ViewDataBinding, VM extends ViewModel<B>> extends ViewModelFragment<B, VM> {
}
