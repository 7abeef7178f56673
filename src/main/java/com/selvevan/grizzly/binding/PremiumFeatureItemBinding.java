/*
 * Binds a premium feature card: a FrameLayout holding an image, whose background comes from the
 * entity's drawable resource, and a headline TextView. setItem (variable id 8) stores the entity
 * in the inherited field, sets bit 0x1 and requests a rebind, while invalidateAll sets bit 0x2.
 * executeBindings takes and clears the flags under the lock and, when either bit is set, pushes
 * the background resource and the headline to the views.
 */
package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.selvevan.grizzly.binding2.BindingAdapters;
import com.selvevan.grizzly.entity.premium.PremiumFeatureItemEntity;

public class PremiumFeatureItemBinding extends PremiumFeatureBindingBase {
    
    private static final ViewDataBinding.IncludedLayouts includes = null;
    
    private static final SparseIntArray viewsWithIds = null;
    
    /**
     * Bit 0x1 marks a new item and 0x2 a full rebind. The initial -1 keeps hasPendingBindings true
     * until the first pass.
     */
    private long dirtyFlags = -1L;
    
    @NonNull
    private final FrameLayout container;
    
    @NonNull
    private final ImageView image;
    
    @NonNull
    private final TextView headline;

    public PremiumFeatureItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three views are mapped: slot 0 is the root container, slot 1 the image and slot 2 the
        // headline.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }

    @SuppressWarnings("unchecked")
    private PremiumFeatureItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
        this.image = (ImageView) bindings[1];
        this.image.setTag(null);
        this.headline = (TextView) bindings[2];
        this.headline.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (8 == variableId) {
            setItem((PremiumFeatureItemEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable PremiumFeatureItemEntity Item) {
        this.item = Item;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Notifies this binding's observers that variable 8 changed, before the rebind is
        // requested.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String itemHeadline = null;
        PremiumFeatureItemEntity item = this.item;
        // With a null item these defaults, resource 0 and a null headline, are still passed to the
        // views rather than skipped.
        int itemBackgroundDrawableRes = 0;

        if ((dirtyFlags & 0x3L) != 0) {
                if (item != null) {
                    // read item.backgroundDrawableRes
                    itemBackgroundDrawableRes = item.getBackgroundDrawableRes();
                    // read item.headline
                    itemHeadline = item.getHeadline();
                }
        }
        // Both setters run on either bit, so a new item and a full rebind update the same two
        // views.
        if ((dirtyFlags & 0x3L) != 0) {
            BindingAdapters.setBackgroundRes(this.image, itemBackgroundDrawableRes);
            TextViewBindingAdapter.setText(this.headline, itemHeadline);
        }
    }
}
