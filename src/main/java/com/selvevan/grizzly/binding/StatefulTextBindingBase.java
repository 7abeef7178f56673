/*
 * Abstract data-binding base for a purchase layout. It exposes a buy button, a StatefulLayout and
 * a description TextView as public final fields and holds a purchase view model for subclasses.
 */
package com.selvevan.grizzly.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.view.StatefulLayout;
import com.selvevan.grizzly.viewmodel.PremiumPurchaseViewModel;

public abstract class StatefulTextBindingBase extends ViewDataBinding {
    @NonNull
    public final Button buyButton;
    
    @NonNull
    public final StatefulLayout statefulLayout;
    
    @NonNull
    public final TextView descriptionText;
    
    protected PremiumPurchaseViewModel mViewModel;
    
    /**
     * ViewDataBinding is set up with the root and the observed-field count first; the view fields
     * are then assigned once, here.
     */
    protected StatefulTextBindingBase(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount, Button button, FrameLayout buttonLayout, StatefulLayout stateful, TextView textView) {
        super(bindingComponent, root, localFieldCount);
        this.buyButton = button;
        this.statefulLayout = stateful;
        this.descriptionText = textView;
    }
}
