/*
 * Binds a video view and an included toolbar to a SnapViewFragment set as variable 30, loading the
 * view model's snap URL into the video view. Both the view model and its URL field are observed. A
 * change to either sets a dirty bit through onFieldChange, and executeBindings then re-reads the
 * URL and calls setVideoUrl. The toolbar keeps its own binding, and this class forwards the
 * lifecycle owner, invalidation and execution to it.
 */
package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding2.BindingAdapters;
import com.selvevan.grizzly.viewmodel.SnapViewFragment;

public class VideoPlayerBinding extends VideoBinding {

    private static final IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;
    private final LinearLayout rootLayout;
    // dirty bits: 1 toolbar, 2 snapUrl, 4 viewModel, 8 full rebind
    private long mDirtyFlags;

    static {
        // Three slots: 0 is the root layout, 1 the video view and 2 the toolbar_normal layout
        // included under the root.
        INCLUDES = new IncludedLayouts(3);
        INCLUDES.setIncludes(0
                , new String[]{"toolbar_normal"}
                , new int[]{2}
                , new int[]{R.layout.toolbar_normal});
        VIEWS_WITH_IDS = null;
    }

    public VideoPlayerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, VIEWS_WITH_IDS));
    }

    private VideoPlayerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
                , (VideoView) bindings[1]
                , (ToolbarBinding4) bindings[2]
        );
        // Replaced by 8 in invalidateAll at the end of the constructor, so the first pass loads
        // the URL and binds the toolbar.
        this.mDirtyFlags = -1L;
        this.videoView.setTag(null);
        this.setContainedBinding(this.toolbarBinding);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the toolbar, 1 the snap URL field registered in executeBindings and 2
        // the view model registered in setViewModel. Each maps to one dirty bit, and only fieldId
        // 0 marks it.
        switch (localFieldId) {
            case 0:
                return this.onChangeToolbar((ToolbarBinding4) object, fieldId);
            case 1:
                return this.onChangeText((ObservableField<String>) object, fieldId);
            case 2:
                return this.onChangeViewModel((SnapViewFragment) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeToolbar(ToolbarBinding4 toolbar, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeText(ObservableField<String> string, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModel(SnapViewFragment viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 4L;
                return true;
            }
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        this.toolbarBinding.setLifecycleOwner(owner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (30 == variableId) {
            this.setViewModel((SnapViewFragment) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(SnapViewFragment viewModel) {
        // Registers the view model as field 2, replacing any earlier registration, and then
        // requests a rebind with bit 4 set.
        this.updateRegistration(2, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }
        this.notifyPropertyChanged(30);
        super.requestRebind();
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String snapUrlString = null;
        ObservableField<String> snapUrl = null;

        SnapViewFragment viewModel = this.mViewModel;
        // Mask 14 covers the URL, view-model and full-rebind bits, so a toolbar-only change (flags
        // = 1) skips reloading the URL. With flags = 2, after the URL field's value changes, the
        // new string is read and passed on.
        if ((dirtyFlags & 14) != 0) {
            if (viewModel != null) {
                snapUrl = viewModel.getSnapUrl();
            }
            // Re-registered on every pass, so a URL field swapped out by the view model stops
            // triggering rebinds and the new one is observed instead.
            this.updateRegistration(1, snapUrl);
            if (snapUrl != null) {
                snapUrlString = snapUrl.get();
            }
        }
        if ((dirtyFlags & 14) != 0) {
            // Receives null when there is no view model, no URL field, or the field holds no
            // value.
            BindingAdapters.setVideoUrl(this.videoView, snapUrlString);
        }
        executeBindingsOn(this.toolbarBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, since bit 8 alone makes executeBindings refresh every part
            // of this layout.
            this.mDirtyFlags = 8;
        }
        this.toolbarBinding.invalidateAll();
        this.requestRebind();
    }
}
