/*
 * Connects a favorites screen view model to a tab strip, a stateful container, a swipe-refresh
 * layout and a recycler view through Android data binding. Setting the view model, or a change in
 * any observable registered from it, sets a bit in dirtyFlags. The framework later calls
 * executeBindings, which reads and clears the bits under the lock and pushes only the values whose
 * bits are set. Three indexed listeners route view events back into this class by source id:
 * refresh is 3, and the error and offline clicks are 1 and 2. A reusable RetryListener passes
 * load-more requests to the view model's refreshFavorites.
 */
package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.selvevan.grizzly.adapter.FavoritesAdapter;
import com.selvevan.grizzly.enums.FavoriteCategory;
import com.selvevan.grizzly.callbacks.IndexedClickListener;
import com.selvevan.grizzly.callbacks.IndexedRefreshListener;
import com.selvevan.grizzly.favoriteencounter.FavoriteEncounterTag;
import com.selvevan.grizzly.listener.ClearListener;
import com.selvevan.grizzly.binding2.BindingAdapters;
import com.selvevan.grizzly.view.StatefulLayout;
import com.selvevan.grizzly.viewmodel.FavoritesFragment;

public class FavoritesFragmentBinding extends TabsRefreshBinding implements IndexedRefreshListener.IndexedRefreshCallback,
        IndexedClickListener.IndexedClickCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @Nullable
    private final View.OnClickListener errorClickListener;
    @Nullable
    private final View.OnClickListener offlineClickListener;
    @Nullable
    private final SwipeRefreshLayout.OnRefreshListener refreshListener;
    /**
     * Bit set of pending work, one bit per onChange handler: 1 loading, 2 state, 4 category, 8
     * error, 16 favorites list, 32 refreshing, 64 empty, 128 view model and 256 offline, plus 512
     * for the one-time listener wiring set by invalidateAll. Every read and write happens inside
     * synchronized(this).
     */
    private long dirtyFlags;
    /**
     * Created on the first rebind that has a view model and reused after that; later passes only
     * swap the view model it points to.
     */
    @Nullable
    private FavoritesFragmentBinding.RetryListener retryListener;
    @NonNull
    private final StatefulLayout stateLayout;

    public FavoritesFragmentBinding(@NonNull DataBindingComponent _bindingComponent, @NonNull View _root) {
        // mapBindings finds the 5 bound views under the root and returns them in the order the
        // private constructor casts them: 0 container, 1 tabs, 2 state layout, 3 refresh layout, 4
        // recycler.
        this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 5, sIncludes, sViewsWithIds));
    }

    private FavoritesFragmentBinding(DataBindingComponent _bindingComponent, View _root, Object[] bindings) {
        // 9 is the number of observable slots this binding can register, matching localFieldId 0
        // to 8 in onFieldChange.
        super(_bindingComponent, _root, 9, (LinearLayout)bindings[0], (RecyclerView)bindings[4], (SwipeRefreshLayout)bindings[3], (TabLayout)bindings[1]);
        // invalidateAll at the end of the constructor overwrites this with 512. Every mask in
        // executeBindings includes 512, so the first pass still binds everything.
        this.dirtyFlags = -1L;
        // Clearing the tags removes the binding markers that mapBindings used to locate these
        // views.
        this.container.setTag((Object)null);
        this.stateLayout = (StatefulLayout)bindings[2];
        this.stateLayout.setTag((Object)null);
        this.recyclerView.setTag((Object)null);
        this.refreshLayout.setTag((Object)null);
        this.tabLayout.setTag((Object)null);
        this.setRootTag(_root);
        // The second argument is a source id handed back to onIndexedRefresh or onItemClick, so
        // one callback method can tell the three listeners apart.
        this.refreshListener = new IndexedRefreshListener((IndexedRefreshListener.IndexedRefreshCallback)this, 3);
        this.errorClickListener = new IndexedClickListener((IndexedClickListener.IndexedClickCallback)this, 1);
        this.offlineClickListener = new IndexedClickListener((IndexedClickListener.IndexedClickCallback)this, 2);
        this.invalidateAll();
    }

    /**
     * The framework calls this when a registered observable notifies; localFieldId is the slot
     * number that was passed to updateRegistration.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0:
                return this.onChangeViewModelLoading((ObservableInt)object, fieldId);
            case 1:
                return this.onChangeState((ObservableField)object, fieldId);
            case 2:
                return this.onChangeCategory((ObservableField)object, fieldId);
            case 3:
                return this.onChangeViewModelError((ObservableInt)object, fieldId);
            case 4:
                return this.onChangeFavoritesList((me.tatarka.bindingcollectionadapter2.collections.MergeObservableList)object, fieldId);
            case 5:
                return this.onChangeViewModelRefreshing((ObservableBoolean)object, fieldId);
            case 6:
                return this.onChangeViewModelEmpty((ObservableInt)object, fieldId);
            case 7:
                return this.onChangeViewModel((FavoritesFragment)object, fieldId);
            case 8:
                return this.onChangeViewModelOffline((ObservableBoolean)object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Bit 128 appears in every data mask in executeBindings, so a whole view model change
     * refetches every value; it does not redo the 512-only listener wiring.
     */
    private boolean onChangeViewModel(@Nullable FavoritesFragment ViewModel, int fieldId) {
        // Only fieldId 0, a change to the whole object, marks the binding dirty; notifications for
        // a specific property return false as unhandled.
        if (fieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                this.dirtyFlags |= 128L;
                return true;
            }
        }
    }

    private boolean onChangeFavoritesList(@Nullable me.tatarka.bindingcollectionadapter2.collections.MergeObservableList<FavoriteEncounterTag> FavoritesList, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                this.dirtyFlags |= 16L;
                return true;
            }
        }
    }

    private boolean onChangeViewModelLoading(@Nullable ObservableInt ViewModelLoading, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                this.dirtyFlags |= 1L;
                return true;
            }
        }
    }

    private boolean onChangeViewModelError(@Nullable ObservableInt ViewModelError, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                this.dirtyFlags |= 8L;
                return true;
            }
        }
    }

    private boolean onChangeViewModelRefreshing(@Nullable ObservableBoolean ViewModelRefreshing, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                this.dirtyFlags |= 32L;
                return true;
            }
        }
    }

    private boolean onChangeViewModelEmpty(@Nullable ObservableInt ViewModelEmpty, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                this.dirtyFlags |= 64L;
                return true;
            }
        }
    }

    private boolean onChangeViewModelOffline(@Nullable ObservableBoolean ViewModelOffline, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                this.dirtyFlags |= 256L;
                return true;
            }
        }
    }

    private boolean onChangeCategory(@Nullable ObservableField<FavoriteCategory> Category, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                this.dirtyFlags |= 4L;
                return true;
            }
        }
    }

    private boolean onChangeState(@Nullable ObservableField<StatefulLayout.StatefulLayoutState> State, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                this.dirtyFlags |= 2L;
                return true;
            }
        }
    }

    @Override
    public final void onItemClick(int sourceId, View callbackArg_0) {
        switch(sourceId) {
            case 1:
                FavoritesFragment viewModel = this.viewModel;
                boolean viewModelNotNull = (viewModel != null ? 1 : 0) != 0;
                if (viewModelNotNull) {
                    viewModel.setRefreshing(false);
                }
                break;
            case 2:
                viewModel = this.viewModel;
                viewModelNotNull = (viewModel != null ? 1 : 0) != 0;
                if (viewModelNotNull) {
                    viewModel.setRefreshing(false);
                }
        }

    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 30 is the generated id of the viewModel variable; any other id returns false so the
        // caller knows it was not handled.
        if (30 == variableId) {
            this.setViewModel((FavoritesFragment)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    /**
     * Registering in slot 7 replaces any earlier view model's registration, so only the current
     * one can notify onChangeViewModel. The views are not touched here; they update when the
     * requested rebind runs executeBindings.
     */
    public void setViewModel(@Nullable FavoritesFragment ViewModel) {
        this.updateRegistration(7, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            this.dirtyFlags |= 128L;
        }

        this.notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    public final void onIndexedRefresh(int sourceId) {
        FavoritesFragment viewModel = this.viewModel;
        boolean viewModelNotNull = (viewModel != null ? 1 : 0) != 0;
        if (viewModelNotNull) {
            viewModel.setRefreshing(true);
        }

    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are copied and cleared under the lock. A change that arrives during this pass
        // then sets fresh bits and schedules another rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        int resultCountViewModelInt = 0;
        me.tatarka.bindingcollectionadapter2.OnItemBind<FavoriteEncounterTag> favoritesListItemBinding = null;
        me.tatarka.bindingcollectionadapter2.collections.MergeObservableList<FavoriteEncounterTag> favoritesListObservableItems = null;
        FavoritesAdapter favoritesListAdapter = null;
        ObservableField<FavoriteCategory> categoryContent = null;
        FavoriteCategory viewModelCategory = null;
        RecyclerView.LayoutManager viewModelLayoutManager = null;
        boolean viewModelLoadingContent = false;
        ObservableField<StatefulLayout.StatefulLayoutState> stateContent = null;
        StatefulLayout.StatefulLayoutState viewModelState = null;
        boolean viewModelRefreshingContent = false;
        FavoritesFragment viewModel = this.viewModel;
        ObservableInt resultCountViewModel = null;
        ObservableBoolean viewModelLoading = null;
        ObservableInt scrollThresholdViewModel = null;
        ObservableBoolean viewModelRefreshing = null;
        ObservableInt pageSizeViewModel = null;
        int pageSizeViewModelInt = 0;
        FavoritesFragmentBinding.RetryListener viewModelRetryListener = null;
        int scrollThresholdViewModelInt = 0;
        // 1023 covers all ten bits. Each inner block tests bit 512, bit 128 and the bits of the
        // values it reads. For example, after invalidateAll the flags are 512, so every block
        // runs. After only a favorites list change (16), only the 656 block and the adapter update
        // run.
        if ((dirtyFlags & 1023L) != 0L) {
            if ((dirtyFlags & 745L) != 0L) {
                if (viewModel != null) {
                    resultCountViewModel = viewModel.getResultCount();
                    // This block runs only when a view model is set. When it is null,
                    // viewModelRetryListener stays null and setLoadMoreListener receives no
                    // listener.
                    if (this.retryListener == null) {
                        this.retryListener = new FavoritesFragmentBinding.RetryListener();
                    }

                    viewModelRetryListener = this.retryListener.setViewModel(viewModel);
                    pageSizeViewModel = viewModel.getPageSize();
                    viewModelLoading = viewModel.getLoading();
                    scrollThresholdViewModel = viewModel.getScrollThreshold();
                }

                // Registration runs even with null values, which drops whatever observable was
                // held in each slot. Observables of a replaced view model then stop marking this
                // binding dirty.
                this.updateRegistration(0, resultCountViewModel);
                this.updateRegistration(3, pageSizeViewModel);
                this.updateRegistration(5, viewModelLoading);
                this.updateRegistration(6, scrollThresholdViewModel);
                // A null observable leaves the defaults declared above: 0 for the counts and false
                // for loading.
                if (resultCountViewModel != null) {
                    resultCountViewModelInt = resultCountViewModel.get();
                }

                if (pageSizeViewModel != null) {
                    pageSizeViewModelInt = pageSizeViewModel.get();
                }

                if (viewModelLoading != null) {
                    viewModelLoadingContent = viewModelLoading.get();
                }

                if (scrollThresholdViewModel != null) {
                    scrollThresholdViewModelInt = scrollThresholdViewModel.get();
                }
            }

            if ((dirtyFlags & 656L) != 0L) {
                if (viewModel != null) {
                    favoritesListItemBinding = viewModel.itemLayouts;
                    favoritesListObservableItems = viewModel.selection;
                    favoritesListAdapter = viewModel.adapter;
                }

                this.updateRegistration(4, favoritesListObservableItems);
            }

            if ((dirtyFlags & 642L) != 0L) {
                if (viewModel != null) {
                    stateContent = viewModel.getState();
                }

                this.updateRegistration(1, stateContent);
                if (stateContent != null) {
                    viewModelState = stateContent.get();
                }
            }

            if ((dirtyFlags & 644L) != 0L) {
                if (viewModel != null) {
                    categoryContent = viewModel.getCategory();
                }

                this.updateRegistration(2, categoryContent);
                if (categoryContent != null) {
                    viewModelCategory = categoryContent.get();
                }
            }

            // A new layout manager is built only on the first pass or after the view model is set
            // (mask 640), never on a data change alone.
            if ((dirtyFlags & 640L) != 0L) {
                if (viewModel != null) {
                    viewModelLayoutManager = viewModel.createLayoutManager();
                }
            }

            if ((dirtyFlags & 896L) != 0L) {
                if (viewModel != null) {
                    viewModelRefreshing = viewModel.getRefreshing();
                }

                this.updateRegistration(8, viewModelRefreshing);
                if (viewModelRefreshing != null) {
                    viewModelRefreshingContent = viewModelRefreshing.get();
                }
            }
        }

        // The listeners are final fields, so attaching them once, on the pass after invalidateAll,
        // is enough.
        if ((dirtyFlags & 512L) != 0L) {
            this.stateLayout.setErrorClickHandler(this.errorClickListener);
            this.stateLayout.setOfflineClickHandler(this.offlineClickListener);
            this.refreshLayout.setOnRefreshListener(this.refreshListener);
        }

        if ((dirtyFlags & 642L) != 0L) {
            this.stateLayout.setState(viewModelState);
        }

        if ((dirtyFlags & 640L) != 0L) {
            this.recyclerView.setLayoutManager(viewModelLayoutManager);
        }

        if ((dirtyFlags & 745L) != 0L) {
            // The page size, scroll threshold, result count and loading flag come from the block
            // above, or 0 and false when no view model is set. The last argument is always true.
            BindingAdapters.setLoadMoreListener(this.recyclerView, viewModelRetryListener, pageSizeViewModelInt,
                    scrollThresholdViewModelInt, resultCountViewModelInt, viewModelLoadingContent, true);
        }

        if ((dirtyFlags & 656L) != 0L) {
            // The item layout chooser, the observable list and the adapter all come from the view
            // model; all three are null when none is set. The last three parameters are passed as
            // null.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.recyclerView, me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters.toItemBinding(favoritesListItemBinding), favoritesListObservableItems, favoritesListAdapter, null, null, null);
        }

        if ((dirtyFlags & 896L) != 0L) {
            this.refreshLayout.setRefreshing(viewModelRefreshingContent);
        }

        if ((dirtyFlags & 644L) != 0L) {
            BindingAdapters.setCategory(this.tabLayout, viewModelCategory);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 512L;
        }

        this.requestRebind();
    }

    /**
     * Forwards load-more events to refreshFavorites on the view model it was last given.
     * executeBindings hands this listener out only while a view model is set.
     */
    public static class RetryListener implements ClearListener {
        private FavoritesFragment viewModel;

        @Override
        public void onLoadMore() {
            this.viewModel.refreshFavorites();
        }

        public FavoritesFragmentBinding.RetryListener setViewModel(FavoritesFragment ViewModel) {
            this.viewModel = ViewModel;
            return ViewModel == null ? null : this;
        }
    }
}
