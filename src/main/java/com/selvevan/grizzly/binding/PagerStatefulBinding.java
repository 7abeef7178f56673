/*
 * Abstract data-binding base that stores an included toolbar binding, a HorizontalViewPager and a
 * StatefulLayout, along with a protected PremiumViewModel field. All observing and binding passes
 * are left to the concrete subclass.
 */
package com.selvevan.grizzly.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.view.HorizontalViewPager;
import com.selvevan.grizzly.view.StatefulLayout;
import com.selvevan.grizzly.viewmodel.PremiumViewModel;

public abstract class PagerStatefulBinding extends ViewDataBinding {
    @NonNull
    public final ToolbarBinding4 toolbar;
    @NonNull
    public final HorizontalViewPager pager;
    @NonNull
    public final StatefulLayout stateLayout;
    protected PremiumViewModel viewModel;

    protected PagerStatefulBinding(final Object obj, final View view, final int localFieldCount, final ToolbarBinding4 toolbar, final HorizontalViewPager pager, final StatefulLayout stateLayout) {
        super(obj, view, localFieldCount);
        this.toolbar = toolbar;
        this.pager = pager;
        this.stateLayout = stateLayout;
    }
}
