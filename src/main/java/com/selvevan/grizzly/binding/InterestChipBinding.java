/*
 * Binds one selectable interest chip from an InterestItem. The item's title fills the label, and
 * its observable toggle picks one of two chip backgrounds. Setting the item sets bit 1, a toggle
 * change sets bit 0 through the slot-0 registration, and invalidateAll sets bit 2. executeBindings
 * clears these bits, re-registers the current toggle, then updates the background, click listener
 * and label according to which bits were set. A chip click goes through IndexedClickListener to
 * onItemClick, which flips the item's toggle. The toggle's change notice then drives the next
 * rebind.
 */
package com.selvevan.grizzly.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.enums.InterestsEnum;
import com.selvevan.grizzly.callbacks.IndexedClickListener;
import com.selvevan.grizzly.item.InterestItem;
import com.selvevan.grizzly.view.SelectorLinearLayout;

public class InterestChipBinding extends BaseBindingWithLabel implements IndexedClickListener.IndexedClickCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final View.OnClickListener clickListener;
    private final SelectorLinearLayout chipLayout;
    // bit 0: toggle state, bit 1: view model, bit 2: click listener
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public InterestChipBinding(final DataBindingComponent bindingComponent, final View root) {
        // Two slots are filled: 0 is the root chip layout and 1 is the label text view handed to
        // the base class.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private InterestChipBinding(final DataBindingComponent bindingComponent, final View root, final Object[] sm) {
        // One observed local field, used for the item's toggle.
        super(bindingComponent, root, 1, (TextView) sm[1]);
        this.chipLayout = (SelectorLinearLayout) sm[0];
        this.chipLayout.setTag(null);
        this.label.setTag(null);
        this.setRootTag(root);
        // The id 1 reaches onItemClick but is ignored there.
        this.clickListener = new IndexedClickListener(this, 1);
        this.invalidateAll();
    }

    private boolean onChangeViewModel(final ObservableBoolean observableBoolean, final int n) {
        // Receives notices from the registered toggle. Only id 0, the whole-object notice that
        // ObservableBoolean.set sends, sets bit 0; other ids return false.
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        // Slot 0, the toggle, is the only observed field, so any other slot is ignored.
        if (n != 0) {
            return false;
        }
        return this.onChangeViewModel((ObservableBoolean) o, n2);
    }

    @Override
    public final void onItemClick(final int n, final View view) {
        final InterestItem viewModel = this.viewModel;
        boolean b = false;
        // The null guard keeps a click made before an item is bound from throwing.
        if (viewModel != null) {
            b = true;
        }
        if (b) {
            viewModel.toggle();
        }
    }

    @Override
    public boolean setVariable(final int n, final Object o) {
        boolean variable = true;
        // Only variable id 12 is accepted; any other id returns false.
        if (12 != n) {
            variable = false;
        } else {
            this.setViewModel((InterestItem) o);
        }
        return variable;
    }

    public void setViewModel(final InterestItem viewModel) {
        // The item itself is not registered for changes. Only its toggle is observed, and that
        // registration is made in executeBindings.
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final InterestItem viewModel = this.viewModel;
        // Any of bits 0–2 sends the code into the reading branch.
        final long n = dirtyFlags & 0x7L;
        String s = null;
        Drawable a = null;
        if (n != 0L) {
            ObservableBoolean toggle;
            if (viewModel != null) {
                toggle = viewModel.getObservableToggle();
            } else {
                toggle = null;
            }
            boolean b = false;
            // Registers the current toggle before reading it, so a later flip reaches
            // onChangeViewModel. A null toggle leaves slot 0 unobserved.
            this.updateRegistration(0, toggle);
            if (toggle != null) {
                b = toggle.get();
            }
            if (n != 0L) {
                dirtyFlags |= b ? 0x10L : 0x8L;
            }
            // Example: a toggle reading true gives bg_chip_phrases; false, or no item, gives
            // bg_chip_phrases_default.
            a = AppCompatResources.getDrawable(this.chipLayout.getContext(),
                    b ? R.drawable.bg_chip_phrases : R.drawable.bg_chip_phrases_default);
            // The title is re-read only when the item changed (bit 1) or after invalidateAll (bit
            // 2). A toggle-only pass (flags 0x1) leaves s null.
            if ((dirtyFlags & 0x6L) != 0x0L) {
                InterestsEnum interestEnum;
                if (viewModel != null) {
                    interestEnum = viewModel.getInterest();
                } else {
                    interestEnum = null;
                }
                if (interestEnum != null) {
                    s = interestEnum.getTitle();
                }
            }
        } else {
            s = null;
        }
        if ((0x7L & dirtyFlags) != 0x0L) {
            // The background is reapplied on every pass that has any bit set, including
            // toggle-only passes.
            ViewBindingAdapter.setBackground(this.chipLayout, a);
        }
        // Bit 2 comes only from invalidateAll, so the listener is attached after a full
        // invalidation.
        if ((0x4L & dirtyFlags) != 0x0L) {
            this.chipLayout.setOnClickListener(this.clickListener);
        }
        // Uses the same mask as the title lookup. On a toggle-only pass (0x1) this is skipped, so
        // the null s never wipes the label; only the background changes.
        if ((dirtyFlags & 0x6L) != 0x0L) {
            TextViewBindingAdapter.setText(this.label, s);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 4 replaces pending bits. Bit 2 lies inside both the 0x6 and 0x7 masks, so
            // the next pass redoes the background, listener and label.
            this.dirtyFlags = 4L;
        }
        this.requestRebind();
    }
}
