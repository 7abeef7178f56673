/*
 * Binds a screen holding one editable text field and an included toolbar to an EditNoteFragment
 * view model, in both directions. Setting the view model, or changing its noteText, sets bits in
 * dirtyFlags and requests a rebind. executeBindings then consumes those bits and copies noteText
 * into the field. On a full refresh it also installs a watcher that writes each edit back into
 * noteText. The included toolbar binding is invalidated, given the lifecycle owner and executed
 * together with this one, and observers registered under local ids 0 to 2 are mapped back to dirty
 * bits by onFieldChange.
 */
package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.viewmodel.EditNoteFragment;

public class InputFieldBinding extends SimpleBinding2  {

    /**
     * Three binding slots. Slot 0, the root, pulls in the toolbar_normal layout, whose binding
     * lands in slot 2 and is handed to the superclass as content.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[] {"toolbar_normal"}, new int[] {2}, new int[] {R.layout.toolbar_normal});
    }
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null because no view here is located by id alone.
        sViewsWithIds = null;
    }
    
    /**
     * Dirty bits: 0x1 toolbar changed, 0x2 view model replaced or changed, 0x4 noteText changed,
     * 0x8 full refresh requested by invalidateAll. The constructor's call to invalidateAll
     * replaces the initial -1 with 0x8.
     */
    private long dirtyFlags = -1L;
    // views
    private final LinearLayout rootLayout;
    private final EditText inputField;

    public InputFieldBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    /**
     * bindings comes from mapBindings: index 0 is the root LinearLayout, 1 the EditText, 2 the
     * included toolbar binding. The 3 passed to super is the number of observable local fields,
     * matching ids 0 to 2 in onFieldChange.
     */
    private InputFieldBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (ToolbarBinding4) bindings[2]
            );
        setContainedBinding(this.content);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.inputField = (EditText) bindings[1];
        this.inputField.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 30 is accepted; false for any other id tells the caller the variable does not
        // belong to this layout.
        boolean variableSet = true;
        // 30 is the variable id of the view model
        if (30 == variableId) {
            setViewModel((EditNoteFragment) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Passes the owner down so the included toolbar binding observes with the same lifecycle
        // as this one.
        super.setLifecycleOwner(lifecycleOwner);
        this.content.setLifecycleOwner(lifecycleOwner);
    }

    public void setViewModel(EditNoteFragment ViewModel) {
        // Registers the view model as local field 1 before storing it, so a later change
        // notification from it reaches onChangeViewModel.
        updateRegistration(1, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        EditNoteFragment viewModel = this.viewModel;
        String viewModelNoteTextValue = null;
        ObservableField<String> viewModelNoteText = null;

        // 0xe covers 0x2, 0x4 and 0x8: a new view model, a noteText change or a full refresh.
        // Example: after invalidateAll the flags are 0x8, and 0x8 & 0xe is nonzero, so noteText is
        // reread; a noteText change alone sets 0x4, which passes here but fails the 0x8 test
        // below, so the watcher is not reinstalled.
        if ((dirtyFlags & 0xeL) != 0) {
            if (viewModel != null) {
                // read viewModel.noteText
                viewModelNoteText = viewModel.noteText;
            }
            // Moves the observer to the current noteText field, or drops it when there is none, so
            // a replaced field no longer marks this binding dirty.
            updateRegistration(2, viewModelNoteText);

            if (viewModelNoteText != null) {
                // read viewModel.noteText.get()
                viewModelNoteTextValue = viewModelNoteText.get();
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // A null view model or null noteText leaves the value null, and that null is passed to
            // setText as is.
            TextViewBindingAdapter.setText(this.inputField, viewModelNoteTextValue);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Attached only on a full refresh, since the watcher looks up the view model at each
            // edit and needs no reattaching when it changes.
            TextViewBindingAdapter.setTextWatcher(this.inputField, null, null, null, valueWatcher);
        }
        // Runs the included toolbar's pending bindings after this binding's own.
        ViewDataBinding.executeBindingsOn(this.content);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Work pending in the included toolbar also counts as pending here.
        if (content.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assignment rather than OR, because 0x8 alone already passes both tests in
            // executeBindings.
            dirtyFlags = 0x8L;
        }
        content.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index given to updateRegistration: 0 toolbar, 1 view model, 2
        // noteText. Returning true marks the binding for a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((ToolbarBinding4) object, fieldId);
            case 1 :
                return onChangeViewModel((EditNoteFragment) object, fieldId);
            case 2 :
                return onChangeViewModelNoteText((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(ToolbarBinding4 Toolbar, int fieldId) {
        // Only field id 0 sets a bit; notifications for any other id are ignored and return false.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModel(EditNoteFragment ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelNoteText(ObservableField<String> ViewModelNoteText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }
    /**
     * Inverse side of the two-way binding: each text change copies the field's text into
     * viewModel.noteText, skipped when either is null. Setting noteText then fires
     * onChangeViewModelNoteText, which sets 0x4 and pushes the same text back to the field on the
     * next pass.
     */
    private InverseBindingListener valueWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the edited text back into viewModel.noteText
            String viewModelNoteText = TextViewBindingAdapter.getTextString(inputField);
            EditNoteFragment viewModel = InputFieldBinding.this.viewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);

            if (viewModelJavaLangObjectNull) {
                // read viewModel.noteText
                ObservableField<String> viewModelNoteText1 = viewModel.noteText;
                boolean viewModelNoteTextJavaLangObjectNull = (viewModelNoteText1) != (null);

                if (viewModelNoteTextJavaLangObjectNull) {
                    viewModelNoteText1.set(viewModelNoteText);
                }
            }
        }
    };
}
