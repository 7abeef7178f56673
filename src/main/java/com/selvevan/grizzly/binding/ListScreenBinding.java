/*
 * Connects a GridViewModel to a screen made of an included toolbar, a StatefulLayout, a title
 * TextView and a SwipeRefreshLayout around a RecyclerView. Observable fields read from the view
 * model are registered in local slots 0–9. A change in a slot sets one bit in mDirtyFlags, and a
 * later executeBindings takes and clears those bits and reapplies only the views whose masks
 * match. Clicks on the state views and the title, and the pull-to-refresh gesture, come back
 * through onItemClick and onIndexedRefresh. Both forward to the current view model when one is
 * set. Dirty flags are always read and written under the instance lock.
 */
package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.adapter.GridAdapter;
import com.selvevan.grizzly.encounterprofile.EncounterProfileTag;
import com.selvevan.grizzly.callbacks.IndexedClickListener;
import com.selvevan.grizzly.callbacks.IndexedRefreshListener;
import com.selvevan.grizzly.listener.ClearListener;
import com.selvevan.grizzly.binding2.BindingAdapters;
import com.selvevan.grizzly.view.StatefulLayout;
import com.selvevan.grizzly.viewmodel.GridViewModel;

public class ListScreenBinding extends GridBinding implements IndexedClickListener.IndexedClickCallback, IndexedRefreshListener.IndexedRefreshCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * One bit per observed source: 0x1 toolbar, 0x2 total, 0x4 state, 0x8 spanCount, 0x10 items,
     * 0x20 loading, 0x40 profileType, 0x80 premium, 0x100 the view model itself, 0x200 refreshing,
     * and 0x400 a full rebind. The constructor replaces the -1 start value through invalidateAll.
     */
    private long mDirtyFlags = -1L;
    private final StatefulLayout mStatefulLayout;
    private final TextView mTitleText;
    // listeners
    @Nullable
    private ListScreenBinding.RetryListener mListener;
    /**
     * Each listener carries the id that onItemClick or onIndexedRefresh receives: 1 error, 2
     * empty, 3 offline, 4 permission, 5 refresh, 6 title text.
     */
    private final OnClickListener mPermissionClickListener;
    private final OnClickListener mEmptyClickListener;
    private final SwipeRefreshLayout.OnRefreshListener mRefreshListener;
    private final OnClickListener mOfflineClickListener;
    private final OnClickListener mErrorClickListener;
    private final OnClickListener mActionClickListener;

    public ListScreenBinding(@NonNull DataBindingComponent component, @NonNull final View root) {
        // mapBindings fills an array of 6 views, indices 0–5, and places the toolbar include at
        // index 5 as sIncludes describes.
        this(component, root, mapBindings(component, root, 6, sIncludes, sViewsWithIds));
    }

    private ListScreenBinding(DataBindingComponent component, View root, Object[] objects) {
        // 10 is the number of observable slots this binding may register, matching localFieldId
        // 0–9 in onFieldChange.
        super(component, root, 10,
                (ToolbarBinding) objects[5],
                (LinearLayout) objects[0],
                (RecyclerView) objects[3],
                (SwipeRefreshLayout) objects[2]);
        // Links the included toolbar binding to this binding as its container.
        setContainedBinding(includedToolbar);
        // mapBindings located these views through their tags, and the tags are cleared once the
        // views are held in fields.
        rootLayout.setTag(null);
        this.mStatefulLayout = (StatefulLayout) objects[1];
        mStatefulLayout.setTag(null);
        this.mTitleText = (TextView) objects[4];
        mTitleText.setTag(null);
        recyclerView.setTag(null);
        refreshLayout.setTag(null);
        setRootTag(root);
        mPermissionClickListener = new IndexedClickListener(this, 4);
        mEmptyClickListener = new IndexedClickListener(this, 2);
        mRefreshListener = new IndexedRefreshListener(this, 5);
        mOfflineClickListener = new IndexedClickListener(this, 3);
        mErrorClickListener = new IndexedClickListener(this, 1);
        mActionClickListener = new IndexedClickListener(this, 6);
        // Sets only the 0x400 bit, which every mask in executeBindings includes, so the first pass
        // reads every source and installs the listeners.
        invalidateAll();
    }


    @Override
    public final void onItemClick(int id, View v) {
        boolean viewModelNonNull1 = false;
        switch (id) {
            case 1:
                viewModelNonNull1 = (mViewModel) != null;
                if (viewModelNonNull1) {

                    mViewModel.reload(false);
                }
                break;
            case 2:
                viewModelNonNull1 = (mViewModel) != null;
                if (viewModelNonNull1) {

                    mViewModel.reload(false);
                }
                break;
            case 3:
                viewModelNonNull1 = (mViewModel) != null;
                if (viewModelNonNull1) {

                    mViewModel.reload(false);
                }
                break;
            case 4:
                viewModelNonNull1 = (mViewModel) != null;
                if (viewModelNonNull1) {

                    mViewModel.requestPermission();
                }
                break;
            case 6:
                viewModelNonNull1 = (mViewModel) != null;
                if (viewModelNonNull1) {

                    mViewModel.openPremiumFromAd();
                }
                break;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeIncludedToolbar((ToolbarBinding) object, fieldId);
            case 1:
                return onChangeViewModelTitle((ObservableInt) object, fieldId);
            case 2:
                return onChangeViewModelState((ObservableField<StatefulLayout.StatefulLayoutState>) object, fieldId);
            case 3:
                return onChangeViewModelSubtitle((ObservableInt) object, fieldId);
            case 4:
                return onChangeViewModelItems((me.tatarka.bindingcollectionadapter2.collections.MergeObservableList<EncounterProfileTag>) object, fieldId);
            case 5:
                return onChangeViewModelEmpty((ObservableBoolean) object, fieldId);
            case 6:
                return onChangeViewModelError((ObservableInt) object, fieldId);
            case 7:
                return onChangeViewModelOffline((ObservableBoolean) object, fieldId);
            case 8:
                return onChangeViewModel((GridViewModel) object, fieldId);
            case 9:
                return onChangeViewModelRefreshing((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    /**
     * Only fieldId 0, a change of the whole observable, sets this source's bit and returns true;
     * any other property id returns false. Each handler below follows the same pattern with its
     * own bit.
     */
    private boolean onChangeIncludedToolbar(ToolbarBinding includedToolbar, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    // 0x1 is left out of every mask in executeBindings; the toolbar's own views
                    // are refreshed by executeBindingsOn at the end of each pass.
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeViewModelTitle(ObservableInt viewModelTitle, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeViewModelState(ObservableField<StatefulLayout.StatefulLayoutState> viewModelState, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeViewModelSubtitle(ObservableInt viewModelSubtitle, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeViewModelItems(me.tatarka.bindingcollectionadapter2.collections.MergeObservableList<EncounterProfileTag> viewModelItems, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeViewModelEmpty(ObservableBoolean viewModelEmpty, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeViewModelError(ObservableInt viewModelError, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeViewModelOffline(ObservableBoolean viewModelOffline, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeViewModel(GridViewModel viewModel, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x100L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeViewModelRefreshing(ObservableBoolean viewModelRefreshing, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x200L;
                }
                return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includedToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (30 == variableId) {
            setViewModel((GridViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable GridViewModel ViewModel) {
        // Puts the new view model in slot 8, replacing whatever was registered there, so its own
        // change notifications set 0x100.
        updateRegistration(8, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x100L;
        }
        // Announces that variable 30 changed, then asks for executeBindings to run.
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        GridViewModel viewModel = mViewModel;
        me.tatarka.bindingcollectionadapter2.OnItemBind<EncounterProfileTag> viewModelItemBinding = null;
        RecyclerView.LayoutManager viewModelGetLayoutManager = null;
        boolean viewModelOfflineBooleanFalse = false;
        StatefulLayout.StatefulLayoutState viewModelStateGet = null;
        me.tatarka.bindingcollectionadapter2.collections.MergeObservableList viewModelItems = null;
        GridAdapter viewModelAdapter = null;
        boolean viewModelRefreshingGet = false;
        boolean viewModelEmptyGet = false;
        int viewModelTitleGet = 0;
        ListScreenBinding.RetryListener viewModelRetryListener = null;
        int viewModelSubtitleGet = 0;
        int viewModelErrorGet = 0;
        ObservableInt viewModelTitle = null;
        ObservableInt viewModelSubtitle = null;
        ObservableBoolean viewModelEmpty = null;
        ObservableInt viewModelError = null;
        ObservableField<StatefulLayout.StatefulLayoutState> viewModelState = null;
        ObservableBoolean viewModelOffline = null;
        ObservableBoolean viewModelRefreshing = null;

        // 0x7fe covers every bit except the toolbar's 0x1, so a toolbar-only change skips all
        // view-model reads.
        if ((dirtyFlags & 0x7feL) != 0) {

            // Load-more inputs (total, spanCount, loading, profileType and the retry listener) are
            // refreshed when any of 0x2, 0x8, 0x20, 0x40, 0x100 or 0x400 is set, which together
            // make 0x56a.
            if ((dirtyFlags & 0x56aL) != 0) {

                if (viewModel != null) {
                    viewModelTitle = viewModel.total;
                    ListScreenBinding.RetryListener viewModelRetry = mListener;
                    if (viewModelRetry == null) {
                        viewModelRetry = new ListScreenBinding.RetryListener();
                        mListener = viewModelRetry;
                    }
                    // The one cached RetryListener is re-pointed at the current view model rather
                    // than replaced.
                    viewModelRetryListener = viewModelRetry.bind(viewModel);
                    viewModelSubtitle = viewModel.spanCount;
                    viewModelEmpty = viewModel.loading;
                    viewModelError = viewModel.profileType;
                }
                // Registration runs even when the view model is null, and passing null clears
                // these slots.
                updateRegistration(1, viewModelTitle);
                updateRegistration(3, viewModelSubtitle);
                updateRegistration(5, viewModelEmpty);
                updateRegistration(6, viewModelError);

                // A missing observable leaves the default 0 or false for the load-more call.
                if (viewModelTitle != null) {

                    viewModelTitleGet = viewModelTitle.get();
                }

                if (viewModelSubtitle != null) {

                    viewModelSubtitleGet = viewModelSubtitle.get();
                }

                if (viewModelEmpty != null) {

                    viewModelEmptyGet = viewModelEmpty.get();
                }

                if (viewModelError != null) {

                    viewModelErrorGet = viewModelError.get();
                }
            }

            // Adapter inputs (items, itemBinding and adapter) are redone on an items change, a new
            // view model or a full rebind.
            if ((dirtyFlags & 0x510L) != 0) {

                if (viewModel != null) {
                    viewModelItemBinding = viewModel.itemBinding;
                    viewModelItems = viewModel.items;
                    viewModelAdapter = viewModel.adapter;
                }
                // Only the items list is observed; itemBinding and adapter are plain fields read
                // again only when the view model is set again.
                updateRegistration(4, viewModelItems);
            }
            if ((dirtyFlags & 0x504L) != 0) {

                if (viewModel != null) {
                    viewModelState = viewModel.state;
                }
                updateRegistration(2, viewModelState);

                if (viewModelState != null) {

                    viewModelStateGet = viewModelState.get();
                }
            }
            // 0x500 holds only the view-model and full-rebind bits, so a new LayoutManager is
            // created when the view model is set or everything is invalidated, not on field
            // changes.
            if ((dirtyFlags & 0x500L) != 0) {

                if (viewModel != null) {
                    viewModelGetLayoutManager = viewModel.createLayoutManager();
                }
            }
            if ((dirtyFlags & 0x580L) != 0) {

                if (viewModel != null) {
                    viewModelOffline = viewModel.premium;
                }
                updateRegistration(7, viewModelOffline);

                if (viewModelOffline != null) {

                    viewModelOfflineBooleanFalse = viewModelOffline.get();
                }

                // The title text is shown when premium is false and hidden when it is true. With
                // no view model or no premium observable the value stays false and becomes true,
                // so the text is visible.
                viewModelOfflineBooleanFalse = !viewModelOfflineBooleanFalse;
            }
            if ((dirtyFlags & 0x700L) != 0) {

                if (viewModel != null) {
                    viewModelRefreshing = viewModel.refreshing;
                }
                updateRegistration(9, viewModelRefreshing);

                if (viewModelRefreshing != null) {

                    viewModelRefreshingGet = viewModelRefreshing.get();
                }
            }
        }
        // Listeners are installed only on a full rebind. They hold this binding rather than the
        // view model, so they need no change when the view model does.
        if ((dirtyFlags & 0x400L) != 0) {

            mStatefulLayout.setErrorClickHandler(mErrorClickListener);
            mStatefulLayout.setEmptyClickHandler(mEmptyClickListener);
            mStatefulLayout.setOfflineClickHandler(mOfflineClickListener);
            mStatefulLayout.setPermissionClickHandler(mPermissionClickListener);
            this.mTitleText.setOnClickListener(mActionClickListener);
            refreshLayout.setOnRefreshListener(mRefreshListener);
        }
        if ((dirtyFlags & 0x504L) != 0) {

            // Passes null when there is no view model or state observable.
            mStatefulLayout.setState(viewModelStateGet);
        }
        if ((dirtyFlags & 0x580L) != 0) {

            BindingAdapters.setVisible(this.mTitleText, viewModelOfflineBooleanFalse);
        }
        if ((dirtyFlags & 0x500L) != 0) {
            recyclerView.setLayoutManager(viewModelGetLayoutManager);
        }
        if ((dirtyFlags & 0x56aL) != 0) {
            // The arguments go in the order retry listener, spanCount, profileType, total,
            // loading, then a constant true.
            BindingAdapters.setLoadMoreListener(recyclerView, viewModelRetryListener, viewModelSubtitleGet,
                    viewModelErrorGet, viewModelTitleGet, viewModelEmptyGet, true);
        }
        if ((dirtyFlags & 0x510L) != 0) {
            // Wires the RecyclerView to the items list through the view model's adapter and item
            // binding. The last three arguments are always null.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(recyclerView, me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters.toItemBinding(viewModelItemBinding), viewModelItems, viewModelAdapter, null, null, null);
        }
        if ((dirtyFlags & 0x700L) != 0) {
            refreshLayout.setRefreshing(viewModelRefreshingGet);
        }
        // The toolbar include runs its own pending bindings at the end of every pass, whichever
        // bits were set here.
        executeBindingsOn(includedToolbar);
    }

    @Override
    public final void onIndexedRefresh(int sourceId) {
        boolean viewModelNonNull5 = false;

        viewModelNonNull5 = (mViewModel) != null;
        if (viewModelNonNull5) {

            mViewModel.reload(true);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includedToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x400L;
        }
        includedToolbar.invalidateAll();
        requestRebind();
    }

    /**
     * Load-more callback kept across passes; onLoadMore calls refresh on whichever view model bind
     * last received, so bind must have been given a non-null view model first.
     */
    public static class RetryListener implements ClearListener {
        private GridViewModel mViewModel;

        @Override
        public void onLoadMore() {
            this.mViewModel.refresh();
        }

        /**
         * Stores the view model and returns this, or null when given null, so the result can go
         * straight to the load-more setup.
         */
        public ListScreenBinding.RetryListener bind(GridViewModel value) {
            this.mViewModel = value;
            if (value == null) {
                return null;
            }
            return this;
        }
    }

    static {
        // Six binding slots match the count given to mapBindings. The toolbar_normal layout is
        // included inside slot 0, the root LinearLayout, and its binding lands at index 5. With
        // sViewsWithIds null, no views are found by id alone.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[]{"toolbar_normal"},
                new int[]{5},
                new int[]{R.layout.toolbar_normal});
        sViewsWithIds = null;
    }
}
