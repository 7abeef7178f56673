package com.selvevan.grizzly.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.view.VerticalViewPager;
import com.selvevan.grizzly.view.ViewPagerIndicator;
import com.selvevan.grizzly.viewmodel.UserProfileViewModel;

/**
 * Base binding for the vertical pager screen; the view references are fixed at construction and
 * never reassigned.
 */
public abstract class ScreenPagerBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final LinearLayout footer;
    @NonNull
    public final VerticalViewPager pager;
    @NonNull
    public final ViewPagerIndicator indicator;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final TextView titleView;
    /**
     * Bound view model, assigned by the concrete binding's setter so that data binding is
     * notified.
     */
    @Bindable
    protected UserProfileViewModel viewModel;

    /**
     * The content layout is accepted but not stored, so subclasses cannot reach it through this
     * base class.
     */
    protected ScreenPagerBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout container
            , RelativeLayout content, VerticalViewPager pager,
                                 ViewPagerIndicator indicator, ScrollView scrollView,
                                 TextView titleView, LinearLayout footer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.pager = pager;
        this.indicator = indicator;
        this.scrollView = scrollView;
        this.titleView = titleView;
        this.footer = footer;
    }

}
