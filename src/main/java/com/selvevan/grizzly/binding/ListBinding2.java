/*
 * Binds a conversation list screen, made of an included toolbar, a StatefulLayout and a
 * RecyclerView, to a ConversationListFragment. The view model itself, its state ObservableField
 * and its merged item list are registered under local ids 2, 0 and 3. A change to any of them sets
 * dirty bit 1 << id, and executeBindings uses those bits to decide what to rebuild. The state goes
 * to StatefulLayout.setState, the layout manager and touch helper come from factory calls on the
 * view model, and the items are handed to the binding-collection adapter. The included toolbar
 * binding is driven alongside: its lifecycle owner, invalidation, pending check and execution all
 * follow this binding's.
 */
package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding2.BindingAdapters;
import com.selvevan.grizzly.callbacks.IndexedClickListener;
import com.selvevan.grizzly.conversation.ConversationItem;
import com.selvevan.grizzly.view.StatefulLayout;
import com.selvevan.grizzly.viewmodel.ConversationListFragment;

public class ListBinding2 extends ContainerBinding2 implements IndexedClickListener.IndexedClickCallback {

    private static final ViewDataBinding.IncludedLayouts includes;

    private static final SparseIntArray viewsWithIds;


    public ListBinding2(DataBindingComponent e, View root) {

        // Five slots: 0 is the coordinator, 1 the container holding the toolbar include, 2 the
        // state layout, 3 the recycler, and 4 the toolbar's own binding.
        this(e, root, ViewDataBinding.mapBindings(e, root, 5, includes, viewsWithIds));

    }

