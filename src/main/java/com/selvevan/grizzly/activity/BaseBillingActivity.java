package com.selvevan.grizzly.activity;

import androidx.databinding.ViewDataBinding;

import cz.kinst.jakub.viewmodelbinding.ViewModel;

/**
 * Host of a purchase screen; the subclass binds the Play billing service and hands it to its view model.
 */
public abstract class BaseBillingActivity<B extends ViewDataBinding, VM extends ViewModel<B>> extends BaseViewModelActivity<B, VM> {
}
