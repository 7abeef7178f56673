/*
 * Binds an encounter layout to an EncounterViewModel: it shows the view model's current result
 * user as an avatar with an online marker inside a square frame, drives a StatefulLayout from the
 * view model's state field, and routes clicks back to the view model. Each observed object (user
 * entity, result field, state field, view model) has a local field id and a dirtyFlags bit. Their
 * notifications set the bit, and executeBindings re-reads only the values whose mask covers the
 * set bits. Click listeners are built once in the constructor and attached to views only during a
 * full refresh.
 */
package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding2.BindingAdapters;
import com.selvevan.grizzly.entity.encounter.EncounterUserEntity;
import com.selvevan.grizzly.callbacks.IndexedClickListener;
import com.selvevan.grizzly.view.SquareFrameLayout;
import com.selvevan.grizzly.view.StatefulLayout;
import com.selvevan.grizzly.viewmodel.EncounterViewModel;

public class EncounterUserBinding extends SquareToolbarBinding implements IndexedClickListener.IndexedClickCallback {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;
    // views
    private final LinearLayout rootLayout;
    private final ImageView avatarView;
    private final ImageView onlineView;
    private final StatefulLayout stateView;
    // listeners
    private final View.OnClickListener offlineClickListener;
    private final View.OnClickListener onClickListener;
    // dirty flag
    private long dirtyFlags = -1L;

    static {
        includes = null;

        viewsWithIds = new SparseIntArray();
        // Only the toolbar is found by id, into slot 5; slots 0 to 4 are the root, state view,
        // square frame, avatar and online marker, as cast in the private constructor.
        viewsWithIds.put(R.id.toolbar, 5);
    }

    public EncounterUserBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, includes, viewsWithIds));
    }

    private EncounterUserBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Passes 4 as the number of observed local fields, matching ids 0 to 3 in onFieldChange.
        super(bindingComponent, view, 4, (SquareFrameLayout) bindings[2], (Toolbar) bindings[5]);

        this.frameLayout.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.stateView = (StatefulLayout) bindings[1];
        this.stateView.setTag(null);
        this.avatarView = (ImageView) bindings[3];
        this.avatarView.setTag(null);
        this.onlineView = (ImageView) bindings[4];
        this.onlineView.setTag(null);
        setRootTag(view);

        // Index 1 matches case 1 in onItemClick (search) and index 2 matches case 2 (open
        // profile).
        offlineClickListener = new IndexedClickListener(this, 1);
        onClickListener = new IndexedClickListener(this, 2);

        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Bits: 1 user entity, 2 result field, 4 state field, 8 view model, 16 full refresh from
        // invalidateAll.
        switch(localFieldId) {
            case 3:
                return onChangeViewModel((EncounterViewModel)object, fieldId);
            case 2:
                return onChangeViewModelState((ObservableField<StatefulLayout.StatefulLayoutState>)object, fieldId);
            case 1:
                return onChangeViewModelUser((ObservableField<EncounterUserEntity>)object, fieldId);
            case 0:
                return onChangeUser((EncounterUserEntity)object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Only field id 0 marks the bit; any other field id is ignored and returns false. The three
     * handlers below follow the same rule with their own bits.
     */
    private boolean onChangeUser(EncounterUserEntity field, int fieldId) {
        switch(fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 1;

                    return true;
                }
            default:
                return false;
        }
    }

    private boolean onChangeViewModelUser(ObservableField<EncounterUserEntity> field, int fieldId) {
        switch(fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 2;

                    return true;
                }
            default:
                return false;
        }
    }

    private boolean onChangeViewModelState(ObservableField<StatefulLayout.StatefulLayoutState> field, int fieldId) {
        switch(fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 4;

                    return true;
                }
            default:
                return false;
        }
    }

    private boolean onChangeViewModel(EncounterViewModel field, int fieldId) {
        switch(fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 8;

                    return true;
                }
            default:
                return false;
        }
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        // With no view model set, a click on either view does nothing.
        switch (sourceId) {
            case 1: {
                EncounterViewModel viewModel = this.viewModel;
                boolean condition = false;

                if (condition = viewModel != null) {
                    viewModel.search();
                }

                return;
            }
            case 2: {
                EncounterViewModel viewModel = this.viewModel;
                boolean condition = false;

                if (condition = viewModel != null) {
                    viewModel.openProfile();
                }

                return;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 30 is accepted; other ids return false and change nothing.
        if (30 == variableId) {
            setViewModel((EncounterViewModel)variable);
        }
        else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setViewModel(EncounterViewModel viewModel) {
        // Observing the new view model as local field 3 lets its own notifications set bit 8,
        // which both masks in executeBindings include, so user and state are re-read together.
        updateRegistration(3, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 8L;
        }
        this.notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        final long dirtyFlags;
        // Copy and clear under the lock, so bits set by notifications during this pass survive for
        // the next one.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        ObservableField<EncounterUserEntity> userField = null;
        EncounterViewModel viewModel = this.viewModel;
        StatefulLayout.StatefulLayoutState encounterState = null;
        EncounterUserEntity user = null;
        String profilePhotoUrl = null;
        boolean online = false;
        boolean hasUser = false;
        if ((31L & dirtyFlags) != 0L) {
            // Mask 27 is bits 1, 2, 8 and 16. Example: a state change alone gives 4; 4 & 27 is 0
            // and 4 & 28 is 4, so only setState runs and the avatar is not reloaded.
            if ((dirtyFlags & 27L) != 0L) {
                userField = viewModel != null ? viewModel.getResult() : null;
                hasUser = true;

                // Re-points local field 1 at the current result field, or at null when there is no
                // view model.
                updateRegistration(1, userField);
                EncounterUserEntity ptupdatedData = userField != null ? userField.get() : null;
                user = ptupdatedData;

                // Observing the entity itself means a property change on the user (bit 1)
                // refreshes the avatar and online marker even when the result field has not
                // changed.
                updateRegistration(0, user);
                // hasUser ends up true only when a user is present; with no result the frame is
                // hidden, the image is loaded with a null URL and the marker is hidden.
                hasUser = user == null ? false : true;

                if (user != null) {
                    boolean ptmodelisOnline = user.isOnline();
                    online = ptmodelisOnline;
                    String ptmodelgetProfilePhotoUrl = user.getProfilePhotoUrl();
                    profilePhotoUrl = ptmodelgetProfilePhotoUrl;
                }
            }
            if ((dirtyFlags & 28L) != 0L) {
                ObservableField<StatefulLayout.StatefulLayoutState> state = viewModel != null ? viewModel.getState() : null;
                updateRegistration(2, state);

                StatefulLayout.StatefulLayoutState ptupdatedData = state != null ? state.get() : null;
                encounterState = ptupdatedData;
            }
        }

        // Bit 16 is set only by invalidateAll, so listeners are attached on the first pass after
        // construction and after each full refresh, not on every change.
        if ((dirtyFlags & 16) != 0) {
            this.frameLayout.setOnClickListener(this.onClickListener);
            this.stateView.setOfflineClickHandler(this.offlineClickListener);
        }
        if ((dirtyFlags & 27) != 0) {
            BindingAdapters.setVisible(this.frameLayout, hasUser);
            BindingAdapters.loadImage(this.avatarView, profilePhotoUrl);
            BindingAdapters.setVisible(this.onlineView, online);
        }
        if ((dirtyFlags & 28) != 0) {
            stateView.setState(encounterState);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assignment replaces the initial -1 with just the full-refresh bit, which every mask
            // in executeBindings contains.
            this.dirtyFlags = 16;
        }

        requestRebind();
    }
}
