/*
 * Binds a phone-entry screen's views to a view model and a submit handler through androidx data
 * binding. The constructor looks up the views, builds three indexed click listeners and marks
 * everything dirty. Setters and observable changes then set bits in mDirtyFlags under the
 * binding's lock and request a rebind. executeBindings later clears those bits and updates only
 * the views whose bits were set. The view model's state field is observed in local slot 0, so its
 * changes reach onFieldChange and push a new state into the stateful layout.
 */
package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.hbb20.CountryCodePicker;
import com.selvevan.grizzly.R;
import com.selvevan.grizzly.activity.SubmitListener;
import com.selvevan.grizzly.base.BaseViewModel;
import com.selvevan.grizzly.callbacks.IndexedClickListener;
import com.selvevan.grizzly.view.StatefulLayout;
import com.selvevan.grizzly.viewmodel.PhoneEntryViewModel;

public class PhoneNumberBinding extends PhoneInputBinding implements IndexedClickListener.IndexedClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 3 to 5 of the array that mapBindings fills; the remaining slots are
     * found by their binding tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final LinearLayout container;
    private final TextView titleView;
    private final View.OnClickListener offlineClickListener;
    private final View.OnClickListener emptyClickListener;
    private final View.OnClickListener errorClickListener;

    static {
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.ccp, 4);
        sViewsWithIds.put(R.id.phoneNumber, 5);
    }

    /**
     * Bits: 0x1 state field changed, 0x2 handler set, 0x4 view model set, 0x8 full invalidation.
     * Starts as -1, with every bit set, until invalidateAll in the constructor narrows it to 0x8.
     */
    private long mDirtyFlags = -1L;

    public PhoneNumberBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root view tree once and returns an array of 6 views, indexed the
        // way the private constructor reads them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private PhoneNumberBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The third argument 1 is the number of observable slots this binding registers; slot 0,
        // the state field, is the only one.
        super(
                bindingComponent,
                root,
                1
                , (CountryCodePicker) bindings[4]
                , (TextInputEditText) bindings[5]
                , (StatefulLayout) bindings[1]
                , (Toolbar) bindings[3]
        );
        this.container = (LinearLayout) bindings[0];
        // Clears the binding tag that mapBindings used to find this view.
        this.container.setTag(null);
        this.titleView = (TextView) bindings[2];
        this.titleView.setTag(null);
        this.stateLayout.setTag(null);
        setRootTag(root);
        // listeners
        offlineClickListener = new IndexedClickListener(this, 2);
        // With the listener above, these indices are the sourceId values handled in onItemClick: 1
        // (error) and 2 (offline) retry through the view model, and 3 (the title view) submits
        // through the handler.
        emptyClickListener = new IndexedClickListener(this, 3);
        errorClickListener = new IndexedClickListener(this, 1);
        // Replaces the initial all-ones flags with 0x8 and schedules the first binding pass, which
        // attaches the listeners and reads the state.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is registered, so any other id is ignored and reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeStateLiveData((ObservableField) object, fieldId);
        }
        return false;
    }

    private boolean onChangeStateLiveData(ObservableField<StatefulLayout.StatefulLayoutState> StateLiveData, int fieldId) {
        // Field id 0 is the whole-object notification that an ObservableField sends from set;
        // returning true tells the framework that a rebind is needed.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        // Read once so the null check and the call use the same reference even if
        // setPhoneViewModel runs in between.
        PhoneEntryViewModel viewModelVar = this.viewModel;
        switch (sourceId) {
            case 1: {

                boolean viewModelJavaLangObjectNull = false;


                viewModelJavaLangObjectNull = (viewModelVar) != (null);
                // Clicks that arrive before a view model is bound are dropped instead of failing.
                if (viewModelJavaLangObjectNull) {




                    viewModelVar.retry();
                }
                break;
            }
            case 2: {

                boolean viewModelJavaLangObjectNull = false;


                viewModelJavaLangObjectNull = (viewModelVar) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModelVar.retry();
                }
                break;
            }
            case 3: {
                // The handler is read at click time, which is why setting it does not need to
                // touch any view.
                SubmitListener handler = this.host;
                boolean handlerJavaLangObjectNull = false;


                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {




                    handler.onSubmit();
                }
                break;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id returns false, so the caller knows this layout has no such variable.
        if (29 == variableId) {
            setHandler((SubmitListener) variable);
        } else if (30 == variableId) {
            setPhoneViewModel((PhoneEntryViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setHandler(SubmitListener handler) {
        this.host = handler;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // The id sent here matches the one setVariable accepts for the handler.
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    public void setPhoneViewModel(PhoneEntryViewModel phoneViewModel) {
        this.viewModel = phoneViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock, so a change arriving while views are being
            // updated sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BaseViewModel viewModelVar = this.viewModel;

        ObservableField<StatefulLayout.StatefulLayoutState> StateLiveData = null;
        StatefulLayout.StatefulLayoutState StateLiveDataGet = null;
        // 0xd is 0x1|0x4|0x8: a state change, a new view model or a full invalidation. A handler
        // change (0x2) alone skips this block. Example: setPhoneViewModel sets 0x4, and 0x4 & 0xd
        // is nonzero, so the state is re-read from the new model.
        if ((dirtyFlags & 0xdL) != 0) {




            if (viewModelVar != null) {
                StateLiveData = viewModelVar.getState();
            }
            // Moves the slot-0 listener to the state field now reached. With a null view model it
            // passes null, which drops the old listener, and setState then receives null.
            updateRegistration(0, StateLiveData);


            if (StateLiveData != null) {
                // read viewModel.StateLiveData.get()
                StateLiveDataGet = StateLiveData.get();
            }
        }
        // The listener objects are final, so they are attached only on full invalidation.
        if ((dirtyFlags & 0x8L) != 0) {

            this.titleView.setOnClickListener(emptyClickListener);
            this.stateLayout.setErrorClickHandler(errorClickListener);
            this.stateLayout.setOfflineClickHandler(offlineClickListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.stateLayout.setState(StateLiveDataGet);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit counts as pending, including 0x2 for a handler that no view reads.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

}
