/*
 * Binds a web screen's included toolbar and progress bar to a WebViewModel. The view model is
 * registered under local id 2 and its visible ObservableBoolean under id 0. A change to either, or
 * a full rebind, re-reads the flag and passes it to BindingAdapters.setVisible for the progress
 * bar. The WebView is only captured from the layout and gets no bindings here, while the toolbar
 * binding gets the same lifecycle owner, invalidation and execution as this one.
 */
package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding2.BindingAdapters;
import com.selvevan.grizzly.viewmodel.WebViewModel;

public class WebViewBinding2 extends WebViewBinding {

    private static final ViewDataBinding.IncludedLayouts includes;

    private static final SparseIntArray viewsWithIds;


    public WebViewBinding2(DataBindingComponent e, View root) {

        // Four slots: 0 is the root, 1 the progress bar, 2 the toolbar binding, and 3 the WebView
        // found by id.
        this(e, root, ViewDataBinding.mapBindings(e, root, 4, includes, viewsWithIds));

    }

    private WebViewBinding2(DataBindingComponent e, View root, Object[] bindings) {

        // 3 is the count of local observable ids, 0 to 2, as dispatched in onFieldChange.
        super(e, root, 3

                , (com.selvevan.grizzly.binding.ToolbarBinding4) bindings[2], (ProgressBar) bindings[1], (WebView) bindings[3]

        );

        this.dirtyFlags = -1L;

        setContainedBinding(this.toolbarLayout);

        this.rootLayout = (LinearLayout) bindings[0];

        this.rootLayout.setTag(null);

        this.progressBar.setTag(null);

        setRootTag(root);

        invalidateAll();

    }

    private boolean onChangeToolbar(ToolbarBinding4 toolbar, int fieldId) {

        if (fieldId != 0) {

            return false;

        }

        synchronized (this) {

            this.dirtyFlags |= 2L;

            return true;

        }

    }

    private boolean onChangeViewModel(WebViewModel viewModel, int fieldId) {

        if (fieldId != 0) {

            return false;

        }

        synchronized (this) {

            this.dirtyFlags |= 4L;

            return true;

        }

    }

    /**
     * Handles the observable registered under id 0, which executeBindings reads from getVisible,
     * by setting bit 1.
     */
    private boolean onChangeViewModelEnabled(ObservableBoolean enabled, int fieldId) {

        if (fieldId != 0) {

            return false;

        }

        synchronized (this) {

            this.dirtyFlags |= 1L;

            return true;

        }

    }

    /**
     * Local ids are 0 for the visible flag, 1 the toolbar and 2 the view model; each sets bit 1 <<
     * id.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {

        switch (localFieldId) {

            case 0:

                return onChangeViewModelEnabled((ObservableBoolean) object, fieldId);

            case 1:

                return onChangeToolbar((ToolbarBinding4) object, fieldId);

            case 2:

                return onChangeViewModel((WebViewModel) object, fieldId);

            default:

                return false;

        }

    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {

        super.setLifecycleOwner(lifecycleOwner);

        this.toolbarLayout.setLifecycleOwner(lifecycleOwner);

    }

    @Override
    public boolean setVariable(int variableId, Object variable) {

        boolean isSet = 30 == variableId;

        if (isSet) {
            setViewModel((WebViewModel) variable);
        }

        return isSet;

    }

    /**
     * Registering the view model under id 2 means its own notifications also set bit 4 and re-read
     * the visible flag.
     */
    public void setViewModel(WebViewModel viewModel) {

        updateRegistration(2, viewModel);

        this.viewModel = viewModel;

        synchronized (this) {

            this.dirtyFlags |= 4L;

        }

        notifyPropertyChanged(30);

        super.requestRebind();

    }

    /**
     * Mask 13 is 8 (full rebind) + 4 (view model) + 1 (visible flag), so a toolbar change alone
     * (bit 2) only runs the toolbar's own bindings. With no view model the flag reads false and
     * setVisible receives false.
     */
    @Override
    protected void executeBindings() {

        long dirtyFlags;


        synchronized (this) {

            dirtyFlags = this.dirtyFlags;

            this.dirtyFlags = 0L;

        }

        WebViewModel viewModel = this.viewModel;

        boolean enabled = false;

        long flag = dirtyFlags & 13L;
        if (flag != 0) {
            ObservableBoolean visible = viewModel != null ? viewModel.getVisible() : null;

            updateRegistration(0, visible);

            enabled = visible != null ? visible.get() : false;
        }

        if (flag != 0) {

            BindingAdapters.setVisible(this.progressBar, enabled);

        }

        // The toolbar's pending bindings run on every pass, after the progress bar update.
        ViewDataBinding.executeBindingsOn(this.toolbarLayout);

    }

    @Override
    public boolean hasPendingBindings() {

        synchronized (this) {

            if (this.dirtyFlags != 0L) {
                return true;
            }

        }

        if (this.toolbarLayout.hasPendingBindings()) {
            return true;
        }

        return false;

    }

    @Override
    public void invalidateAll() {

        synchronized (this) {

            // Only the full-rebind bit is assigned; mask 13 includes it, so the progress bar is
            // refreshed.
            this.dirtyFlags = 8L;

        }

        this.toolbarLayout.invalidateAll();

        requestRebind();

    }

    static {
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(4);

        includes = includedLayouts;

        // The root in slot 0 holds the toolbar_normal include, whose binding lands in slot 2.
        includedLayouts.setIncludes(0, new String[]{"toolbar_normal"}, new int[]{2}, new int[]{R.layout.toolbar_normal});

        viewsWithIds = new SparseIntArray();

        // The WebView is located by its id into slot 3 and passed to the superclass constructor.
        viewsWithIds.put(R.id.webview, 3);

    }

    // Bit 0: visibility observable, bit 1: toolbar, bit 2: view model, bit 3: full rebind
    private long dirtyFlags;

    private final LinearLayout rootLayout;

}
