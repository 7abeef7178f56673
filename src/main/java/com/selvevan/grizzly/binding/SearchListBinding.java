/*
 * Binds an interest search screen, which has three parts. An EditText is bound two ways to
 * InterestsFragment.searchText. A RecyclerView gets its layout manager, decoration and adapter
 * from the fragment. An included toolbar is bound alongside. Observable changes reach
 * onFieldChange by slot and set dirty bits, which executeBindings snapshots and clears under the
 * lock. Each bit triggers only the steps whose mask it falls in, and each pass ends by running the
 * toolbar's bindings. Typed text is pushed both to searchText and to the fragment's
 * filterInterests through a reusable SearchTextWatcher.
 */
package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding2.BindingAdapters;
import com.selvevan.grizzly.item.InterestItem;
import com.selvevan.grizzly.viewmodel.InterestsFragment;

public class SearchListBinding extends ToolbarHostBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final EditText searchInput;
    @NonNull
    private final RecyclerView resultsList;
    /**
     * Created lazily on the first pass that has a view model, then reused. bind returns null for a
     * null view model, so no on-change listener is installed in that case.
     */
    @Nullable
    private SearchTextWatcher adapterListener;
    /**
     * Inverse listener: each edit copies the EditText text into the view model's searchText, and
     * the write is skipped when either is null.
     */
    @NonNull
    private InverseBindingListener textWatcher;
    // Flag bits: 0x1 toolbar, 0x2 search text, 0x4 view model, 0x8 items, 0x10 initial bind.
    private long dirtyFlags;

    public SearchListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Four-slot array: slot 0 is the root layout, 1 the search field, 2 the results list and 3
        // the included toolbar from the include table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private SearchListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observable slots: 0 toolbar, 1 searchText, 2 view model, 3 item list. Slot numbers
        // do not follow the dirty-bit order, so slot 1 sets 0x2 and slot 2 sets 0x4.
        super(bindingComponent, root, 4, (ToolbarBinding4) bindings[3]);
        this.textWatcher = new InverseBindingListener() {
            @Override
            public void onChange() {
                String selectedText = TextViewBindingAdapter.getTextString(SearchListBinding.this.searchInput);
                InterestsFragment viewModel = SearchListBinding.this.viewModel;
                if (viewModel != null != false) {
                    ObservableField<String> selectedTextField = viewModel.searchText;
                    if (selectedTextField != null != false) {
                        selectedTextField.set(selectedText);
                    }
                }
            }
        };
        // invalidateAll at the end of the constructor replaces this value with 0x10 alone.
        this.dirtyFlags = -1L;
        // Routes the toolbar's rebind requests through this binding, which then runs them from
        // executeBindings.
        this.setContainedBinding(this.toolbar);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        this.searchInput = (EditText) bindings[1];
        this.searchInput.setTag((Object) null);
        this.resultsList = (RecyclerView) bindings[2];
        this.resultsList.setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    private boolean onChangeToolbar(final ToolbarBinding4 binding, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModel(final InterestsFragment viewModel, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeItems(final me.tatarka.bindingcollectionadapter2.collections.DiffObservableList<InterestItem> items, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x8L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeText(final ObservableField<String> searchText, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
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
                return this.onChangeText((ObservableField<String>) object, fieldId);
            }
            case 2: {
                return this.onChangeViewModel((InterestsFragment) object, fieldId);
            }
            case 3: {
                return this.onChangeItems((me.tatarka.bindingcollectionadapter2.collections.DiffObservableList<InterestItem>) object, fieldId);
            }
            default: {
                return false;
            }
        }
    }

    @Override
    public void setLifecycleOwner(@Nullable final LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object object) {
        boolean b;
        // Only id 30 is accepted, the id setViewModel reports; other ids return false.
        if (30 == variableId) {
            this.setViewModel((InterestsFragment) object);
            b = true;
        } else {
            b = false;
        }
        return b;
    }

    public void setViewModel(@Nullable final InterestsFragment viewModel) {
        // Moves the slot 2 listener to the new view model, then marks 0x4, which falls inside all
        // three masks used by executeBindings.
        this.updateRegistration(2, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x4L;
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
        final InterestsFragment viewModel = this.viewModel;
        RecyclerView.LayoutManager layoutManager;
        SearchTextWatcher secondBind;
        RecyclerView.ItemDecoration itemDecoration;
        String searchTextValue;
        me.tatarka.bindingcollectionadapter2.collections.DiffObservableList items;
        me.tatarka.bindingcollectionadapter2.ItemBinding adapter;
        // 0x1E covers every bit except the toolbar's. For example, typing changes searchText and
        // gives flags 0x2. 0x2 & 0x14 is zero, so the layout manager, watcher and decoration are
        // not rebuilt. 0x2 & 0x16 is nonzero, so the text is read and set. 0x2 & 0x1C is zero, so
        // the adapter is left alone.
        if ((dirtyFlags & 0x1EL) != 0x0L) {
            // With no view model, the layout manager, watcher and decoration stay null and are
            // applied as null further down.
            if ((dirtyFlags & 0x14L) != 0x0L && viewModel != null) {
                layoutManager = viewModel.createLayoutManager();
                SearchTextWatcher watcher = this.adapterListener;
                if (watcher == null) {
                    watcher = new SearchTextWatcher();
                    this.adapterListener = watcher;
                }
                // The same watcher instance is re-pointed at the current view model instead of
                // being replaced.
                secondBind = watcher.bind(viewModel);
                itemDecoration = viewModel.createItemDecoration();
            } else {
                layoutManager = null;
                secondBind = null;
                itemDecoration = null;
            }
            if ((dirtyFlags & 0x16L) != 0x0L) {
                ObservableField<String> searchText;
                if (viewModel != null) {
                    searchText = viewModel.searchText;
                } else {
                    searchText = null;
                }
                // Reregistering here follows the current view model's searchText, or drops the
                // listener when there is none.
                this.updateRegistration(1, searchText);
                if (searchText != null) {
                    searchTextValue = searchText.get();
                } else {
                    searchTextValue = null;
                }
            } else {
                searchTextValue = null;
            }
            if ((dirtyFlags & 0x1CL) != 0x0L) {
                if (viewModel != null) {
                    adapter = viewModel.adapter;
                    items = viewModel.sortedList;
                } else {
                    items = null;
                    adapter = null;
                }
                // Observing the sorted list means a change to it sets 0x8, which reruns only the
                // adapter step.
                this.updateRegistration(3, items);
            } else {
                adapter = null;
                items = null;
            }
        } else {
            layoutManager = null;
            secondBind = null;
            searchTextValue = null;
            itemDecoration = null;
            adapter = null;
            items = null;
        }
        if ((dirtyFlags & 0x16L) != 0x0L) {
            // setText skips the view when the text is unchanged, so text pushed back by the
            // inverse listener does not reset the field.
            TextViewBindingAdapter.setText(this.searchInput, searchTextValue);
        }
        if ((dirtyFlags & 0x14L) != 0x0L) {
            // The fragment watcher receives on-change events, and the inverse listener copies the
            // text back. Both are replaced only when the view model bit or the initial bit is set.
            TextViewBindingAdapter.setTextWatcher(this.searchInput, null, secondBind, null, this.textWatcher);
            BindingAdapters.setItemDecoration(this.resultsList, itemDecoration);
            this.resultsList.setLayoutManager(layoutManager);
        }
        if ((dirtyFlags & 0x1CL) != 0x0L) {
            // Rebinds on view model, list or initial changes, passing null for both the item
            // binding and the list when no view model is set.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.resultsList, adapter, items, null, null, null, null);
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
            // 0x10 lies inside every mask, so the first pass sets the text, listeners, layout
            // manager, decoration and adapter together.
            this.dirtyFlags = 16L;
        }
        this.toolbar.invalidateAll();
        this.requestRebind();
    }

    static {
        (sIncludes = new ViewDataBinding.IncludedLayouts(4)).setIncludes(0, new String[] { "toolbar_normal" }, new int[] { 3 }, new int[] { R.layout.toolbar_normal });
        // No id table is used; each bound view is reached through its layout tag or the toolbar
        // include.
        sViewsWithIds = null;
    }

    /**
     * Reusable on-text-changed listener that forwards each change, with its start, before and
     * count values, to the bound fragment's filterInterests.
     */
    public static class SearchTextWatcher implements TextViewBindingAdapter.OnTextChanged {
        private InterestsFragment viewModel;

        // Returns null when no view model is given, so no text listener gets installed.
        @Nullable
        public SearchTextWatcher bind(@Nullable final InterestsFragment viewModel) {
            this.viewModel = viewModel;
            return (viewModel == null) ? null : this;
        }

        @Override
        public void onTextChanged(final CharSequence charSequence, final int start, final int before, final int count) {
            // bind returns this only after storing a non-null view model, so this instance is
            // installed as a listener only in that state.
            this.viewModel.filterInterests(charSequence, start, before, count);
        }
    }
}
