/*
 * Binds a VisitorsViewModel to a screen made of an included toolbar, a stateful layout, a
 * swipe-refresh layout and a paged RecyclerView, and turns user actions into loadVisitors calls.
 * The view model and the observables it hands out are registered in nine slots. A change in any
 * slot sets its bit in mDirtyFlags and requests a rebind; executeBindings then takes and clears
 * the bits and updates only the views whose masks they touch. The toolbar binding is nested:
 * invalidation, pending checks, the lifecycle owner and each bind pass are forwarded to it. Error
 * and offline taps load with false, pull-to-refresh loads with true, and load-more goes through
 * the nested ViewModelListener to refresh.
 */
package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.adapter.VisitorsAdapter;
import com.selvevan.grizzly.callbacks.IndexedClickListener;
import com.selvevan.grizzly.callbacks.IndexedRefreshListener;
import com.selvevan.grizzly.encounterlist.EncounterListTag;
import com.selvevan.grizzly.listener.ClearListener;
import com.selvevan.grizzly.binding2.BindingAdapters;
import com.selvevan.grizzly.view.StatefulLayout;
import com.selvevan.grizzly.viewmodel.VisitorsViewModel;

public class VisitorsFragmentBinding extends RefreshListBinding implements IndexedClickListener.IndexedClickCallback, IndexedRefreshListener.IndexedRefreshCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The root layout, index 0, includes toolbar_normal, whose binding fills slot 4 of the
        // five-entry view array.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[] {"toolbar_normal"}, new int[] {4}, new int[] {R.layout.toolbar_normal});
        sViewsWithIds = null;
    }
    // views
    private final StatefulLayout stateLayout;
    // listeners
    private final View.OnClickListener offlineClickListener;
    private final SwipeRefreshLayout.OnRefreshListener refreshListener;
    private final View.OnClickListener errorClickListener;
    // variables
    private VisitorsFragmentBinding.ViewModelListener viewModelListener;
    // runtime flags
    private long mDirtyFlags = -1;

    public VisitorsFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // Five entries are mapped: 0 container, 1 state layout, 2 refresh layout, 3 list and 4 the
        // included toolbar binding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private VisitorsFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 9 is the number of observable slots, matching cases 0 to 8 in onFieldChange. The
        // toolbar, container, list and refresh layout go to the superclass, which holds them as
        // the fields used below.
        super(bindingComponent, root, 9
            , (ToolbarBinding) bindings[4]
            , (LinearLayout) bindings[0]
            , (RecyclerView) bindings[3]
            , (SwipeRefreshLayout) bindings[2]
            );
        // Registers the included toolbar binding as a child of this binding.
        setContainedBinding(this.toolbar);
        this.container.setTag(null);
        this.stateLayout = (StatefulLayout) bindings[1];
        this.stateLayout.setTag(null);
        this.list.setTag(null);
        this.refreshLayout.setTag(null);
        setRootTag(root);
        // listeners
        this.offlineClickListener = new IndexedClickListener(this, 2);
        this.refreshListener = new IndexedRefreshListener(this, 3);
        this.errorClickListener = new IndexedClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // flag 0x200 marks the one-time setup of the listeners
                mDirtyFlags = 0x200L;
        }
        // The toolbar is invalidated too, so a full rebind here also rebinds the included layout.
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the nested toolbar binding counts as pending here as well.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 30 is the viewModel variable id; other ids return false.
        if (30 == variableId) {
            setViewModel((VisitorsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(VisitorsViewModel viewModel) {
        // Slot 7 tracks the view model itself. 0x80 is in every value mask, so a new view model
        // refreshes all of the screen's values but leaves the one-time listeners alone.
        updateRegistration(7, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the included toolbar observes with the same lifecycle.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 maps to bit 0x1, and slots 1 to 8 map in order to 0x2 up to 0x100. Returning true
        // asks for a rebind.
        switch (localFieldId) {
            case 0 :
                return onToolbarChanged((ToolbarBinding) object, fieldId);
            case 1 :
                return onCountChanged((ObservableInt) object, fieldId);
            case 2 :
                return onStateChanged((ObservableField<StatefulLayout.StatefulLayoutState>) object, fieldId);
            case 3 :
                return onTotalChanged((ObservableInt) object, fieldId);
            case 4 :
                return onPagingListChanged((me.tatarka.bindingcollectionadapter2.collections.MergeObservableList<EncounterListTag>) object, fieldId);
            case 5 :
                return onRefreshingChanged((ObservableBoolean) object, fieldId);
            case 6 :
                return onErrorChanged((ObservableInt) object, fieldId);
            case 7 :
                return onViewModelChanged((VisitorsViewModel) object, fieldId);
            case 8 :
                return onEmptyChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Bit 0x1 is outside the 0x3fe value mask, so it touches no view of this layout; the toolbar
     * is rebound by executeBindingsOn at the end of every pass anyway.
     */
    private boolean onToolbarChanged(ToolbarBinding toolbar, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 1 is registered with viewModel.getTotalCount(), so 0x2 feeds the 0x2ea load-more mask.
     */
    private boolean onCountChanged(ObservableInt count, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 2 holds getState(); 0x4 feeds the 0x284 mask that sets the stateful layout's state.
     */
    private boolean onStateChanged(ObservableField<StatefulLayout.StatefulLayoutState> state, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 3 holds getPageSize(); 0x8 also feeds the 0x2ea mask.
     */
    private boolean onTotalChanged(ObservableInt total, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 4 holds viewModel.items; 0x10 feeds the 0x290 mask that resets the list adapter.
     */
    private boolean onPagingListChanged(me.tatarka.bindingcollectionadapter2.collections.MergeObservableList<EncounterListTag> pagingList, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 5 holds getLoading(); 0x20 feeds the 0x2ea mask.
     */
    private boolean onRefreshingChanged(ObservableBoolean refreshing, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 6 holds getImageSize(); 0x40 feeds the 0x2ea mask.
     */
    private boolean onErrorChanged(ObservableInt error, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onViewModelChanged(VisitorsViewModel viewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 8 holds getRefreshing(); 0x100 feeds the 0x380 mask that sets the refresh indicator.
     */
    private boolean onEmptyChanged(ObservableBoolean empty, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so changes arriving mid-pass set fresh bits
        // for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        VisitorsViewModel viewModel = this.viewModel;
        VisitorsFragmentBinding.ViewModelListener viewModelListener2 = null;
        int count = 0;
        int total = 0;
        boolean loading = false;
        int page = 0;
        me.tatarka.bindingcollectionadapter2.OnItemBind<EncounterListTag> itemBinding = null;
        me.tatarka.bindingcollectionadapter2.collections.MergeObservableList<EncounterListTag> items = null;
        VisitorsAdapter adapter = null;
        StatefulLayout.StatefulLayoutState state = null;
        RecyclerView.LayoutManager layoutManager = null;
        boolean refreshing = false;

        // 0x3fe is every bit except the toolbar's 0x1. For example, when only loading changes,
        // 0x20 is set, so just the 0x2ea block runs and setLoadMoreListener is called again with
        // current values while the state, adapter and layout manager stay as they are.
        if ((dirtyFlags & 0x3feL) != 0) {
                        if ((dirtyFlags & 0x2eaL) != 0) {
                                ObservableInt countObservable = null;
                                ObservableInt totalObservable = null;
                                ObservableBoolean loadingObservable = null;
                                ObservableInt pageObservable = null;
                                if (viewModel != null) {
                                    countObservable = viewModel.getTotalCount();
                                    // The listener is created once, kept in the field and
                                    // re-pointed at the current view model on each pass, so
                                    // load-more always reaches the bound one.
                                    viewModelListener2 = viewModelListener;
                                    if (viewModelListener2 == null) {
                                        viewModelListener2 = new ViewModelListener();
                                        viewModelListener = viewModelListener2;
                                    }
                                    viewModelListener2 = viewModelListener2.setValue(viewModel);
                                    totalObservable = viewModel.getPageSize();
                                    loadingObservable = viewModel.getLoading();
                                    pageObservable = viewModel.getImageSize();
                                }
                                // Registering all four on each pass keeps the slots on the current
                                // view model's observables, or clears them when it is null.
                                updateRegistration(1, countObservable);
                                updateRegistration(3, totalObservable);
                                updateRegistration(5, loadingObservable);
                                updateRegistration(6, pageObservable);

                                if (countObservable != null) {
                                    count = countObservable.get();
                                }
                                if (totalObservable != null) {
                                    total = totalObservable.get();
                                }
                                if (loadingObservable != null) {
                                    loading = loadingObservable.get();
                                }
                                if (pageObservable != null) {
                                    page = pageObservable.get();
                                }
                        }
                        if ((dirtyFlags & 0x290L) != 0) {
                                if (viewModel != null) {
                                    itemBinding = viewModel.itemBinding;
                                    items = viewModel.items;
                                    adapter = viewModel.adapter;
                                }
                                // Only items is observed; itemBinding and adapter are plain reads,
                                // refreshed on a full bind or a new view model.
                                updateRegistration(4, items);
                        }
                        if ((dirtyFlags & 0x284L) != 0) {
                                ObservableField<StatefulLayout.StatefulLayoutState> stateObservable = null;
                                if (viewModel != null) {
                                    stateObservable = viewModel.getState();
                                }
                                updateRegistration(2, stateObservable);
                                if (stateObservable != null) {
                                    state = stateObservable.get();
                                }
                        }
                        // A layout manager is created only on a full bind or a new view model,
                        // because setting one replaces the list's existing manager.
                        if ((dirtyFlags & 0x280L) != 0) {
                                if (viewModel != null) {
                                    layoutManager = viewModel.createLayoutManager();
                                }
                        }
                        if ((dirtyFlags & 0x380L) != 0) {
                                ObservableBoolean refreshingObservable = null;
                                if (viewModel != null) {
                                    refreshingObservable = viewModel.getRefreshing();
                                }
                                updateRegistration(8, refreshingObservable);
                                if (refreshingObservable != null) {
                                    refreshing = refreshingObservable.get();
                                }
                        }
        }
        if ((dirtyFlags & 0x200L) != 0) {
                    this.stateLayout.setErrorClickHandler(this.errorClickListener);
                    this.stateLayout.setOfflineClickHandler(this.offlineClickListener);
                    this.refreshLayout.setOnRefreshListener(this.refreshListener);
        }
        if ((dirtyFlags & 0x284L) != 0) {
                    this.stateLayout.setState(state);
        }
        if ((dirtyFlags & 0x280L) != 0) {
                    this.list.setLayoutManager(layoutManager);
        }
        if ((dirtyFlags & 0x2eaL) != 0) {
                    // Values go in the order total, page, count, taken from getPageSize,
                    // getImageSize and getTotalCount. With no view model all three are 0, loading
                    // is false and the listener is null.
                    BindingAdapters.setLoadMoreListener(this.list, viewModelListener2, total, page, count, loading, true);
        }
        if ((dirtyFlags & 0x290L) != 0) {
                    // Rebuilds the list adapter from the view model's item binding, merged list
                    // and adapter instance; the remaining three arguments are left null.
                    me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.list, me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters.toItemBinding(itemBinding), items, adapter, null, null, null);
        }
        if ((dirtyFlags & 0x380L) != 0) {
                    this.refreshLayout.setRefreshing(refreshing);
        }
        // Runs on every pass, whatever bits were set, so pending toolbar changes are applied
        // together with this binding.
        executeBindingsOn(toolbar);
    }
    // callback impls
    @Override
    public final void onItemClick(int sourceId , View callbackArg_0) {
            boolean viewModelJavaLangObjectNull = false;
            VisitorsViewModel viewModel = this.viewModel;
        // Source 1, the error tap, and source 2, the offline tap, both call loadVisitors(false); a
        // null view model turns the tap into a no-op.
        switch(sourceId) {
            case 1: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.loadVisitors(false);
                }
                break;
            }
            case 2: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.loadVisitors(false);
                }
                break;
            }
        }
    }
    @Override
    public final void onIndexedRefresh(int sourceId) {
            // The refresh source is 3, but sourceId is not read; a swipe loads with true when a
            // view model is set.
            VisitorsViewModel viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.loadVisitors(true);
        }
    }
    /**
     * Adapts ClearListener.onLoadMore to VisitorsViewModel.refresh for the pagination adapter.
     */
    public static class ViewModelListener implements ClearListener {
        /**
         * Set through setValue on each bind pass; onLoadMore uses whichever view model was stored
         * last.
         */
        private VisitorsViewModel value;
        public ViewModelListener setValue(VisitorsViewModel value) {
            this.value = value;
            // Returning null for a null view model lets the caller pass no listener at all rather
            // than one that holds nothing.
            return (value == null) ? null : this;
        }
        @Override
        public void onLoadMore() {
            this.value.refresh();
        }
    }
}
