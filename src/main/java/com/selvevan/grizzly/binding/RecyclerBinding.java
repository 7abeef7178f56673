/*
 * Binds a bottom sheet layout to a BottomSheetViewModel; the layout holds an included toolbar, a
 * search EditText and a RecyclerView. Observable changes reach onFieldChange by local field id (0
 * toolbar, 1 phrase list, 2 phrase input, 3 view model), and each sets one dirty bit, while
 * invalidateAll sets 0x10. executeBindings snapshots and clears those bits, then refreshes only
 * the views whose mask matches. Typing flows back through textListener into the phrase input, and
 * a focus change on the search field asks the view model to add a phrase.
 */
package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding2.BindingAdapters;
import com.selvevan.grizzly.callbacks.IndexedEditTextListener;
import com.selvevan.grizzly.item.TextItem;
import com.selvevan.grizzly.listener.FocusChangeHandler;
import com.selvevan.grizzly.viewmodel.BottomSheetViewModel;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class RecyclerBinding extends BaseBindingWithRecycler implements IndexedEditTextListener.IndexedEditTextListenerCallback  {

    /**
     * One include: toolbar_normal, placed under the root at index 0, with its own root stored at
     * bindings index 3. Four views are mapped in all.
     */
    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(4);
    private static final SparseIntArray viewsWithIds;
    static {
        includes.setIncludes(0, new String[]{"toolbar_normal"}, new int[]{3}, new int[]{R.layout.toolbar_normal});
        // No views are looked up by id. All four come from the layout's binding markers and the
        // include.
        viewsWithIds = null;
    }
    // views
    private final LinearLayout rootLayout;
    private final EditText searchField;
    // listeners
    private final FocusChangeHandler searchFocus;
    // Inverse Binding Event Handlers
    private InverseBindingListener textListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(searchField);
            BottomSheetViewModel viewModel__E0 = viewModel;
            boolean viewModel__E01 = (viewModel__E0) != null;
            if (viewModel__E01) {
                ObservableField<String> viewModel__E02 = viewModel__E0.getPhraseInput();
                boolean viewModel__E03 = (viewModel__E02) != null;
                if (viewModel__E03) {
                    viewModel__E02.set(text);
                }
            }
        }
    };
    // runtime
    private long dirtyFlags = -1L;

    /**
     * Collects root 0, RecyclerView 1, search field 2 and toolbar 3 into the bindings array that
     * the private constructor casts by index.
     */
    public RecyclerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }

    private RecyclerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observed local fields: toolbar, phrase list, phrase input and view model, matching
        // the ids in onFieldChange.
        super(bindingComponent, root, 4
            , (ToolbarBinding4) bindings[3]
            , (RecyclerView) bindings[1]
            );
        // Makes the toolbar binding a child of this one, so the toolbar's rebind requests go
        // through this binding.
        setContainedBinding(this.toolbar);
        this.rootLayout = (LinearLayout)bindings[0];
        this.rootLayout.setTag(null);
        // Tags used while mapping views are cleared once the views are held in fields.
        this.recyclerView.setTag(null);
        this.searchField = (EditText)bindings[2];
        this.searchField.setTag(null);
        setRootTag(root);
        // listeners
        this.searchFocus = new IndexedEditTextListener(this, 1);
        // Sets the full-refresh bit, so the first pass attaches the listeners and reads every view
        // model value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the -1 start value with only 0x10. Every mask in executeBindings
                // includes 0x10, so all views update on this pass.
                this.dirtyFlags = 0x10L;
        }
        // Refreshes the included toolbar together with this binding.
        this.toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar counts as pending work for this binding too.
        if (this.toolbar.hasPendingBindings()) {
                return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on, so the toolbar's bindings use the same lifecycle.
        this.toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Sends each change to the handler for that observed field. Ids outside 0 to 3 report no
        // change.
        switch (localFieldId) {
            case 0 :
                return onToolbarChanged((ToolbarBinding4) object, fieldId);
            case 1 :
                return onItemsChanged((ObservableList<TextItem>) object, fieldId);
            case 2 :
                return onTextChanged((ObservableField<String>) object, fieldId);
            case 3 :
                return onViewModelChanged((BottomSheetViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onToolbarChanged(ToolbarBinding4 Toolbar, int fieldId) {
        // Only fieldId 0, a change to the object as a whole, marks the binding dirty. Any other
        // property id returns false and requests no rebind.
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        return true;
    }
    private boolean onTextChanged(ObservableField<String> Text, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        return true;
    }
    private boolean onItemsChanged(ObservableList<TextItem> Items, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        return true;
    }
    private boolean onViewModelChanged(BottomSheetViewModel ViewModel, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String textTextValue = null;
        ItemBinding bodyHairStateAdapter = null;
        ObservableList<TextItem> bodyHairStateItems = null;
        ObservableField<String> text = null;
        RecyclerView.LayoutManager bottomSheetViewModelLayoutManager = null;
        BottomSheetViewModel viewModel = this.viewModel;
        // The flags are copied and cleared under the lock. A change that arrives while views
        // update sets fresh bits and triggers another pass, so it is not lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // 0x1e covers items 0x2, text 0x4, view model 0x8 and full refresh 0x10. Only a
        // toolbar-only change (0x1) skips every read from the view model.
        if ((dirtyFlags & 0x1eL) != 0) {




                // A new layout manager is built only when the view model changes or on a full
                // refresh. For example, flags 0x4 give 0x4 & 0x18 = 0, so the current manager
                // stays.
                if ((dirtyFlags & 0x18L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.createLayoutManager()
                            bottomSheetViewModelLayoutManager = viewModel.createLayoutManager();
                        }
                }
                if ((dirtyFlags & 0x1aL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.itemBinding
                            bodyHairStateAdapter = viewModel.itemBinding;
                            // read viewModel.items
                            bodyHairStateItems = viewModel.phrases;
                        }
                    // Registers the phrase list as field 1 so that its changes set 0x2. Passing
                    // null when there is no view model drops the previous registration.
                    updateRegistration(1, bodyHairStateItems);
                }
                if ((dirtyFlags & 0x1cL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getPhraseInput()
                            text = viewModel.getPhraseInput();
                        }
                    // Registers the phrase input as field 2 so that its changes set 0x4. The text
                    // stays null when the view model or the field is null.
                    updateRegistration(2, text);


                    if (text != null) {
                        // read viewModel.getPhraseInput().get()
                        textTextValue = text.get();
                    }
                }
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // TextViewBindingAdapter.setText skips the update when the field already shows the
            // same text. So the round trip from textListener does not rewrite the field or move
            // the cursor.
            TextViewBindingAdapter.setText(this.searchField, textTextValue);
        }
        // The focus handler and text watcher are attached only on a full refresh, and the
        // constructor requests the first one.
        if ((dirtyFlags & 0x10L) != 0) {

            BindingAdapters.setFocusChangeHandler(this.searchField, searchFocus);
            TextViewBindingAdapter.setTextWatcher(this.searchField, null, null, null, textListener);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // With no view model, the layout manager is set to null.
            this.recyclerView.setLayoutManager(bottomSheetViewModelLayoutManager);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // Attaches the view model's item binding and phrase list through the
            // bindingcollectionadapter library, leaving the other adapter options null.
            BindingRecyclerViewAdapters.setAdapter(this.recyclerView, bodyHairStateAdapter, bodyHairStateItems, null, null, null, null);
        }
        // The included toolbar binds last, after this layout's own views.
        ViewDataBinding.executeBindingsOn(this.toolbar);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        // Variable id 30 is the only one accepted, and it sets the view model. Any other id
        // returns false.
        if (30 == variableId) {
            setViewModel((BottomSheetViewModel) value);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(BottomSheetViewModel viewModel) {
        // Observes the new view model as field 3, which drops the observer on the previous one,
        // and then stores it.
        updateRegistration(3, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
                // 0x8 makes the next pass reread the layout manager, the items and the phrase
                // input.
                dirtyFlags |= 0x8L;
        }
        // Notifies listeners of variable 30, then schedules the rebind.
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    public final void onFocusChanged(int callbackArg_0, EditText callbackArg_1) {
        // Called by the IndexedEditTextListener created with index 1 on the search field. The
        // index and field are not checked, and addPhrase runs only when a view model is set.
        BottomSheetViewModel viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull = false;


        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.addPhrase();
        }
    }
}
