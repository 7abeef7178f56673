/*
 * Binds an encounter detail view model to a profile screen made of a stateful layout, a photo
 * pager, avatar and action images, spacers and an included transparent toolbar. Six observable
 * slots feed onFieldChange, which turns each change into one bit of mDirtyFlags. executeBindings
 * then groups the bits with masks, so each view is updated only when a value it reads may have
 * changed. Observables are re-read through the view model on each pass and registered again, so
 * replacing the view model or a nested observable moves the listeners. Six indexed click listeners
 * route taps back to the view model through onItemClick, and the included toolbar binding runs as
 * a child.
 */
package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager.widget.ViewPager;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding2.BindingAdapters;
import com.selvevan.grizzly.callback.EncounterProfileView;
import com.selvevan.grizzly.callbacks.IndexedClickListener;
import com.selvevan.grizzly.view.StatefulLayout;
import com.selvevan.grizzly.viewmodel.EncounterDetailFragment;

public class UserProfileBinding extends PhotoPagerBinding implements IndexedClickListener.IndexedClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are 13 binding slots: the toolbar_transparent layout is included under slot 10 and
        // its binding lands in slot 11, while the pager is found by id in slot 12.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(
                10,
                new String[] {"toolbar_transparent"},
                new int[] {11},
                new int[] {R.layout.toolbar_transparent});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.user_profile_pager, 12);
    }

    private final CoordinatorLayout coordinatorLayout;
    private final StatefulLayout stateLayout;
    private final LinearLayout contentLayout;
    private final ImageView firstImage;
    private final Space firstSpace;
    private final Space secondSpace;
    private final ImageView secondImage;
    private final Space thirdSpace;
    private final Space fourthSpace;
    private final View.OnClickListener firstClickListener;
    private final View.OnClickListener secondClickListener;
    private final View.OnClickListener thirdClickListener;
    private final View.OnClickListener errorClickListener;
    private final View.OnClickListener offlineClickListener;
    private final View.OnClickListener emptyClickListener;
    /**
     * Bits: 0x1 host loading flag, 0x2 toolbar, 0x4 showEmpty, 0x8 state field, 0x10 view model,
     * 0x20 expanded flag, 0x40 full invalidation. Starts as -1 until the constructor narrows it to
     * 0x40.
     */
    private long mDirtyFlags = -1L;

    public UserProfileBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private UserProfileBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 observable slots are numbered 0 to 5, in the same order as bits 0x1 to 0x20.
        super(
                bindingComponent,
                root,
                6
                , (FrameLayout) bindings[10]
                , (ToolbarBinding2) bindings[11]
                , (ImageView) bindings[8]
                , (ViewPager) bindings[12]
        );
        this.container.setTag(null);
        // Registers the included toolbar as a child, so its rebind requests go through this
        // binding.
        setContainedBinding(this.includedBinding);
        this.imageView.setTag(null);
        this.coordinatorLayout = (CoordinatorLayout) bindings[0];
        this.coordinatorLayout.setTag(null);
        this.stateLayout = (StatefulLayout) bindings[1];
        this.stateLayout.setTag(null);
        this.contentLayout = (LinearLayout) bindings[2];
        this.contentLayout.setTag(null);
        this.firstImage = (ImageView) bindings[3];
        this.firstImage.setTag(null);
        this.firstSpace = (Space) bindings[4];
        this.firstSpace.setTag(null);
        this.secondSpace = (Space) bindings[5];
        this.secondSpace.setTag(null);
        this.secondImage = (ImageView) bindings[6];
        this.secondImage.setTag(null);
        this.thirdSpace = (Space) bindings[7];
        this.thirdSpace.setTag(null);
        this.fourthSpace = (Space) bindings[9];
        this.fourthSpace.setTag(null);
        setRootTag(root);
        // listeners
        firstClickListener = new IndexedClickListener(this, 6);
        // With the listener above, the indices match onItemClick: 6 opens the chat from imageView,
        // 4 toggles expansion from firstImage, and 5 sends a message from secondImage. Indices 1
        // to 3 all refresh, from the stateful layout's empty, error and offline handlers.
        secondClickListener = new IndexedClickListener(this, 4);
        thirdClickListener = new IndexedClickListener(this, 5);
        errorClickListener = new IndexedClickListener(this, 2);
        offlineClickListener = new IndexedClickListener(this, 3);
        emptyClickListener = new IndexedClickListener(this, 1);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot i maps to bit 1 << i; for example slot 3, the state field, sets 0x8.
        switch (localFieldId) {
            case 0:
                return onChangeLoadingState((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeToolbar((ToolbarBinding2) object, fieldId);
            case 2:
                return onChangeTitleState((ObservableBoolean) object, fieldId);
            case 3:
                return onChangeStateLiveData((ObservableField) object, fieldId);
            case 4:
                return onChangeViewModelState((EncounterDetailFragment) object, fieldId);
            case 5:
                return onChangeAvatarState((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeLoadingState(ObservableBoolean BindingAdaptersSetVisible, int fieldId) {
        // Only field id 0, the notification an ObservableBoolean sends from set, marks the binding
        // dirty.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeToolbar(ToolbarBinding2 toolbar, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTitleState(ObservableBoolean ViewModelTitleState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeStateLiveData(ObservableField<StatefulLayout.StatefulLayoutState> StateLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelState(EncounterDetailFragment ViewModelState, int fieldId) {
        // The view model itself is observed in slot 4, but only a whole-object notification (field
        // id 0) sets 0x10; specific property notifications are ignored here.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAvatarState(ObservableBoolean ViewModelAvatarState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        // Read once, so every case checks and calls the same reference.
        EncounterDetailFragment viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull = false;




        switch (sourceId) {
            case 1: {



                viewModelJavaLangObjectNull = (viewModel) != (null);
                // In every case, taps that arrive before a view model is set are ignored.
                if (viewModelJavaLangObjectNull) {




                    viewModel.refresh();
                }
                break;
            }
            case 2: {



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.refresh();
                }
                break;
            }
            case 3: {



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.refresh();
                }
                break;
            }
            case 4: {



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.toggleExpanded();
                }
                break;
            }
            case 5: {



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.sendMessage();
                }
                break;
            }
            case 6: {



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.openChat();
                }
                break;
            }
        }
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarding the owner keeps the included toolbar observing on the same lifecycle as this
        // binding.
        this.includedBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id returns false, which tells the caller the variable is not part of this
        // layout.
        if (30 == variableId) {
            setViewModel((EncounterDetailFragment) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(EncounterDetailFragment viewModel) {
        // Moves the slot-4 listener from the old model to the new one before the new model is
        // stored; passing null only removes the listener.
        updateRegistration(4, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock, so changes that arrive mid-pass set new bits for
            // a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        EncounterDetailFragment viewModel = this.viewModel;
        boolean showEmpty = false;
        boolean ProfileViewLoading = false;
        boolean AvatarStateGet = false;

        ObservableBoolean hostLoading = null;
        ObservableField<StatefulLayout.StatefulLayoutState> StateLiveData = null;


        ObservableBoolean ViewModelshowEmpty = null;
        EncounterProfileView ViewModelgetHost = null;
        StatefulLayout.StatefulLayoutState StateLiveDataGet = null;
        ObservableBoolean viewModelExpanded = null;
        // 0x7d is every bit except 0x2, so a change that touches only the toolbar skips all reads
        // and leaves the work to executeBindingsOn below.
        if ((dirtyFlags & 0x7dL) != 0) {
            // 0x54 is 0x40|0x10|0x4: full invalidation, a new view model or a showEmpty change.
            // With a null model or a null field, the flag stays false.
            if ((dirtyFlags & 0x54L) != 0) {
                if (viewModel != null) {
                    ViewModelshowEmpty = viewModel.showEmpty;
                }
                updateRegistration(2, ViewModelshowEmpty);
                if (ViewModelshowEmpty != null) {
                    // read viewModel.showEmpty.get()
                    showEmpty = ViewModelshowEmpty.get();
                }
            }
            // 0x58 adds the state field bit 0x8 to invalidation and the view model bit; a null
            // model or field leaves the state null.
            if ((dirtyFlags & 0x58L) != 0) {




                if (viewModel != null) {
                    StateLiveData = viewModel.getState();
                }
                updateRegistration(3, StateLiveData);


                if (StateLiveData != null) {
                    // read viewModel.StateLiveData.get()
                    StateLiveDataGet = StateLiveData.get();
                }
            }
            // 0x51 pairs the host loading bit 0x1 with invalidation and the view model bit. The
            // flag is reached in two steps, view model and then host, so a null at either step
            // registers null in slot 0 and leaves the flag false.
            if ((dirtyFlags & 0x51L) != 0) {




                if (viewModel != null) {
                    // read viewModel.getHost()
                    ViewModelgetHost = viewModel.getHost();
                }


                if (ViewModelgetHost != null) {
                    // read host.getLoading()
                    hostLoading = ViewModelgetHost.getHostFlag();
                }
                // Re-registering here moves the slot-0 listener to whatever flag the host now
                // returns, or drops the listener when none is reached.
                updateRegistration(0, hostLoading);


                if (hostLoading != null) {
                    // read host.getLoading().get()
                    ProfileViewLoading = hostLoading.get();
                }
            }
            // 0x70 covers the expanded bit 0x20 plus the view model and invalidation bits.
            // Example: toggling expanded sets only 0x20; 0x20 & 0x70 is nonzero while 0x20 & 0x54,
            // 0x58 and 0x51 are all zero, so only the more-button icon is rebound.
            if ((dirtyFlags & 0x70L) != 0) {




                if (viewModel != null) {
                    viewModelExpanded = viewModel.expanded;
                }
                updateRegistration(5, viewModelExpanded);


                if (viewModelExpanded != null) {
                    // read viewModel.expanded.get()
                    AvatarStateGet = viewModelExpanded.get();
                }
            }
        }
        // The container and the content layout both take the same loading value.
        if ((dirtyFlags & 0x51L) != 0) {

            BindingAdapters.setVisible(this.container, ProfileViewLoading);
            BindingAdapters.setVisible(this.contentLayout, ProfileViewLoading);
        }
        // The listeners never change, so they are attached only on full invalidation.
        if ((dirtyFlags & 0x40L) != 0) {

            this.imageView.setOnClickListener(firstClickListener);
            this.stateLayout.setEmptyClickHandler(emptyClickListener);
            this.stateLayout.setErrorClickHandler(errorClickListener);
            this.stateLayout.setOfflineClickHandler(offlineClickListener);
            this.firstImage.setOnClickListener(secondClickListener);
            this.secondImage.setOnClickListener(thirdClickListener);
        }
        // All six views take the same showEmpty value read above.
        if ((dirtyFlags & 0x54L) != 0) {

            BindingAdapters.setEnabled(this.imageView, showEmpty);
            BindingAdapters.setVisible(this.firstSpace, showEmpty);
            BindingAdapters.setEnabled(this.secondSpace, showEmpty);
            BindingAdapters.setEnabled(this.secondImage, showEmpty);
            BindingAdapters.setEnabled(this.thirdSpace, showEmpty);
            BindingAdapters.setEnabled(this.fourthSpace, showEmpty);
        }
        if ((dirtyFlags & 0x58L) != 0) {

            // A null state, coming from a missing model or field, is passed on as is.
            this.stateLayout.setState(StateLiveDataGet);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            BindingAdapters.setMoreButtonIcon(this.firstImage, AvatarStateGet);
        }
        // The included toolbar's own bindings run after this binding's views, on every pass.
        executeBindingsOn(this.includedBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included toolbar also counts as pending here.
        if (includedBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x40L;
        }
        // Invalidating the child as well lets one full rebind refresh the toolbar along with this
        // layout.
        includedBinding.invalidateAll();
        requestRebind();
    }

}