    private ListBinding2(DataBindingComponent e, View root, Object[] bindings) {

        // 4 is the count of local observable ids, 0 to 3, as dispatched in onFieldChange.
        super(e, root, 4

                , (ToolbarBinding4) bindings[4], (LinearLayout) bindings[1]

        );

        this.dirtyFlags = -1L;

        // Links the included toolbar binding to this one as its container.
        setContainedBinding(this.toolbarLayout);

        this.container.setTag(null);

        this.coordinatorLayout = (CoordinatorLayout) bindings[0];

        this.coordinatorLayout.setTag(null);

        this.stateLayout = (StatefulLayout) bindings[2];

        this.stateLayout.setTag(null);

        this.recyclerView = (RecyclerView) bindings[3];

        this.recyclerView.setTag(null);

        setRootTag(root);

        // This is the only listener. Its index 1 is never checked, because onItemClick refreshes
        // for any index.
        this.offlineClickListener = new IndexedClickListener(this, 1);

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

    /**
     * Bit 4 is part of the state, layout-manager and adapter masks (21, 20 and 28), so any
     * notification from the view model rebuilds all three parts.
     */
    private boolean onChangeViewModel(ConversationListFragment viewModel, int fieldId) {

        if (fieldId != 0) {

            return false;

        }

        synchronized (this) {

            this.dirtyFlags |= 4L;

            return true;

        }

    }

    private boolean onChangeItems(me.tatarka.bindingcollectionadapter2.collections.MergeObservableList<ConversationItem> items, int fieldId) {

        if (fieldId != 0) {

            return false;

        }

        synchronized (this) {

            this.dirtyFlags |= 8L;

            return true;

        }

    }

    private boolean onChangeState(ObservableField<StatefulLayout.StatefulLayoutState> state, int fieldId) {

        if (fieldId != 0) {

            return false;

        }

        synchronized (this) {

            this.dirtyFlags |= 1L;

            return true;

        }

    }

    /**
     * Local ids are 0 for the state observable, 1 the toolbar, 2 the view model and 3 the item
     * list; each sets bit 1 << id, and unknown ids report no change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {

        switch (localFieldId) {

            case 0:

                return onChangeState((ObservableField) object, fieldId);

            case 1:

                return onChangeToolbar((ToolbarBinding4) object, fieldId);

            case 2:

                return onChangeViewModel((ConversationListFragment) object, fieldId);

            case 3:

                return onChangeItems((me.tatarka.bindingcollectionadapter2.collections.MergeObservableList) object, fieldId);

        }

        return false;

    }

    /**
     * Reached from the state layout's offline click handler; with no view model the click is
     * dropped.
     */
    @Override
    public final void onItemClick(int index, View view) {

        ConversationListFragment viewModel = this.viewModel;

        boolean hasViewModel = viewModel != null;

        if (hasViewModel) {

            viewModel.refresh();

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
            setViewModel((ConversationListFragment) variable);
        }

        return isSet;

    }

    /**
     * Registering the view model under id 2 means its own change notifications also come back as
     * bit 4 through onChangeViewModel, not only replacement through this setter.
     */
    public void setViewModel(ConversationListFragment viewModel) {

        updateRegistration(2, viewModel);

        this.viewModel = viewModel;

        synchronized (this) {

            this.dirtyFlags |= 4L;

        }

        notifyPropertyChanged(30);

        super.requestRebind();

    }

    /**
     * Masks: 21 is full + view model + state, 20 is full + view model, and 28 is full + view model
     * + items. A state change alone (flags 1) only calls setState. Swapping the view model (flags
     * 4) re-reads the state, creates a fresh layout manager and touch helper, and resets the
     * adapter.
     */
    @Override
    protected void executeBindings() {

        long dirtyFlags;


        me.tatarka.bindingcollectionadapter2.OnItemBind itemBinding = null;


        synchronized (this) {

            dirtyFlags = this.dirtyFlags;

            this.dirtyFlags = 0L;

        }

        ConversationListFragment viewModel = this.viewModel;

        me.tatarka.bindingcollectionadapter2.collections.MergeObservableList itemAdapter = null;

        StatefulLayout.StatefulLayoutState state = null;

        RecyclerView.LayoutManager layoutManager = null;

        androidx.recyclerview.widget.ItemTouchHelper itemTouchHelper = null;

        long flag = dirtyFlags & 29L;
        if (flag != 0) {

            if ((dirtyFlags & 21L) != 0) {
                ObservableField<StatefulLayout.StatefulLayoutState> stateObservable = viewModel != null ? viewModel.getStateObservable() : null;

                updateRegistration(0, stateObservable);

                state = stateObservable != null ? stateObservable.get() : null;
            }

            // Both are created only when a view model exists; otherwise the recycler gets a null
            // layout manager and a null touch helper.
            if (((dirtyFlags & 20L) != 0) && viewModel != null) {

                layoutManager = viewModel.createLayoutManager();

                itemTouchHelper = viewModel.createItemTouchHelper();

            }

            if ((dirtyFlags & 28L) != 0) {

                if (viewModel != null) {

                    itemBinding = viewModel.viewTypeFactory;

                    itemAdapter = viewModel.itemAdapter;

                }

                // This runs even when the list is null, which drops the registration of a previous
                // list. Changes to a registered list set bit 8 and run setAdapter again.
                updateRegistration(3, itemAdapter);

            }

        }

        if ((dirtyFlags & 16L) != 0) {

            this.stateLayout.setOfflineClickHandler(this.offlineClickListener);

        }

        if ((dirtyFlags & 21L) != 0) {

            this.stateLayout.setState(state);

        }

        if ((dirtyFlags & 20L) != 0) {

            this.recyclerView.setLayoutManager(layoutManager);

            BindingAdapters.attachItemTouchHelper(this.recyclerView, itemTouchHelper);

        }

        if ((dirtyFlags & 28L) != 0) {

            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.recyclerView, me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters.toItemBinding(itemBinding), itemAdapter, null, null, null, null);

        }

        // The toolbar's own pending bindings run after this binding's, on every pass.
        ViewDataBinding.executeBindingsOn(this.toolbarLayout);

    }

    @Override
    public boolean hasPendingBindings() {

        synchronized (this) {

            if (this.dirtyFlags != 0L) {
                return true;
            }

        }

        // Pending work in the toolbar counts as pending here too.
        if (this.toolbarLayout.hasPendingBindings()) {
            return true;
        }

        return false;

    }

    @Override
    public void invalidateAll() {

        synchronized (this) {

            // Only the full-rebind bit is assigned; every mask includes 16, so every part is
            // rebound.
            this.dirtyFlags = 16L;

        }

        this.toolbarLayout.invalidateAll();

        requestRebind();

    }

    static {
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(5);

        includes = includedLayouts;

        // The container in slot 1 holds the toolbar_normal include, whose binding lands in slot 4.
        includedLayouts.setIncludes(1, new String[]{"toolbar_normal"}, new int[]{4}, new int[]{R.layout.toolbar_normal});

        viewsWithIds = null;

    }

    // Bit 0: state observable, bit 1: toolbar, bit 2: view model, bit 3: items, bit 4: full rebind
    private long dirtyFlags;

    private final CoordinatorLayout coordinatorLayout;

    private final StatefulLayout stateLayout;

    private final RecyclerView recyclerView;

    private final View.OnClickListener offlineClickListener;

}
