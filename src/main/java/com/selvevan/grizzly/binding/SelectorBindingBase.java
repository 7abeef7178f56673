/*
 * Abstract data-binding base that exposes a SelectorLinearLayout as a public final field and holds
 * a favorite encounter item, which callers can read back through the getter.
 */
package com.selvevan.grizzly.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.favoriteencounter.FavoriteEncounterItem;
import com.selvevan.grizzly.view.SelectorLinearLayout;

public abstract class SelectorBindingBase extends ViewDataBinding {
    protected FavoriteEncounterItem selectionState;
    
    @NonNull
    public final SelectorLinearLayout selectorLayout;
    
    protected SelectorBindingBase(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount, SelectorLinearLayout selectorLayout) {
        super(bindingComponent, root, localFieldCount);
        this.selectorLayout = selectorLayout;
    }
    @Nullable
    public FavoriteEncounterItem getSelectionState() {
        return selectionState;
    }
}
