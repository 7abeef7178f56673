/*
 * Abstract view binding base for a two-image selector row that exposes both ImageViews and the
 * SelectorLinearLayout holding them.
 */
package com.selvevan.grizzly.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.conversation.ConversationViewModel;
import com.selvevan.grizzly.view.SelectorLinearLayout;

public abstract class BaseBindingWithSelector extends ViewDataBinding {
    public final ImageView firstImage;
    public final ImageView secondImage;
    public final SelectorLinearLayout selectorLayout;
    /**
     * The ConversationViewModel here drives the selector. Subclasses read it when binding, and it
     * stays null until they set it.
     */
    protected ConversationViewModel selectorState;

    protected BaseBindingWithSelector(Object bindingComponent, View root, int localFieldCount, ImageView firstImage, ImageView secondImage, SelectorLinearLayout selectorLayout) {
        super(bindingComponent, root, localFieldCount);
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.selectorLayout = selectorLayout;
    }
}
