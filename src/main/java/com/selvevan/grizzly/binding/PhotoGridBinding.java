/*
 * Binds a nine-slot photo grid and a stateful loading layout to an EditPhotosFragment view model
 * through Android data binding. The view model exposes six public photos, three private photos and
 * a load state, each as an ObservableField. Each field is registered under a local field id, and a
 * change to any of them sets a bit in mDirtyFlags and asks for a rebind. executeBindings then
 * takes and clears those bits, re-reads only the dirty fields, and updates each slot's image,
 * icon, mask and check views. Taps on the nine square images go through IndexedClickListener to
 * onItemClick, which sends the slot number to the matching view model method.
 */
package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding2.BindingAdapters;
import com.selvevan.grizzly.entity.photo.PhotoEntity;
import com.selvevan.grizzly.callbacks.IndexedClickListener;
import com.selvevan.grizzly.view.SquareImageView;
import com.selvevan.grizzly.view.StatefulLayout;
import com.selvevan.grizzly.viewmodel.EditPhotosFragment;

/**
 * The binding is its own IndexedClickCallback, so each of the nine listeners built in the
 * constructor calls onItemClick on this instance with its fixed slot index from 1 to 9.
 */
public class PhotoGridBinding extends ImageStatefulBinding implements IndexedClickListener.IndexedClickCallback  {

