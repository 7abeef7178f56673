/*
 * Abstract base holding a GalleryViewModel, the included toolbar binding and the ViewPager.
 * GalleryBinding extends it, and its executeBindings sets the pager adapter from this model.
 */
package com.selvevan.grizzly.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.selvevan.grizzly.viewmodel.GalleryViewModel;

public abstract class ViewPagerBinding extends ViewDataBinding {

    protected GalleryViewModel mViewModel;
    public final ToolbarBinding4 toolbar;
    public final ViewPager pager;

    protected ViewPagerBinding(Object _bindingComponent, View _root, int _localFieldCount, ToolbarBinding4 toolbar,
                             ViewPager pager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.pager = pager;
    }
}
