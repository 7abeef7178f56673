/*
 * Hosts the caption editor. newIntent hands the current caption in as the "caption" extra,
 * InputViewModel is bound to activity_photo_caption as viewModel, and a toolbar save action calls
 * its submit.
 */
package com.selvevan.grizzly.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.selvevan.grizzly.BR;
import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding.InputBaseBinding;
import com.selvevan.grizzly.viewmodel.InputViewModel;

import cz.kinst.jakub.viewmodelbinding.ViewModelBindingConfig;

/**
 * Edit a photo caption; the text is the result ("caption").
 */
public class PhotoCaptionActivity extends BaseViewModelActivity<InputBaseBinding, InputViewModel> {

    public static Intent newIntent(Context context, String caption) {
        // putExtra accepts a null caption and stores it as null.
        return new Intent(context, PhotoCaptionActivity.class).putExtra("caption", caption);
    }

    @Override
    public ViewModelBindingConfig<InputViewModel> getViewModelBindingConfig() {
        return new ViewModelBindingConfig<>(R.layout.activity_photo_caption, InputViewModel.class, BR.viewModel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Save is the only way this activity calls submit; leaving with back never reaches it from
        // here.
        addToolbarAction(R.string.global_save, () -> getViewModel().submit());
    }
}
