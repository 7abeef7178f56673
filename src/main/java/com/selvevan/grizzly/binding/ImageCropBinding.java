/*
 * Binds a crop screen's caption EditText two ways to a PhotoUploadViewModel caption and drives the
 * included toolbar binding. Changes to the toolbar, view model or caption reach onFieldChange by
 * registration slot and set dirty bits; setViewModel sets its bit and requests a rebind.
 * executeBindings snapshots and clears the flags under the lock, then does three things. It
 * re-reads the caption when the view model, caption or initial bit is set. It installs the click
 * and text listeners only on the initial pass. It then runs the toolbar's bindings. Typed text
 * flows back into the caption, and a click on the field calls openCaption.
 */
package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.callbacks.IndexedClickListener;
import com.selvevan.grizzly.view.TouchImageView;
import com.selvevan.grizzly.viewmodel.PhotoUploadViewModel;

public class ImageCropBinding extends PhotoOverlayBinding implements IndexedClickListener.IndexedClickCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final EditText textInput;
    @Nullable
    private final View.OnClickListener clickListener;
    /**
     * Inverse listener handed to the text watcher adapter. Each edit copies the EditText's current
     * string into the view model's caption, and the write is skipped when the view model or its
     * caption field is null.
     */
    @NonNull
    private InverseBindingListener textWatcher;
    // Flag bits: 0x1 toolbar, 0x2 view model, 0x4 caption, 0x8 initial bind.
    private long dirtyFlags;

    public ImageCropBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a ten-slot array. The include table places the toolbar at slot 2 and
        // the id table places the crop views at slots 3 to 9.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ImageCropBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observable slots are used: 0 the toolbar, 1 the view model, 2 its caption. The
        // view casts read fixed slot numbers from the id table, so changing that table means
        // changing these indexes.
        super(bindingComponent, root, 3,
                (View) bindings[7],
                (TouchImageView) bindings[4],
                (View) bindings[8],
                (View) bindings[9],
                (View) bindings[6],
                (LinearLayout) bindings[3],
                (RelativeLayout) bindings[5],
                (ToolbarBinding4) bindings[2]);
        this.textWatcher = new InverseBindingListener() {
            @Override
            public void onChange() {
                String selectedText = TextViewBindingAdapter.getTextString(ImageCropBinding.this.textInput);
                PhotoUploadViewModel viewModel = ImageCropBinding.this.viewModel;
                if (viewModel != null != false) {
                    ObservableField<String> field = viewModel.caption;
                    if (field != null != false) {
                        field.set(selectedText);
                    }
                }
            }
        };
        // Every bit is set here, but invalidateAll at the end of the constructor replaces the
        // value with the initial-bind bit 0x8 alone.
        this.dirtyFlags = -1L;
        // Routes the toolbar's rebind requests through this binding, which then runs them from
        // executeBindings.
        this.setContainedBinding(this.toolbar);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        this.textInput = (EditText) bindings[1];
        this.textInput.setTag((Object) null);
        this.setRootTag(root);
        // Source id 1 is passed along, but onItemClick ignores it, so every click reaches the same
        // handler.
        this.clickListener = new IndexedClickListener(this, 1);
        this.invalidateAll();
    }

    private boolean onChangeToolbar(final ToolbarBinding4 binding, final int fieldId) {
        // fieldId 0 is the library's whole-object change id. Any single-property id falls through
        // and returns false, leaving the flags untouched.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModel(final PhotoUploadViewModel viewModel, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeText(final ObservableField<String> caption, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            case 0: {
                return this.onChangeToolbar((ToolbarBinding4) object, fieldId);
            }
            case 1: {
                return this.onChangeViewModel((PhotoUploadViewModel) object, fieldId);
            }
            case 2: {
                return this.onChangeText((ObservableField<String>) object, fieldId);
            }
            default: {
                return false;
            }
        }
    }

    @Override
    public final void onItemClick(final int sourceId, final View view) {
        final PhotoUploadViewModel viewModel = this.viewModel;
        if (viewModel != null != false) {
            viewModel.openCaption();
        }
    }

    @Override
    public void setLifecycleOwner(@Nullable final LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean b;
        // Only variable id 30 is accepted, the same id setViewModel reports. Any other id returns
        // false, so the caller knows it was not applied.
        if (30 == variableId) {
            this.setViewModel((PhotoUploadViewModel) variable);
            b = true;
        } else {
            b = false;
        }
        return b;
    }

    public void setViewModel(@Nullable final PhotoUploadViewModel viewModel) {
        // Moves the slot 1 change listener to the new view model; with null, nothing stays
        // registered in that slot.
        this.updateRegistration(1, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        final long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        String captionText = null;
        final PhotoUploadViewModel viewModel = this.viewModel;
        // 0xE covers the view model, caption and initial bits but not the toolbar bit. For
        // example, setViewModel leaves the flags at 0x2: 0x2 & 0xE is nonzero, so the caption is
        // reregistered and read, while 0x2 & 0x8 is zero, so the listeners are not installed
        // again. A toolbar-only change (0x1) skips both blocks.
        if ((dirtyFlags & 0xEL) != 0x0L) {
            ObservableField<String> caption = null;
            if (viewModel != null) {
                caption = viewModel.caption;
            }
            this.updateRegistration(2, caption);
            if (caption != null) {
                captionText = caption.get();
            }
        }
        // The listeners depend on nothing observable, so they are set only on the pass that
        // follows invalidateAll.
        if ((dirtyFlags & 0x8L) != 0x0L) {
            this.textInput.setOnClickListener(clickListener);
            TextViewBindingAdapter.setTextWatcher(this.textInput, null, null, null, textWatcher);
        }
        if ((dirtyFlags & 0xEL) != 0x0L) {
            // captionText stays null when the view model or caption is missing, so the field is
            // emptied. setText leaves the view alone when the text is unchanged, so a caption
            // written back by the inverse listener does not rewrite the field.
            TextViewBindingAdapter.setText(this.textInput, captionText);
        }
        ViewDataBinding.executeBindingsOn(this.toolbar);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        if (this.toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only the initial-bind bit. Because 0x8 lies inside the 0xE mask, one pass both
            // refreshes the caption and installs the listeners; the toolbar is invalidated
            // separately.
            this.dirtyFlags = 8L;
        }
        this.toolbar.invalidateAll();
        this.requestRebind();
    }

    static {
        (sIncludes = new ViewDataBinding.IncludedLayouts(10)).setIncludes(0, new String[]{"toolbar_normal"}, new int[]{2}, new int[]{R.layout.toolbar_normal});
        (sViewsWithIds = new SparseIntArray()).put(R.id.first_crop_container, 3);
        // Maps the remaining crop views to slots 4 to 9, following the container at slot 3. The
        // constructor reads these slots by number.
        sViewsWithIds.put(R.id.crop_iv_touch, 4);
        sViewsWithIds.put(R.id.image_crop_container, 5);
        sViewsWithIds.put(R.id.crop_top, 6);
        sViewsWithIds.put(R.id.crop_bottom, 7);
        sViewsWithIds.put(R.id.crop_left, 8);
        sViewsWithIds.put(R.id.crop_right, 9);
    }
}
