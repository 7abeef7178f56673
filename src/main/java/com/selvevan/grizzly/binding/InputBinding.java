package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.viewmodel.InputViewModel;

/**
 * Two-way binding between InputViewModel.text and an EditText. Bit 0x1 is the toolbar, 0x2 the
 * view model, 0x4 the text observable and 0x8 the initial setup.
 */
public  class InputBinding extends InputBaseBinding  {

    private static final ViewDataBinding.i_2 sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.i_2(3);
        sIncludes.a(
            0, new String[] {"toolbar_normal"},
                new int[] {2},
                new int[] {R.layout.toolbar_normal});
        sViewsWithIds = null;
    }
    private final LinearLayout mboundView0;
    private final EditText input;
    // Writes the edited text back into viewModel.text
    private androidx.databinding.g_2 inputListener = new androidx.databinding.g_2(){
        @Override
        public void a() {
        String InputTextString = androidx.databinding.q.d_2.a(input);
        // input.getText()
        java.lang.String inputGetTextJavaLangStringNull = null;
        // viewModel.text
        androidx.databinding.l<java.lang.String> viewModelText = null;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.selvevan.grizzly.viewmodel.InputViewModel viewModel = mViewModel;
        // viewModel.text != null
        boolean viewModelTextJavaLangObjectNull = false;

        // If the model or its text is null, the edit is dropped silently.
        inputGetTextJavaLangStringNull = InputTextString;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModelText = viewModel.text;

            viewModelTextJavaLangObjectNull = (viewModelText) != (null);
            if (viewModelTextJavaLangObjectNull) {
                viewModelText.b0(((java.lang.String) inputGetTextJavaLangStringNull));
            }
        }
        }
    };

    private long mDirtyFlags = -1L;

    public InputBinding(androidx.databinding.e_2 bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.A0(bindingComponent, root, 3, sIncludes, sViewsWithIds));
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
    private boolean onChangeText(androidx.databinding.l<String> Text, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    @Override
    protected boolean B0(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((ToolbarBinding4) object, fieldId);
            case 1 :
                return onChangeViewModel((InputViewModel) object, fieldId);
            case 2 :
                return onChangeText((androidx.databinding.l<java.lang.String>) object, fieldId);
        }
        return false;
    }

    @Override
    public void J0(androidx.lifecycle.k_2 lifecycleOwner) {
        super.J0(lifecycleOwner);
        this.toolbar.J0(lifecycleOwner);
    }

    @Override
    public boolean M0(int variableId, Object variable)  {
        boolean variableSet = true;
        if (30 == variableId) {
            setViewModel((InputViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(InputViewModel ViewModel) {
        P0(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(30);
        super.F0();
    }


    @Override
    protected void l0() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelText = null;
        com.selvevan.grizzly.viewmodel.InputViewModel viewModel = mViewModel;
        androidx.databinding.l<java.lang.String> viewModelTextGet = null;

        // Mask 0xe: the view model, text or full rebind changed, so the displayed text is
        // refreshed.
        if ((dirtyFlags & 0xeL) != 0) {


                if (viewModel != null) {
                    // read viewModel.text
                    viewModelTextGet = viewModel.text;
                }
            // Watching field 2 makes an external set on text mark bit 0x4; null unregisters it.
            P0(2, viewModelTextGet);


                if (viewModelTextGet != null) {
                    // read viewModel.text.get()
                    viewModelText = viewModelTextGet.a0();
                }
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // Setting the text is expected to skip equal content, so the listener echo does not
            // loop.
            androidx.databinding.q.d_2.c(this.input, viewModelText);
        }
        // The text watcher is installed only on a full rebind, not on every text change.
        if ((dirtyFlags & 0x8L) != 0) {
            androidx.databinding.q.d_2.e(this.input, (androidx.databinding.g_2)null, (androidx.databinding.g_2)null, (androidx.databinding.g_2)null, inputListener);
        }
        ViewDataBinding.n0(this.toolbar);
    }

    @Override
    public boolean w0() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.toolbar.w0()) {
            return true;
        }
        return false;
    }

    @Override
    public void x0() {
        synchronized(this) {
                // Bit 0x8 alone marks the full rebind that installs inputListener.
                mDirtyFlags = 0x8L;
        }
        this.toolbar.x0();
        F0();
    }

    private InputBinding(androidx.databinding.e_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (ToolbarBinding4) bindings[2]
            );
        I0(this.toolbar);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.input = (EditText) bindings[1];
        this.input.setTag(null);
        K0(root);
        x0();
    }
}
