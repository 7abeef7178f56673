/*
 * Binds a photo-caption layout to a PhotoCaptionViewModel: the caption field is shown in an
 * editable title with two-way binding, the fullImage field is loaded into an avatar image, and an
 * included toolbar_normal layout is held as a nested header binding. The header, the view model,
 * the caption field and the fullImage field each own a local field id and a dirtyFlags bit, and
 * executeBindings refreshes only the views whose mask matches. Pending state, invalidation,
 * lifecycle owner and binding execution are all passed on to the header binding so both update
 * together.
 */
package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding2.BindingAdapters;
import com.selvevan.grizzly.viewmodel.PhotoCaptionViewModel;

public class ToolbarTitleBinding extends ToolbarHeaderBinding {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;
    // views
    private final LinearLayout rootLayout;
    private final ImageView avatarView;
    private final TextView titleView;
    // values
    private InverseBindingListener titleListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String caption = TextViewBindingAdapter.getTextString(titleView);
            // Writes the edited text back to viewModel.caption
            PhotoCaptionViewModel viewModel = ToolbarTitleBinding.this.viewModel;
            if (viewModel != null) {
                ObservableField<String> data = viewModel.caption;
                if (data != null) {
                    data.set(caption);
                }
            }
        }
    };
    // dirty flag
    private long dirtyFlags = -1L;

    static {
        includes = new ViewDataBinding.IncludedLayouts(4);
        // The toolbar_normal layout is included inside root slot 0 and its binding lands in slot
        // 3; slots 1 and 2 are the avatar and the title, and no view is found by id.
        includes.setIncludes(0, new String[] { "toolbar_normal" }, new int[] { 3 }, new int[] { R.layout.toolbar_normal });
        viewsWithIds = null;
    }

    public ToolbarTitleBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, includes, viewsWithIds));
    }

    private ToolbarTitleBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 4, (ToolbarBinding4)bindings[3]);
        setContainedBinding(headerView);
        this.rootLayout = (LinearLayout)bindings[0];
        this.rootLayout.setTag((Object)null);
        this.avatarView = (ImageView)bindings[1];
        this.avatarView.setTag((Object)null);
        this.titleView = (TextView)bindings[2];
        this.titleView.setTag((Object)null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Bits: 1 header, 2 view model, 4 caption field, 8 fullImage field, 16 full refresh.
        // onChangeTitle handles local field 2, which executeBindings points at caption, and
        // onChangeSubtitle handles local field 3, which it points at fullImage.
        switch(localFieldId) {
            case 3:
                return onChangeSubtitle((ObservableField<String>)object, fieldId);
            case 2:
                return onChangeTitle((ObservableField<String>)object, fieldId);
            case 1:
                return onChangeViewModel((PhotoCaptionViewModel)object, fieldId);
            case 0:
                return onChangeToolbar((ToolbarBinding4)object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Only field id 0 marks a bit; other field ids return false. The three handlers below follow
     * the same rule.
     */
    private boolean onChangeToolbar(ToolbarBinding4 field, int fieldId) {
        switch(fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 1;

                    return true;
                }
            default:
                return false;
        }
    }

    private boolean onChangeViewModel(PhotoCaptionViewModel field, int fieldId) {
        switch(fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 2;

                    return true;
                }
            default:
                return false;
        }
    }

    private boolean onChangeTitle(ObservableField<String> field, int fieldId) {
        switch(fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 4;

                    return true;
                }
            default:
                return false;
        }
    }

    private boolean onChangeSubtitle(ObservableField<String> field, int fieldId) {
        switch(fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 8;

                    return true;
                }
            default:
                return false;
        }
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the same owner to the included header binding.
        headerView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 30 is accepted; other ids return false.
        if (30 == variableId) {
            setViewModel((PhotoCaptionViewModel)variable);
        }
        else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setViewModel(PhotoCaptionViewModel viewModel) {
        updateRegistration(1, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        this.notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        final long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        PhotoCaptionViewModel viewModel = this.viewModel;
        String caption = null;
        String avatar = null;
        // Mask 30 is bits 2, 4, 8 and 16, everything except the header bit; a header change alone
        // (bit 1) skips every branch here, and only the header's own bindings run at the end.
        if ((30 & dirtyFlags) != 0) {
            // Mask 22 is bits 2, 4 and 16. Example: a caption change gives bit 4; 4 & 22 is 4, so
            // the title is set, while 4 & 26 is 0, so the avatar is not reloaded.
            if ((dirtyFlags & 22) != 0) {
                ObservableField<String> data = viewModel != null ? viewModel.caption : null;
                updateRegistration(2, data);
                String ptupdateddata = data != null ? data.get() : null;
                caption = ptupdateddata;
            }

            if ((dirtyFlags & 26) != 0) {
                ObservableField<String> data = viewModel != null ? viewModel.fullImage : null;
                updateRegistration(3, data);
                String ptupdateddata = data != null ? data.get() : null;
                avatar = ptupdateddata;
            }
        }

        if ((dirtyFlags & 26) != 0) {
            // A missing view model or fullImage field loads a null image source.
            BindingAdapters.loadImage(this.avatarView, avatar, null);
        }
        if ((dirtyFlags & 22) != 0) {
            TextViewBindingAdapter.setText(this.titleView, caption);
        }
        // The text watcher carrying titleListener is attached only on a full refresh, not on each
        // change.
        if ((dirtyFlags & 16) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.titleView, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, this.titleListener);
        }
        // Runs the header's pending bindings after this binding's own views are updated.
        ViewDataBinding.executeBindingsOn(this.headerView);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }

        // Pending work in the header counts as pending here.
        if (this.headerView.hasPendingBindings()) {
            return true;
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 16;
        }

        // Invalidating the header as well means both bindings refresh in the same pass.
        this.headerView.invalidateAll();
        requestRebind();
    }
}
