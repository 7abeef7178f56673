/*
 * Abstract binding base that keeps public references to a container, a vertical pager, its
 * indicator, a scroll view, a text view and a footer layout. It also holds a bindable
 * UserProfileViewModel in a protected field.
 */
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

public abstract class ScreenPagerBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final LinearLayout photoActionsView;
    @NonNull
    public final VerticalViewPager pager;
    @NonNull
    public final ViewPagerIndicator pagerIndicator;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final TextView favoriteView;
    @Bindable
    protected UserProfileViewModel mViewModel;

    /**
     * Parameter names differ from the fields they fill: indicator becomes pagerIndicator,
     * titleView becomes favoriteView and footer becomes photoActionsView, so callers must pass the
     * views in this order.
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
        this.pagerIndicator = indicator;
        this.scrollView = scrollView;
        this.favoriteView = titleView;
        this.photoActionsView = footer;
    }

}
