package com.selvevan.grizzly.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract binding base whose only addition to ViewDataBinding is a public final reference to the
 * layout's Toolbar.
 */
public abstract class ToolbarBinding4 extends ViewDataBinding {

    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    protected ToolbarBinding4(Object DataBindingUtil, View child, int variableCount
            , androidx.appcompat.widget.Toolbar toolbar
    ) {
        // variableCount is passed on as the base's count of observable slots.
        super(DataBindingUtil, child, variableCount);
        this.toolbar = toolbar;
    }

}
