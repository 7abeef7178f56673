package com.selvevan.grizzly.activity;

import android.content.Context;
import android.content.Intent;

import com.selvevan.grizzly.BR;
import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding.WebViewBinding;
import com.selvevan.grizzly.viewmodel.WebViewModel;

import cz.kinst.jakub.viewmodelbinding.ViewModelBindingConfig;

/**
 * Shows one web page (FAQ, photo rules, ...) with its title.
 */
public class WebViewActivity extends BaseViewModelActivity<WebViewBinding, WebViewModel> {

    public static Intent newIntent(Context context, String title, String url) {
        return new Intent(context, WebViewActivity.class).putExtra("title", title).putExtra("url", url);
    }

    @Override
    public ViewModelBindingConfig<WebViewModel> getViewModelBindingConfig() {
        return new ViewModelBindingConfig<>(R.layout.activity_web_view, WebViewModel.class, BR.viewModel);
    }

    @Override
    protected CharSequence getToolbarTitle() {
        return getIntent().getStringExtra("title");
    }
}
