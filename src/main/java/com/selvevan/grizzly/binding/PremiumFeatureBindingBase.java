/*
 * Abstract data-binding base that holds the premium feature entity a subclass layout renders in a
 * nullable protected field; it declares no views.
 */
package com.selvevan.grizzly.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.entity.premium.PremiumFeatureItemEntity;

public abstract class PremiumFeatureBindingBase extends ViewDataBinding {
    @Nullable
    protected PremiumFeatureItemEntity item;
    
    protected PremiumFeatureBindingBase(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
