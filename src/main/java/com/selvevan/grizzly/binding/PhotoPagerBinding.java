/*
 * Abstract base for a screen with a FrameLayout container, an included ToolbarBinding2, an
 * ImageView and a ViewPager, all exposed as public final fields. It also holds an
 * EncounterDetailFragment for subclasses. The constructor stores each view passed in and forwards
 * the component, root and field count to ViewDataBinding.
 */
package com.selvevan.grizzly.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.selvevan.grizzly.viewmodel.EncounterDetailFragment;

public abstract class PhotoPagerBinding extends ViewDataBinding {
    public final FrameLayout container;
    public final ToolbarBinding2 includedBinding;
    public final ImageView imageView;
    public final ViewPager pager;



    protected EncounterDetailFragment viewModel;

    protected PhotoPagerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout container
        , ToolbarBinding2 includedBinding
        , ImageView imageView
        , ViewPager pager
    ) {
        super(_bindingComponent, _root, _localFieldCount
        );
        this.container = container;
        this.includedBinding = includedBinding;
        this.imageView = imageView;
        this.pager = pager;
    }

}