    /**
     * The layout has no included layouts, so null is handed to mapBindings for the includes.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids that carry no bound expression to their index in the bindings array, so
     * mapBindings can still place those views. Indices 37 to 45 are the nine frames that the
     * private constructor passes to the superclass.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The map is filled once, when the class loads, and is shared by every instance; after
        // this block it is only read.
        sViewsWithIds = new SparseIntArray();
        // Indices 37 to 42 take the six photo_N frames and 43 to 45 the three photo_private_N
        // frames, in the same order as the FrameLayout casts in the private constructor.
        sViewsWithIds.put(R.id.photo_1, 37);
        sViewsWithIds.put(R.id.photo_2, 38);
        sViewsWithIds.put(R.id.photo_3, 39);
        sViewsWithIds.put(R.id.photo_4, 40);
        sViewsWithIds.put(R.id.photo_5, 41);
        sViewsWithIds.put(R.id.photo_6, 42);
        sViewsWithIds.put(R.id.photo_private_1, 43);
        sViewsWithIds.put(R.id.photo_private_2, 44);
        sViewsWithIds.put(R.id.photo_private_3, 45);
    }
    // views
    @NonNull
    private final SquareImageView photo1Image;
    /**
     * For each slot, the icon and check are bound to whether a photo is present, and the mask,
     * where the slot has one, is bound to whether it is missing.
     */
    @NonNull
    private final ImageView photo1Icon;
    @NonNull
    private final ImageView photo1Mask;
    @NonNull
    private final ImageView photo1Check;
    /**
     * Slot 2 has no mask field of its own; executeBindings shows the superclass image view instead
     * when this slot's photo is missing.
     */
    @NonNull
    private final SquareImageView photo2Image;
    @NonNull
    private final ImageView photo2Icon;
    @NonNull
    private final ImageView photo2Check;
    @NonNull
    private final SquareImageView photo3Image;
    @NonNull
    private final ImageView photo3Icon;
    @NonNull
    private final ImageView photo3Check;
    @NonNull
    private final ImageView photo3Mask;
    @NonNull
    private final SquareImageView photo4Image;
    @NonNull
    private final ImageView photo4Icon;
    @NonNull
    private final ImageView photo4Check;
    @NonNull
    private final ImageView photo4Mask;
    @NonNull
    private final SquareImageView photo5Image;
    @NonNull
    private final ImageView photo5Icon;
    @NonNull
    private final ImageView photo5Check;
    @NonNull
    private final ImageView photo5Mask;
    @NonNull
    private final SquareImageView photo6Image;
    @NonNull
    private final ImageView photo6Icon;
    @NonNull
    private final ImageView photo6Check;
    @NonNull
    private final ImageView photo6Mask;
    @NonNull
    private final SquareImageView photo7Image;
    @NonNull
    private final ImageView photo7Icon;
    @NonNull
    private final ImageView photo7Check;
    @NonNull
    private final ImageView photo7Mask;
    @NonNull
    private final SquareImageView photo8Image;
    @NonNull
    private final ImageView photo8Icon;
    @NonNull
    private final ImageView photo8Check;
    @NonNull
    private final ImageView photo8Mask;
    @NonNull
    private final SquareImageView photo9Image;
    @NonNull
    private final ImageView photo9Icon;
    @NonNull
    private final ImageView photo9Check;
    @NonNull
    private final ImageView photo9Mask;
    // values
    @NonNull
    private final View.OnClickListener photo1Listener;
    /**
     * Each listener is an IndexedClickListener holding a fixed slot index. They are created once
     * in the constructor and attached only on a pass that carries bit 0x800.
     */
    @NonNull
    private final View.OnClickListener photo2Listener;
    @NonNull
    private final View.OnClickListener photo3Listener;
    @NonNull
    private final View.OnClickListener photo4Listener;
    @NonNull
    private final View.OnClickListener photo5Listener;
    @NonNull
    private final View.OnClickListener photo6Listener;
    @NonNull
    private final View.OnClickListener photo7Listener;
    @NonNull
    private final View.OnClickListener photo8Listener;
    @NonNull
    private final View.OnClickListener photo9Listener;
    // state
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings walks the inflated tree and fills a 46-entry array. Tagged views go to their tag
     * index and the ids in sViewsWithIds go to their mapped index. The casts in the private
     * constructor read that array by position, so these indices must stay in step with the layout.
     */
    public PhotoGridBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 46, sIncludes, sViewsWithIds));
    }
    private PhotoGridBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 11 is the number of local field ids: 0 to 9 for the observed fields and 10 for the
        // view model. Entry 8 becomes the superclass image view, entries 37 to 45 the frames, and
        // entry 0 the root StatefulLayout.
        super(bindingComponent, root, 11
                , (android.widget.ImageView) bindings[8]
                , (android.widget.FrameLayout) bindings[37]
                , (android.widget.FrameLayout) bindings[38]
                , (android.widget.FrameLayout) bindings[39]
                , (android.widget.FrameLayout) bindings[40]
                , (android.widget.FrameLayout) bindings[41]
                , (android.widget.FrameLayout) bindings[42]
                , (android.widget.FrameLayout) bindings[43]
                , (android.widget.FrameLayout) bindings[44]
                , (android.widget.FrameLayout) bindings[45]
                , (com.selvevan.grizzly.view.StatefulLayout) bindings[0]
        );
        // Clearing each tag removes the marker mapBindings used to find the view.
        this.image.setTag(null);
        this.photo1Icon = (android.widget.ImageView) bindings[1];
        this.photo1Icon.setTag(null);
        this.photo3Image = (com.selvevan.grizzly.view.SquareImageView) bindings[10];
        this.photo3Image.setTag(null);
        this.photo3Icon = (android.widget.ImageView) bindings[11];
        this.photo3Icon.setTag(null);
        this.photo3Check = (android.widget.ImageView) bindings[12];
        this.photo3Check.setTag(null);
        this.photo4Icon = (android.widget.ImageView) bindings[13];
        this.photo4Icon.setTag(null);
        this.photo4Image = (com.selvevan.grizzly.view.SquareImageView) bindings[14];
        this.photo4Image.setTag(null);
        this.photo4Mask = (android.widget.ImageView) bindings[15];
        this.photo4Mask.setTag(null);
        this.photo4Check = (android.widget.ImageView) bindings[16];
        this.photo4Check.setTag(null);
        this.photo5Icon = (android.widget.ImageView) bindings[17];
        this.photo5Icon.setTag(null);
        this.photo5Image = (com.selvevan.grizzly.view.SquareImageView) bindings[18];
        this.photo5Image.setTag(null);
        this.photo5Mask = (android.widget.ImageView) bindings[19];
        this.photo5Mask.setTag(null);
        this.photo1Image = (com.selvevan.grizzly.view.SquareImageView) bindings[2];
        this.photo1Image.setTag(null);
        this.photo5Check = (android.widget.ImageView) bindings[20];
        this.photo5Check.setTag(null);
        this.photo6Icon = (android.widget.ImageView) bindings[21];
        this.photo6Icon.setTag(null);
        this.photo6Image = (com.selvevan.grizzly.view.SquareImageView) bindings[22];
        this.photo6Image.setTag(null);
        this.photo6Mask = (android.widget.ImageView) bindings[23];
        this.photo6Mask.setTag(null);
        this.photo6Check = (android.widget.ImageView) bindings[24];
        this.photo6Check.setTag(null);
        this.photo7Icon = (android.widget.ImageView) bindings[25];
        this.photo7Icon.setTag(null);
        this.photo7Image = (com.selvevan.grizzly.view.SquareImageView) bindings[26];
        this.photo7Image.setTag(null);
        this.photo7Mask = (android.widget.ImageView) bindings[27];
        this.photo7Mask.setTag(null);
        this.photo7Check = (android.widget.ImageView) bindings[28];
        this.photo7Check.setTag(null);
        this.photo8Icon = (android.widget.ImageView) bindings[29];
        this.photo8Icon.setTag(null);
        this.photo1Mask = (android.widget.ImageView) bindings[3];
        this.photo1Mask.setTag(null);
        this.photo8Image = (com.selvevan.grizzly.view.SquareImageView) bindings[30];
        this.photo8Image.setTag(null);
        this.photo8Mask = (android.widget.ImageView) bindings[31];
        this.photo8Mask.setTag(null);
        this.photo8Check = (android.widget.ImageView) bindings[32];
        this.photo8Check.setTag(null);
        this.photo9Icon = (android.widget.ImageView) bindings[33];
        this.photo9Icon.setTag(null);
        this.photo9Image = (com.selvevan.grizzly.view.SquareImageView) bindings[34];
        this.photo9Image.setTag(null);
        this.photo9Mask = (android.widget.ImageView) bindings[35];
        this.photo9Mask.setTag(null);
        this.photo9Check = (android.widget.ImageView) bindings[36];
        this.photo9Check.setTag(null);
        this.photo1Check = (android.widget.ImageView) bindings[4];
        this.photo1Check.setTag(null);
        this.photo2Icon = (android.widget.ImageView) bindings[5];
        this.photo2Icon.setTag(null);
        this.photo2Image = (com.selvevan.grizzly.view.SquareImageView) bindings[6];
        this.photo2Image.setTag(null);
        this.photo2Check = (android.widget.ImageView) bindings[7];
        this.photo2Check.setTag(null);
        this.photo3Mask = (android.widget.ImageView) bindings[9];
        this.photo3Mask.setTag(null);
        this.stateLayout.setTag(null);
        // Stores this binding on the root view so the data binding runtime can find it from the
        // view later.
        setRootTag(root);
        // listeners
        photo1Listener = new IndexedClickListener(this, 1);
        // All nine listeners are assigned before invalidateAll. The first pass carries bit 0x800
        // and attaches them, and the final fields must be set before the constructor ends.
        photo9Listener = new IndexedClickListener(this, 9);
        photo5Listener = new IndexedClickListener(this, 5);
        photo2Listener = new IndexedClickListener(this, 2);
        photo6Listener = new IndexedClickListener(this, 6);
        photo3Listener = new IndexedClickListener(this, 3);
        photo7Listener = new IndexedClickListener(this, 7);
        photo4Listener = new IndexedClickListener(this, 4);
        photo8Listener = new IndexedClickListener(this, 8);
        // Bit 0x800 is part of every mask tested in executeBindings, so the first pass reads every
        // field, registers each one and binds every view.
        invalidateAll();
    }
    /**
     * Replaces any pending bits with 0x800 alone instead of adding to them. Every mask in
     * executeBindings includes 0x800, so the next pass still does a full read, re-registration and
     * listener attachment. mDirtyFlags starts as all ones and is reset to 0x800 when the
     * constructor calls this.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    /**
     * Returns true from a change notification until executeBindings zeroes the flags at the start
     * of its pass.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Variable id 30 is the only id this binding takes. Any other id returns false, which tells
     * the caller the value was not used.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (30 == variableId) {
            setViewModel((EditPhotosFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Registers the model under local field 10 so its own notifications reach onChangeViewModel,
     * stores it, then sets bit 0x400. Every mask in executeBindings includes 0x400, so the next
     * pass re-reads all ten fields from the new model. Passing null binds every slot as missing
     * and passes a null state to the layout.
     */
    public void setViewModel(@Nullable EditPhotosFragment viewModel) {
        updateRegistration(10, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    /**
     * The data binding runtime calls this when an observable registered under localFieldId
     * notifies; returning true makes it request a rebind. The id of each field is fixed by the
     * updateRegistration calls in executeBindings: 0 publicPhoto6, 1 publicPhoto4, 2 publicPhoto2,
     * 3 load state, 4 privatePhoto2, 5 publicPhoto5, 6 publicPhoto3, 7 publicPhoto1, 8
     * privatePhoto3, 9 privatePhoto1, 10 the view model.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePhotoList0((ObservableField<PhotoEntity>) object, fieldId);
            case 1 :
                return onChangePhotoList1((ObservableField<PhotoEntity>) object, fieldId);
            case 2 :
                return onChangePhotoList2((ObservableField<PhotoEntity>) object, fieldId);
            case 3 :
                return onChangeLoadState((ObservableField<StatefulLayout.StatefulLayoutState>) object, fieldId);
            case 4 :
                return onChangePhotoList4((ObservableField<PhotoEntity>) object, fieldId);
            case 5 :
                return onChangePhotoList5((ObservableField<PhotoEntity>) object, fieldId);
            case 6 :
                return onChangePhotoList6((ObservableField<PhotoEntity>) object, fieldId);
            case 7 :
                return onChangePhotoList7((ObservableField<PhotoEntity>) object, fieldId);
            case 8 :
                return onChangePhotoList8((ObservableField<PhotoEntity>) object, fieldId);
            case 9 :
                return onChangePhotoList9((ObservableField<PhotoEntity>) object, fieldId);
            case 10 :
                return onChangeViewModel((EditPhotosFragment) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler below reacts only to fieldId 0, the whole-value change, by setting the bit 1
     * shifted left by its local field id; local field 0 gives 0x1. Any other property id returns
     * false and causes no rebind.
     */
    private boolean onChangePhotoList0(ObservableField<PhotoEntity> PhotoList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePhotoList1(ObservableField<PhotoEntity> PhotoList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePhotoList2(ObservableField<PhotoEntity> PhotoList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Follows the same pattern for the load state with bit 0x8; no present or missing bits are
     * derived from this field.
     */
    private boolean onChangeLoadState(ObservableField<StatefulLayout.StatefulLayoutState> LoadState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePhotoList4(ObservableField<PhotoEntity> PhotoList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePhotoList5(ObservableField<PhotoEntity> PhotoList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePhotoList6(ObservableField<PhotoEntity> PhotoList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePhotoList7(ObservableField<PhotoEntity> PhotoList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePhotoList8(ObservableField<PhotoEntity> PhotoList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePhotoList9(ObservableField<PhotoEntity> PhotoList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Shares bit 0x400 with setViewModel, so a change the model itself notifies re-reads every
     * field, just as a newly set model would.
     */
    private boolean onChangeViewModel(EditPhotosFragment ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in three stages. It reads each dirty observable and decides whether that photo is
     * present or missing, derives image urls for the present photos, and then updates only the
     * views of slots whose bits are set. Bits 0x1 to 0x800 come from notifications. Bits 0x1000
     * and up exist only in the local copy and record, per slot, whether the photo was found
     * present.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        PhotoEntity publicPhoto1 = null;
        PhotoEntity publicPhoto2 = null;
        PhotoEntity publicPhoto3 = null;
        PhotoEntity publicPhoto4 = null;
        PhotoEntity publicPhoto5 = null;
        PhotoEntity publicPhoto6 = null;
        PhotoEntity privatePhoto1 = null;
        PhotoEntity privatePhoto2 = null;
        PhotoEntity privatePhoto3 = null;
        boolean publicPhoto1Present = false;
        boolean publicPhoto1Missing = false;
        boolean publicPhoto2Present = false;
        boolean publicPhoto2Missing = false;
        boolean publicPhoto3Present = false;
        boolean publicPhoto3Missing = false;
        boolean publicPhoto4Present = false;
        boolean publicPhoto4Missing = false;
        boolean publicPhoto5Present = false;
        boolean publicPhoto5Missing = false;
        boolean publicPhoto6Present = false;
        boolean publicPhoto6Missing = false;
        boolean privatePhoto1Present = false;
        boolean privatePhoto1Missing = false;
        boolean privatePhoto2Present = false;
        boolean privatePhoto2Missing = false;
        boolean privatePhoto3Present = false;
        boolean privatePhoto3Missing = false;
        StatefulLayout.StatefulLayoutState loadState = null;

        // Taking and zeroing the flags under the lock means a change that arrives during this pass
        // sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewModel
        EditPhotosFragment viewModel = this.viewModel;

        // read the observed photos and state, and mark which photos are present
        if ((dirtyFlags & 0xfffL) != 0) {

                // Each block tests its own field bit together with 0xc00, so a new view model or a
                // full rebind refreshes every slot while a single field change refreshes one.
                // Without a view model the field stays null and the photo reads as missing.
                if ((dirtyFlags & 0xc01L) != 0) {
                        ObservableField<PhotoEntity> publicPhoto6Field = null;
                        if(viewModel != null) {
                            publicPhoto6Field = viewModel.getPublicPhoto6();
                        }
                        // Registering again on every read ties local field 0 to whichever field
                        // object the current model returns, so notifications from a replaced
                        // model's field stop reaching this binding.
                        updateRegistration(0, publicPhoto6Field);

                        if (publicPhoto6Field != null) {
                            publicPhoto6 = publicPhoto6Field.get();
                        }

                        // Missing and present are always opposites; both are kept because the
                        // views below bind one or the other directly.
                        publicPhoto6Missing = publicPhoto6 == null;
                        publicPhoto6Present = publicPhoto6 != null;
                    // The outcome is saved as a bit in the local copy of the flags, 0x2000000 for
                    // present or 0x1000000 for missing in this slot, and that bit later gates the
                    // getSquare call.
                    if((dirtyFlags & 0xc01L) != 0) {
                        if(publicPhoto6Present) {
                                dirtyFlags |= 0x2000000L;
                        }
                        else {
                                dirtyFlags |= 0x1000000L;
                        }
                    }
                }

                if ((dirtyFlags & 0xc02L) != 0) {
                        ObservableField<PhotoEntity> publicPhoto4Field = null;
                        if(viewModel != null) {
                            publicPhoto4Field = viewModel.getPublicPhoto4();
                        }
                        updateRegistration(1, publicPhoto4Field);

                        if (publicPhoto4Field != null) {
                            publicPhoto4 = publicPhoto4Field.get();
                        }

                        publicPhoto4Present = publicPhoto4 != null;
                        publicPhoto4Missing = publicPhoto4 == null;
                    if((dirtyFlags & 0xc02L) != 0) {
                        if(publicPhoto4Present) {
                                dirtyFlags |= 0x20000000L;
                        }
                        else {
                                dirtyFlags |= 0x10000000L;
                        }
                    }
                }

                if ((dirtyFlags & 0xc04L) != 0) {
                        ObservableField<PhotoEntity> publicPhoto2Field = null;
                        if(viewModel != null) {
                            publicPhoto2Field = viewModel.getPublicPhoto2();
                        }
                        updateRegistration(2, publicPhoto2Field);

                        if (publicPhoto2Field != null) {
                            publicPhoto2 = publicPhoto2Field.get();
                        }

                        publicPhoto2Present = publicPhoto2 != null;
                        publicPhoto2Missing = publicPhoto2 == null;
                    if((dirtyFlags & 0xc04L) != 0) {
                        if(publicPhoto2Present) {
                                dirtyFlags |= 0x800000L;
                        }
                        else {
                                dirtyFlags |= 0x400000L;
                        }
                    }
                }

                // The load state has no present or missing split; a null field or a null value
                // ends up as null passed to setState.
                if ((dirtyFlags & 0xc08L) != 0) {
                        ObservableField<StatefulLayout.StatefulLayoutState> loadStateField = null;
                        if(viewModel != null) {
                            loadStateField = viewModel.getStateLiveData();
                        }
                        updateRegistration(3, loadStateField);

                        if (loadStateField != null) {
                            loadState = loadStateField.get();
                        }
                }

                if ((dirtyFlags & 0xc10L) != 0) {
                        ObservableField<PhotoEntity> privatePhoto2Field = null;
                        if(viewModel != null) {
                            privatePhoto2Field = viewModel.getPrivatePhoto2();
                        }
                        updateRegistration(4, privatePhoto2Field);

                        if (privatePhoto2Field != null) {
                            privatePhoto2 = privatePhoto2Field.get();
                        }

                        privatePhoto2Missing = privatePhoto2 == null;
                        privatePhoto2Present = privatePhoto2 != null;
                    if((dirtyFlags & 0xc10L) != 0) {
                        if(privatePhoto2Present) {
                                dirtyFlags |= 0x2000L;
                        }
                        else {
                                dirtyFlags |= 0x1000L;
                        }
                    }
                }

                if ((dirtyFlags & 0xc20L) != 0) {
                        ObservableField<PhotoEntity> publicPhoto5Field = null;
                        if(viewModel != null) {
                            publicPhoto5Field = viewModel.getPublicPhoto5();
                        }
                        updateRegistration(5, publicPhoto5Field);

                        if (publicPhoto5Field != null) {
                            publicPhoto5 = publicPhoto5Field.get();
                        }

                        publicPhoto5Missing = publicPhoto5 == null;
                        publicPhoto5Present = publicPhoto5 != null;
                    if((dirtyFlags & 0xc20L) != 0) {
                        if(publicPhoto5Present) {
                                dirtyFlags |= 0x80000L;
                        }
                        else {
                                dirtyFlags |= 0x40000L;
                        }
                    }
                }

                if ((dirtyFlags & 0xc40L) != 0) {
                        ObservableField<PhotoEntity> publicPhoto3Field = null;
                        if(viewModel != null) {
                            publicPhoto3Field = viewModel.getPublicPhoto3();
                        }
                        updateRegistration(6, publicPhoto3Field);

                        if (publicPhoto3Field != null) {
                            publicPhoto3 = publicPhoto3Field.get();
                        }

                        publicPhoto3Missing = publicPhoto3 == null;
                        publicPhoto3Present = publicPhoto3 != null;
                    if((dirtyFlags & 0xc40L) != 0) {
                        if(publicPhoto3Present) {
                                dirtyFlags |= 0x8000000L;
                        }
                        else {
                                dirtyFlags |= 0x4000000L;
                        }
                    }
                }

                // For example, a change on publicPhoto1's field arrives as local field 7 and sets
                // 0x80. Since 0x80 & 0xc80 is nonzero, this block runs; with a photo present it
                // adds 0x8000, getSquare supplies the url, and only slot 1's views are updated
                // below.
                if ((dirtyFlags & 0xc80L) != 0) {
                        ObservableField<PhotoEntity> publicPhoto1Field = null;
                        if(viewModel != null) {
                            publicPhoto1Field = viewModel.getPublicPhoto1();
                        }
                        updateRegistration(7, publicPhoto1Field);

                        if (publicPhoto1Field != null) {
                            publicPhoto1 = publicPhoto1Field.get();
                        }

                        publicPhoto1Present = publicPhoto1 != null;
                        publicPhoto1Missing = publicPhoto1 == null;
                    if((dirtyFlags & 0xc80L) != 0) {
                        if(publicPhoto1Present) {
                                dirtyFlags |= 0x8000L;
                        }
                        else {
                                dirtyFlags |= 0x4000L;
                        }
                    }
                }

                // 0xd00 is this field's bit 0x100 plus 0xc00; the private photos go through the
                // same read and flag steps as the public ones.
                if ((dirtyFlags & 0xd00L) != 0) {
                        ObservableField<PhotoEntity> privatePhoto3Field = null;
                        if(viewModel != null) {
                            privatePhoto3Field = viewModel.getPrivatePhoto3();
                        }
                        updateRegistration(8, privatePhoto3Field);

                        if (privatePhoto3Field != null) {
                            privatePhoto3 = privatePhoto3Field.get();
                        }

                        privatePhoto3Missing = privatePhoto3 == null;
                        privatePhoto3Present = privatePhoto3 != null;
                    if((dirtyFlags & 0xd00L) != 0) {
                        if(privatePhoto3Present) {
                                dirtyFlags |= 0x20000L;
                        }
                        else {
                                dirtyFlags |= 0x10000L;
                        }
                    }
                }

                // 0xe00 is this field's bit 0x200 plus 0xc00, so privatePhoto1 is re-read on its
                // own change, a model change or a full rebind.
                if ((dirtyFlags & 0xe00L) != 0) {
                        ObservableField<PhotoEntity> privatePhoto1Field = null;
                        if(viewModel != null) {
                            privatePhoto1Field = viewModel.getPrivatePhoto1();
                        }
                        updateRegistration(9, privatePhoto1Field);

                        if (privatePhoto1Field != null) {
                            privatePhoto1 = privatePhoto1Field.get();
                        }

                        privatePhoto1Present = privatePhoto1 != null;
                        privatePhoto1Missing = privatePhoto1 == null;
                    if((dirtyFlags & 0xe00L) != 0) {
                        if(privatePhoto1Present) {
                                dirtyFlags |= 0x200000L;
                        }
                        else {
                                dirtyFlags |= 0x100000L;
                        }
                    }
                }
        }

        // square image urls of the present photos
        String privatePhoto2Square = null;
        // getSquare runs only when this pass set the slot's present bit, which already means the
        // photo is non-null. A slot that was not refreshed has both bits clear, and its square
        // stays null.
        if ((dirtyFlags & 0x2000L) != 0 && privatePhoto2 != null) {
            privatePhoto2Square = privatePhoto2.getSquare();
        }
        String publicPhoto6Square = null;
        if ((dirtyFlags & 0x2000000L) != 0 && publicPhoto6 != null) {
            publicPhoto6Square = publicPhoto6.getSquare();
        }
        String publicPhoto4Square = null;
        if ((dirtyFlags & 0x20000000L) != 0 && publicPhoto4 != null) {
            publicPhoto4Square = publicPhoto4.getSquare();
        }
        String publicPhoto2Square = null;
        if ((dirtyFlags & 0x800000L) != 0 && publicPhoto2 != null) {
            publicPhoto2Square = publicPhoto2.getSquare();
        }
        String privatePhoto3Square = null;
        if ((dirtyFlags & 0x20000L) != 0 && privatePhoto3 != null) {
            privatePhoto3Square = privatePhoto3.getSquare();
        }
        String privatePhoto1Square = null;
        if ((dirtyFlags & 0x200000L) != 0 && privatePhoto1 != null) {
            privatePhoto1Square = privatePhoto1.getSquare();
        }
        String publicPhoto1Square = null;
        if ((dirtyFlags & 0x8000L) != 0 && publicPhoto1 != null) {
            publicPhoto1Square = publicPhoto1.getSquare();
        }
        String publicPhoto5Square = null;
        if ((dirtyFlags & 0x80000L) != 0 && publicPhoto5 != null) {
            publicPhoto5Square = publicPhoto5.getSquare();
        }
        String publicPhoto3Square = null;
        if ((dirtyFlags & 0x8000000L) != 0 && publicPhoto3 != null) {
            publicPhoto3Square = publicPhoto3.getSquare();
        }

        // The url is the square when the photo is present and null when it is missing. It is
        // computed only for refreshed slots, and unrefreshed slots are skipped below, so their
        // null here is never bound.
        String privatePhoto2Url = null;
        if ((dirtyFlags & 0xc10L) != 0) {
            privatePhoto2Url = privatePhoto2Present ? privatePhoto2Square : null;
        }
        String publicPhoto1Url = null;
        if ((dirtyFlags & 0xc80L) != 0) {
            publicPhoto1Url = publicPhoto1Present ? publicPhoto1Square : null;
        }
        String privatePhoto3Url = null;
        if ((dirtyFlags & 0xd00L) != 0) {
            privatePhoto3Url = privatePhoto3Present ? privatePhoto3Square : null;
        }
        String publicPhoto5Url = null;
        if ((dirtyFlags & 0xc20L) != 0) {
            publicPhoto5Url = publicPhoto5Present ? publicPhoto5Square : null;
        }
        String privatePhoto1Url = null;
        if ((dirtyFlags & 0xe00L) != 0) {
            privatePhoto1Url = privatePhoto1Present ? privatePhoto1Square : null;
        }
        String publicPhoto2Url = null;
        if ((dirtyFlags & 0xc04L) != 0) {
            publicPhoto2Url = publicPhoto2Present ? publicPhoto2Square : null;
        }
        String publicPhoto6Url = null;
        if ((dirtyFlags & 0xc01L) != 0) {
            publicPhoto6Url = publicPhoto6Present ? publicPhoto6Square : null;
        }
        String publicPhoto3Url = null;
        if ((dirtyFlags & 0xc40L) != 0) {
            publicPhoto3Url = publicPhoto3Present ? publicPhoto3Square : null;
        }
        String publicPhoto4Url = null;
        if ((dirtyFlags & 0xc02L) != 0) {
            publicPhoto4Url = publicPhoto4Present ? publicPhoto4Square : null;
        }

        // When slot 2's photo is missing, the superclass image view is shown where the other slots
        // show their own mask view.
        if ((dirtyFlags & 0xc04L) != 0) {
            BindingAdapters.setVisible(this.image, publicPhoto2Missing);
            BindingAdapters.setVisible(this.photo2Icon, publicPhoto2Present);
            BindingAdapters.loadImage(this.photo2Image, publicPhoto2Url);
            BindingAdapters.setChecked(this.photo2Check, publicPhoto2Present);
        }
        if ((dirtyFlags & 0xc80L) != 0) {
            BindingAdapters.setVisible(this.photo1Icon, publicPhoto1Present);
            BindingAdapters.loadImage(this.photo1Image, publicPhoto1Url);
            BindingAdapters.setVisible(this.photo1Mask, publicPhoto1Missing);
            BindingAdapters.setChecked(this.photo1Check, publicPhoto1Present);
        }
        // Only a pass that carries 0x800 attaches the listeners. A new view model does not need
        // them attached again, because onItemClick reads this.viewModel at tap time.
        if ((dirtyFlags & 0x800L) != 0) {
            this.photo3Image.setOnClickListener(photo3Listener);
            this.photo4Image.setOnClickListener(photo4Listener);
            this.photo5Image.setOnClickListener(photo5Listener);
            this.photo1Image.setOnClickListener(photo1Listener);
            this.photo6Image.setOnClickListener(photo6Listener);
            this.photo7Image.setOnClickListener(photo7Listener);
            this.photo8Image.setOnClickListener(photo8Listener);
            this.photo9Image.setOnClickListener(photo9Listener);
            this.photo2Image.setOnClickListener(photo2Listener);
        }
        if ((dirtyFlags & 0xc40L) != 0) {
            // Slot 3 uses the same present/missing booleans as the other slots, and assigns them
            // to its icon and mask in the same way.
            BindingAdapters.loadImage(this.photo3Image, publicPhoto3Url);
            BindingAdapters.setVisible(this.photo3Icon, publicPhoto3Present);
            BindingAdapters.setChecked(this.photo3Check, publicPhoto3Present);
            BindingAdapters.setVisible(this.photo3Mask, publicPhoto3Missing);
        }
        if ((dirtyFlags & 0xc02L) != 0) {
            BindingAdapters.setVisible(this.photo4Icon, publicPhoto4Present);
            BindingAdapters.loadImage(this.photo4Image, publicPhoto4Url);
            BindingAdapters.setVisible(this.photo4Mask, publicPhoto4Missing);
            BindingAdapters.setChecked(this.photo4Check, publicPhoto4Present);
        }
        if ((dirtyFlags & 0xc20L) != 0) {
            BindingAdapters.setVisible(this.photo5Icon, publicPhoto5Present);
            BindingAdapters.loadImage(this.photo5Image, publicPhoto5Url);
            BindingAdapters.setVisible(this.photo5Mask, publicPhoto5Missing);
            BindingAdapters.setChecked(this.photo5Check, publicPhoto5Present);
        }
        if ((dirtyFlags & 0xc01L) != 0) {
            BindingAdapters.setVisible(this.photo6Icon, publicPhoto6Present);
            BindingAdapters.loadImage(this.photo6Image, publicPhoto6Url);
            BindingAdapters.setVisible(this.photo6Mask, publicPhoto6Missing);
            BindingAdapters.setChecked(this.photo6Check, publicPhoto6Present);
        }
        // Slots 7 to 9 show the private photos, with privatePhoto1 in slot 7, under the same icon,
        // mask and check rules as the public slots.
        if ((dirtyFlags & 0xe00L) != 0) {
            BindingAdapters.setVisible(this.photo7Icon, privatePhoto1Present);
            BindingAdapters.loadImage(this.photo7Image, privatePhoto1Url);
            BindingAdapters.setVisible(this.photo7Mask, privatePhoto1Missing);
            BindingAdapters.setChecked(this.photo7Check, privatePhoto1Present);
        }
        if ((dirtyFlags & 0xc10L) != 0) {
            BindingAdapters.setVisible(this.photo8Icon, privatePhoto2Present);
            BindingAdapters.loadImage(this.photo8Image, privatePhoto2Url);
            BindingAdapters.setVisible(this.photo8Mask, privatePhoto2Missing);
            BindingAdapters.setChecked(this.photo8Check, privatePhoto2Present);
        }
        if ((dirtyFlags & 0xd00L) != 0) {
            BindingAdapters.setVisible(this.photo9Icon, privatePhoto3Present);
            BindingAdapters.loadImage(this.photo9Image, privatePhoto3Url);
            BindingAdapters.setVisible(this.photo9Mask, privatePhoto3Missing);
            BindingAdapters.setChecked(this.photo9Check, privatePhoto3Present);
        }
        // The state layout is updated when the load state field or the view model changes, or on a
        // full rebind.
        if ((dirtyFlags & 0xc08L) != 0) {
            this.stateLayout.setState(loadState);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onItemClick(int listenerVariable1, android.view.View callbackArg_0) {
        // viewModel
        EditPhotosFragment viewModel = this.viewModel;
        // null viewModel
        boolean viewModelJavaLangObjectNull = false;


        // The view model is read when the tap happens, so the tap reaches whichever model is set
        // at that moment; with no model set the tap is dropped.
        viewModelJavaLangObjectNull = (viewModel) == (null);
        if (!viewModelJavaLangObjectNull) {


            // Indices 1 to 6 call the public photo handlers and 7 to 9 the private ones, matching
            // the indices given in the constructor; any other index does nothing.
            switch(listenerVariable1) {
                case 1:
                {

                    viewModel.onPublicPhoto1Tapped();
                    break;
                }
                case 2:
                {

                    viewModel.onPublicPhoto2Tapped();
                    break;
                }
                case 3:
                {

                    viewModel.onPublicPhoto3Tapped();
                    break;
                }
                case 4:
                {

                    viewModel.onPublicPhoto4Tapped();
                    break;
                }
                case 5:
                {

                    viewModel.onPublicPhoto5Tapped();
                    break;
                }
                case 6:
                {

                    viewModel.onPublicPhoto6Tapped();
                    break;
                }
                case 7:
                {

                    // Slot 7 maps to the first private photo handler, which lines up with
                    // executeBindings filling slot 7 from privatePhoto1.
                    viewModel.onPrivatePhoto1Tapped();
                    break;
                }
                case 8:
                {

                    viewModel.onPrivatePhoto2Tapped();
                    break;
                }
                case 9:
                {

                    viewModel.onPrivatePhoto3Tapped();
                    break;
                }
            }
        }
    }
}
