/*
 * Binds a screen with an included toolbar and an EditText to an InputViewModel's caption in both
 * directions. From model to view, setViewModel or a caption change sets dirty bits, and
 * executeBindings reads caption.get() into the EditText. From view to model, a text watcher that
 * is attached only on a full invalidation pass calls inputListener, which copies the edited text
 * back into caption. The toolbar shares this binding's lifecycle owner, invalidation and
 * pending-binding checks.
 */
package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.viewmodel.InputViewModel;

/**
 * Two-way binding between InputViewModel.caption and an EditText. Bit 0x1 is the toolbar, 0x2 the
 * view model, 0x4 the caption observable and 0x8 the initial setup.
 */
public  class InputBinding extends InputBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(
            0, new String[] {"toolbar_normal"},
                new int[] {2},
                new int[] {R.layout.toolbar_normal});
        sViewsWithIds = null;
    }
    private final LinearLayout mboundView0;
    private final EditText input;
    // Writes the edited text back into viewModel.caption
    private androidx.databinding.InverseBindingListener inputListener = new androidx.databinding.InverseBindingListener(){
        @Override
        public void onChange() {
        // Writing this text into caption fires onChangeCaption, and the next pass pushes the same
        // text back into the EditText. The adapter's setText leaves the view untouched when the
        // text is unchanged.
        String InputTextString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(input);
        // input.getText()
        java.lang.String inputGetTextJavaLangStringNull = null;
        // viewModel.caption
        androidx.databinding.ObservableField<java.lang.String> viewModelCaption = null;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.selvevan.grizzly.viewmodel.InputViewModel viewModel = mViewModel;
        // viewModel.caption != null
        boolean viewModelCaptionJavaLangObjectNull = false;

        inputGetTextJavaLangStringNull = InputTextString;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        // If either the model or its caption field is null, the edit is dropped and nothing is
        // written.
        if (viewModelJavaLangObjectNull) {
            viewModelCaption = viewModel.caption;

            viewModelCaptionJavaLangObjectNull = (viewModelCaption) != (null);
            if (viewModelCaptionJavaLangObjectNull) {
                viewModelCaption.set(((java.lang.String) inputGetTextJavaLangStringNull));
            }
        }
        }
    };

    /**
     * The value starts as all ones, but the constructor's invalidateAll replaces it with 0x8
     * before any pass runs.
     */
    private long mDirtyFlags = -1L;

    public InputBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings fills 3 slots: 0 the root LinearLayout, 1 the EditText and 2 the toolbar
        // binding from the includes table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private boolean onChangeToolbar(ToolbarBinding4 Toolbar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(InputViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * This fires on any caption.set, including the one from inputListener, and 0x4 makes the next
     * pass copy caption into the EditText.
     */
    private boolean onChangeCaption(androidx.databinding.ObservableField<String> Caption, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slots match the updateRegistration calls: 1 from setViewModel and 2 from
        // executeBindings. Unknown slots or a fieldId other than 0 return false, so no rebind is
        // scheduled.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((ToolbarBinding4) object, fieldId);
            case 1 :
                return onChangeViewModel((InputViewModel) object, fieldId);
            case 2 :
                return onChangeCaption((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 30 is accepted, cast to InputViewModel; other ids return false.
        if (30 == variableId) {
            setViewModel((InputViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(InputViewModel ViewModel) {
        // Moves slot 1 to the new model; passing null only removes the old registration.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelCaption = null;
        com.selvevan.grizzly.viewmodel.InputViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.String> viewModelCaptionGet = null;

        // 0xe covers the view model, the caption and full invalidation. For example, a caption
        // change gives 0x4 & 0xe = 0x4, so caption is read and set again.
        if ((dirtyFlags & 0xeL) != 0) {


                if (viewModel != null) {
                    // read viewModel.caption
                    viewModelCaptionGet = viewModel.caption;
                }
            // Observes the current caption field, or drops slot 2 when the model is null, so an
            // old caption object stops triggering rebinds. With no model or no caption, the
            // EditText receives null.
            updateRegistration(2, viewModelCaptionGet);


                if (viewModelCaptionGet != null) {
                    // read viewModel.caption.get()
                    viewModelCaption = viewModelCaptionGet.get();
                }
        }
        if ((dirtyFlags & 0xeL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.input, viewModelCaption);
        }
        // Only invalidateAll sets 0x8, so the watcher is attached at construction and on each
        // later invalidateAll, not on every caption change.
        if ((dirtyFlags & 0x8L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.input, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, inputListener);
        }
        ViewDataBinding.executeBindingsOn(this.toolbar);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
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
        // Replaces all bits with 0x8, which every mask in executeBindings includes, so both the
        // text and the watcher are set on the next pass.
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        this.toolbar.invalidateAll();
        requestRebind();
    }

    private InputBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (ToolbarBinding4) bindings[2]
            );
        setContainedBinding(this.toolbar);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.input = (EditText) bindings[1];
        this.input.setTag(null);
        setRootTag(root);
        // This call must follow the assignment of input, because the pass it schedules writes text
        // into the EditText and attaches the watcher.
        invalidateAll();
    }
}
