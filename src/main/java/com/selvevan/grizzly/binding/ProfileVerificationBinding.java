/*
 * Binds a ProfileVerificationViewModel to a photo verification screen that has an included toolbar
 * and a StatefulLayout. Seven slots are observed: the toolbar in slot 0, the view model in slot 6,
 * and five of its observable fields (imageUrl, photoTaken, loading state, timerText, photoUri) in
 * slots 1 to 5. Each change sets its own bit in dirtyFlags through onFieldChange. executeBindings
 * takes those bits, re-reads and re-registers only the affected fields, and pushes text,
 * visibility, images and state to the views. It then runs the toolbar's own bindings. Clicks
 * return through four IndexedClickListeners to onItemClick.
 */
package com.selvevan.grizzly.binding;

import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding2.BindingAdapters;
import com.selvevan.grizzly.callbacks.IndexedClickListener;
import com.selvevan.grizzly.view.SquareImageView;
import com.selvevan.grizzly.view.StatefulLayout;
import com.selvevan.grizzly.viewmodel.ProfileVerificationViewModel;

public class ProfileVerificationBinding extends StatefulContentBinding implements IndexedClickListener.IndexedClickCallback {
    /**
     * The toolbar_normal layout is included as binding index 13 inside root index 0, and no extra
     * id lookups are used.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    
    // views
    private final LinearLayout rootLayout;
    private final TextView titleView;
    private final LinearLayout errorLayout;
    private final TextView retryButton;
    private final SquareImageView photoPrimary;
    private final Space spacerTop;
    private final LinearLayout photoContainer;
    private final SquareImageView photoSecondary;
    private final SquareImageView photoUri;
    private final Space spacerBottom;
    private final TextView statusText;
    private final TextView descriptionText;
    
    /**
     * Bits: 0x1 toolbar, 0x2 imageUrl, 0x4 photoTaken, 0x8 loading state, 0x10 timerText, 0x20
     * photoUri, 0x40 view model, 0x80 full invalidation.
     */
    private long dirtyFlags = -1L;
    
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(0, new String[] {"toolbar_normal"},
                new int[] {13},
                new int[] {R.layout.toolbar_normal});
        sViewsWithIds = null;
    }
    
    public ProfileVerificationBinding(DataBindingComponent bindingComponent,
            View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    
        private ProfileVerificationBinding(DataBindingComponent bindingComponent, View root,
    Object[] bindings) {
        // Seven is the number of observed slots dispatched in onFieldChange. bindings[13] is the
        // included toolbar binding and bindings[1] is the StatefulLayout.
        super(bindingComponent, root, 7,

                (com.selvevan.grizzly.binding.ToolbarBinding4) bindings[13],
                    (StatefulLayout) bindings[1]
        );

// Marks this binding as the container of the included toolbar binding.
setContainedBinding(toolbar);

        // initialize views
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        titleView = (TextView) bindings[10];
        titleView.setTag(null);
        errorLayout = (LinearLayout) bindings[11];
        errorLayout.setTag(null);
        retryButton = (TextView) bindings[12];
        retryButton.setTag(null);
        photoPrimary = (SquareImageView) bindings[2];
        photoPrimary.setTag(null);
        spacerTop = (Space) bindings[3];
        spacerTop.setTag(null);
        photoContainer = (LinearLayout) bindings[4];
        photoContainer.setTag(null);
        photoSecondary = (SquareImageView) bindings[5];
        photoSecondary.setTag(null);
        photoUri = (SquareImageView) bindings[6];
        photoUri.setTag(null);
        spacerBottom = (Space) bindings[7];
        spacerBottom.setTag(null);
        statusText = (TextView) bindings[8];
        statusText.setTag(null);
        descriptionText = (TextView) bindings[9];
        descriptionText.setTag(null);
        statefulLayout.setTag(null);

setRootTag(root);
            // listeners
            verifyClickListener = new IndexedClickListener(this, 3);
            errorClickListener = new IndexedClickListener(this, 1);
            takePhotoClickListener = new IndexedClickListener(this, 4);
            offlineClickListener = new IndexedClickListener(this, 2);
        // Sets 0x80 and invalidates the toolbar, so the first executeBindings reads every field
        // and attaches every listener.
        invalidateAll();
    }
    
    /**
     * Each onChange handler sets one bit and returns true only for fieldId 0, the whole-object
     * change; other fieldIds return false.
     */
    private boolean onChangeToolbar(
            com.selvevan.grizzly.binding.ToolbarBinding4 Toolbar, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (ProfileVerificationBinding.this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModel(
            ProfileVerificationViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (ProfileVerificationBinding.this) {
                    dirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeDescription(ObservableField<String> Description, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (ProfileVerificationBinding.this) {
                    dirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeTitle(ObservableField<String> Title, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (ProfileVerificationBinding.this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeState(
            ObservableField<StatefulLayout.StatefulLayoutState> State, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (ProfileVerificationBinding.this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeVerified(ObservableBoolean Verified, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (ProfileVerificationBinding.this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangePhotoUri(ObservableField<Uri> PhotoUri, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (ProfileVerificationBinding.this) {
                    dirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    
    /**
     * localFieldId is the slot passed to updateRegistration. Slot 1 holds imageUrl and goes to
     * onChangeTitle, slot 2 holds photoTaken and goes to onChangeVerified, and slot 4 holds
     * timerText and goes to onChangeDescription.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar(
                        (com.selvevan.grizzly.binding.ToolbarBinding4) object, fieldId);
            case 1 :
                return onChangeTitle(
                        (ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeVerified(
                        (ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeState(
                        (ObservableField<StatefulLayout.StatefulLayoutState>) object, fieldId);
            case 4 :
                return onChangeDescription(
                        (ObservableField<String>) object, fieldId);
            case 5 :
                return onChangePhotoUri(
                        (ObservableField<Uri>) object, fieldId);
            case 6 :
                return onChangeViewModel(
                        (ProfileVerificationViewModel) object, fieldId);
        }
        return false;
    }
    
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included toolbar binding uses the same lifecycle owner as this screen.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }
    
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (30 == variableId) {
            setViewModel((com.selvevan.grizzly.viewmodel.ProfileVerificationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    
    public void setViewModel(com.selvevan.grizzly.viewmodel.ProfileVerificationViewModel ViewModel) {
        // Slot 6 now observes the new view model, so its whole-object changes set bit 0x40.
        updateRegistration(6, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x40 is part of every field mask below (0xc2, 0xc4, 0xc8, 0xd0, 0xe0), so a new view
            // model re-reads all five fields.
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ProfileVerificationViewModel viewModel = this.viewModel;
        boolean notTaken = false;
        String imageUrl;
        String descriptionString;
        String actionText;
        boolean taken;
        StatefulLayout.StatefulLayoutState state;
        String description;
        Uri photo;
        // 0xfe is every bit except the toolbar's 0x1. A toolbar-only change skips all field reads
        // and only runs the toolbar bindings at the end.
        if ((dirtyFlags & 0xfeL) != 0L) {
            if ((dirtyFlags & 0xc2L) != 0L) {
                ObservableField<String> imageUrlField;
                if (viewModel != null) {
                    imageUrlField = viewModel.imageUrl;
                } else {
                    imageUrlField = null;
                }
                // Re-subscribes slot 1 to the current field, or passes null when there is no view
                // model, so later changes arrive as bit 0x2.
                updateRegistration(1, imageUrlField);
                if (imageUrlField != null) {
                    imageUrl = imageUrlField.get();
                } else {
                    imageUrl = null;
                }
            } else {
                imageUrl = null;
            }
            // Example: photoTaken false gives notTaken true, the untaken description and the
            // take-photo label on retryButton. photoTaken true gives the taken description and the
            // send label. A null view model counts as not taken.
            long takenDirty = dirtyFlags & 0xc4L;
            if (takenDirty != 0L) {
                ObservableBoolean photoTakenField;
                if (viewModel != null) {
                    photoTakenField = viewModel.photoTaken;
                } else {
                    photoTakenField = null;
                }
                updateRegistration(2, photoTakenField);
                boolean takenValue = false;
                if (photoTakenField != null) {
                    takenValue = photoTakenField.get();
                }
                boolean notTakenValue = !takenValue;
                if (takenDirty != 0L) {
                    if (notTakenValue) {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                    }
                }
                descriptionString = notTakenValue ? descriptionText.getResources().getString(R.string.profile_verification_description)
                        : descriptionText.getResources().getString(R.string.profile_verification_description_taken);
                actionText = retryButton.getResources()
                        .getString(notTakenValue ? R.string.profile_verification_take_photo
                        : R.string.profile_verification_send);
                taken = takenValue;
                notTaken = notTakenValue;
            } else {
                taken = false;
                descriptionString = null;
                actionText = null;
            }
            if ((dirtyFlags & 0xc8L) != 0L) {
                ObservableField<StatefulLayout.StatefulLayoutState> stateField;
                if (viewModel != null) {
                    // The loading state comes from a getter, while the other four fields are read
                    // directly as view model fields.
                    stateField = viewModel.getLoadingState();
                } else {
                    stateField = null;
                }
                updateRegistration(3, stateField);
                if (stateField != null) {
                    state = stateField.get();
                } else {
                    state = null;
                }
            } else {
                state = null;
            }
            if ((dirtyFlags & 0xd0L) != 0L) {
                ObservableField<String> descriptionField;
                if (viewModel != null) {
                    // This timerText value is what the 0xd0 branch below writes into titleView.
                    descriptionField = viewModel.timerText;
                } else {
                    descriptionField = null;
                }
                updateRegistration(4, descriptionField);
                if (descriptionField != null) {
                    description = descriptionField.get();
                } else {
                    description = null;
                }
            } else {
                description = null;
            }
            if ((dirtyFlags & 0xe0L) != 0L) {
                ObservableField<Uri> photoUriField;
                if (viewModel != null) {
                    photoUriField = viewModel.photoUri;
                } else {
                    photoUriField = null;
                }
                updateRegistration(5, photoUriField);
                if (photoUriField != null) {
                    photo = photoUriField.get();
                } else {
                    photo = null;
                }
            } else {
                photo = null;
            }
        } else {
            // Only the toolbar bit can be set here, so every value defaults and none of the view
            // updates below run, except the toolbar's bindings.
            photo = null;
            imageUrl = null;
            taken = false;
            descriptionString = null;
            actionText = null;
            description = null;
            notTaken = false;
            state = null;
        }
        // Each block touches only its own views, so a lone photoUri change (bit 0x20) just reloads
        // photoUri.
        if ((dirtyFlags & 0xd0L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, description);
        }
        // 0x80 is only set by invalidateAll, so listeners are attached once per full rebind
        if ((dirtyFlags & 0x80L) != 0) {
            this.errorLayout.setOnClickListener(verifyClickListener);
            this.retryButton.setOnClickListener(takePhotoClickListener);
            this.statefulLayout.setErrorClickHandler(errorClickListener);
            this.statefulLayout.setOfflineClickHandler(offlineClickListener);
        }
        // errorLayout, spacerTop and photoContainer receive taken, while photoPrimary,
        // spacerBottom and statusText receive notTaken, so exactly one group is passed true.
        if ((dirtyFlags & 0xc4L) != 0) {
            BindingAdapters.setVisible(this.errorLayout, taken);
            TextViewBindingAdapter.setText(this.retryButton, actionText);
            BindingAdapters.setVisible(this.photoPrimary, notTaken);
            BindingAdapters.setVisible(this.spacerTop, taken);
            BindingAdapters.setVisible(this.photoContainer, taken);
            BindingAdapters.setVisible(this.spacerBottom, notTaken);
            BindingAdapters.setVisible(this.statusText, notTaken);
            TextViewBindingAdapter.setText(this.descriptionText, descriptionString);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            // Both image views load the same imageUrl.
            BindingAdapters.loadImage(this.photoPrimary, imageUrl, null);
            BindingAdapters.loadImage(this.photoSecondary, imageUrl, null);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            BindingAdapters.loadImageUri(this.photoUri, photo);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            // setState receives null when the view model or its state field is null.
            this.statefulLayout.setState(state);
        }
        // Runs after this layout's own updates, so the included toolbar's pending changes are
        // applied in the same pass.
        ViewDataBinding.executeBindingsOn(this.toolbar);
    }
    
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // Each case reads the view model once and does nothing when it is null; the clicked view
        // argument is not used.
        switch(sourceId) {
            case 4 :
                ProfileVerificationViewModel viewModel1 = viewModel;
                if (!(viewModel1 != null)) break;
                viewModel1.onSubmitClicked();
                break;
            case 3 :
                ProfileVerificationViewModel viewModel2 = viewModel;
                if (!(viewModel2 != null)) break;
                viewModel2.openPhotoPicker();
                break;
            case 2 :
                ProfileVerificationViewModel viewModel3 = viewModel;
                if (!(viewModel3 != null)) break;
                viewModel3.refresh();
                break;
            case 1 :
                ProfileVerificationViewModel viewModel4 = viewModel;
                if (!(viewModel4 != null)) break;
                viewModel4.refresh();
                break;
        }
    }
    // listener fields
    private final View.OnClickListener takePhotoClickListener;
    private final View.OnClickListener verifyClickListener;
    private final View.OnClickListener errorClickListener;
    private final View.OnClickListener offlineClickListener;
    
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
            // Pending work in the toolbar counts too, because executeBindings runs the toolbar's
            // bindings.
            if (toolbar.hasPendingBindings()) {
                    return true;
            }
        return false;
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Other pending bits are replaced. 0x80 is in every field mask and
            // toolbar.invalidateAll covers the toolbar, so nothing is skipped.
            dirtyFlags = 0x80L;
        }
            toolbar.invalidateAll();
        requestRebind();

    }
}
