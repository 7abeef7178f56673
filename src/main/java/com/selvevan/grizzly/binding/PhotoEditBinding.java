/*
 * Binds the photo edit screen to a PhotoEditFragment held in mEditViewModel, filling the view
 * fields that MotionEditBinding declares. Setting the model, or a change in one of its observed
 * fields, sets a bit in mDirtyFlags and requests a rebind. executeBindings then takes and clears
 * those bits and updates only the views whose mask matches. The model's premium flag, edit type,
 * filters list and stickers list are each registered under a local field id, so their later
 * changes come back through onFieldChange. Clicks on the two tab texts and on the save button go
 * through IndexedClickListener to onItemClick, which calls the model.
 */
package com.selvevan.grizzly.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.selvevan.grizzly.binding2.BindingAdapters;
import com.selvevan.grizzly.enums.EditPhotoTypeEnum;
import com.selvevan.grizzly.callbacks.IndexedClickListener;
import com.selvevan.grizzly.photofilter.PhotoFilterItem;
import com.selvevan.grizzly.photofilter.PhotoFilterOption;
import com.selvevan.grizzly.viewmodel.PhotoEditFragment;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class PhotoEditBinding extends MotionEditBinding implements IndexedClickListener.IndexedClickCallback {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    // The 24 slots match the count passed to mapBindings; the toolbar_normal layout included in
    // the root (slot 0) lands in slot 7 and is later cast to ToolbarBinding4.
    sIncludes = new ViewDataBinding.IncludedLayouts(24);
    sIncludes.setIncludes(0, new String[]{"toolbar_normal"}, new int[]{7}, new int[]{com.selvevan.grizzly.R.layout.toolbar_normal});
    // Views with these ids have no binding expressions of their own but are still collected into
    // slots 8 to 23, so the superclass constructor can receive them.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.selvevan.grizzly.R.id.flipper, 8);
    sViewsWithIds.put(com.selvevan.grizzly.R.id.first_crop_container, 9);
    sViewsWithIds.put(com.selvevan.grizzly.R.id.first_crop_iv_touch, 10);
    sViewsWithIds.put(com.selvevan.grizzly.R.id.motion_view, 11);
    sViewsWithIds.put(com.selvevan.grizzly.R.id.image_crop_container, 12);
    sViewsWithIds.put(com.selvevan.grizzly.R.id.first_crop_top, 13);
    sViewsWithIds.put(com.selvevan.grizzly.R.id.first_crop_bottom, 14);
    sViewsWithIds.put(com.selvevan.grizzly.R.id.first_crop_left, 15);
    sViewsWithIds.put(com.selvevan.grizzly.R.id.first_crop_right, 16);
    sViewsWithIds.put(com.selvevan.grizzly.R.id.filters_panel, 17);
    sViewsWithIds.put(com.selvevan.grizzly.R.id.second_crop_container, 18);
    sViewsWithIds.put(com.selvevan.grizzly.R.id.second_crop_iv_touch, 19);
    sViewsWithIds.put(com.selvevan.grizzly.R.id.second_crop_top, 20);
    sViewsWithIds.put(com.selvevan.grizzly.R.id.second_crop_bottom, 21);
    sViewsWithIds.put(com.selvevan.grizzly.R.id.second_crop_left, 22);
    sViewsWithIds.put(com.selvevan.grizzly.R.id.second_crop_right, 23);
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  private final TextView mboundView1;
  @NonNull
  private final TextView mboundView2;
  @NonNull
  private final FrameLayout mboundView4;
  // listeners
  private final android.view.View.OnClickListener mCallback35;
  private final android.view.View.OnClickListener mCallback34;
  private final android.view.View.OnClickListener mCallback36;

  // runtime data
  private long mDirtyFlags = -1;

  public PhotoEditBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      // mapBindings walks the root once and fills a 24-entry array indexed by slot, which the
      // private constructor casts into typed fields.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds)
    );
  }

  private PhotoEditBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 6 is the number of local field ids, 0 to 5, that onFieldChange can receive.
    super(bindingComponent, root, 6
      , (android.widget.Button) bindings[6]
      , (android.widget.LinearLayout) bindings[17]
      , (androidx.recyclerview.widget.RecyclerView) bindings[3]
      , (android.view.View) bindings[14]
      , (android.widget.LinearLayout) bindings[9]
      , (com.selvevan.grizzly.view.TouchImageView) bindings[10]
      , (android.view.View) bindings[15]
      , (android.view.View) bindings[16]
      , (android.view.View) bindings[13]
      , (android.widget.ViewFlipper) bindings[8]
      , (android.widget.RelativeLayout) bindings[12]
      , (ToolbarBinding4) bindings[7]
      , (com.selvevan.grizzly.view.motionview.MotionView) bindings[11]
      , (android.view.View) bindings[21]
      , (android.widget.RelativeLayout) bindings[18]
      , (com.selvevan.grizzly.view.TouchImageView) bindings[19]
      , (android.view.View) bindings[22]
      , (android.view.View) bindings[23]
      , (android.view.View) bindings[20]
      , (androidx.recyclerview.widget.RecyclerView) bindings[5]
    );
    this.saveButton.setTag(null);
    this.photoList.setTag(null);
    // Ties the included toolbar binding to this one; executeBindingsOn at the end of
    // executeBindings runs its pending work on every pass.
    setContainedBinding(this.toolbar);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView4 = (FrameLayout) bindings[4];
    this.mboundView4.setTag(null);
    this.stickerList.setTag(null);
    setRootTag(root);
    // listeners
    mCallback35 = new IndexedClickListener(this, 1);
    mCallback34 = new IndexedClickListener(this, 2);
    mCallback36 = new IndexedClickListener(this, 3);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Every mask tested in executeBindings contains 0x40, so this one bit makes the next pass
        // set the listeners, reread every model field and update every view. The toolbar is
        // invalidated separately because it keeps its own flags.
        mDirtyFlags = 64;
    }
    toolbar.invalidateAll();
    requestRebind();
  }
  
  @Override
  public boolean hasPendingBindings() {
    // Reports pending work if this binding has any dirty bit or the included toolbar has pending
    // bindings.
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (toolbar.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Only id 30 is accepted; any other id returns false and the value is ignored. A value that is
    // not a PhotoEditFragment throws ClassCastException in the cast.
    boolean variableSet = true;
      // 30 is the id of the editViewModel variable
      if (30 == variableId) {
        setEditViewModel((PhotoEditFragment) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  public void setEditViewModel(@Nullable PhotoEditFragment EditViewModel) {
    // Observes the new model under local id 5, replacing any earlier registration, so its own
    // change notices reach onChangeEditViewModel. Bit 0x20 is in masks 0x60, 0x61, 0x62, 0x68 and
    // 0x70, so a new model rereads everything except the click listeners.
    updateRegistration(5, EditViewModel);
    this.mEditViewModel = EditViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(30);
    super.requestRebind();
  }
  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The included toolbar binding is given the same lifecycle owner explicitly.
    this.toolbar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Each local id maps to one dirty bit, 1 shifted left by the id: 0 premium 0x1, 1 the filters
    // list 0x2, 2 toolbar 0x4, 3 editType 0x8, 4 the stickers list 0x10, 5 the model 0x20.
    switch (localFieldId) {
      case 0 :
        return onChangeLoading((ObservableBoolean) object, fieldId);
      case 1 :
        return onChangeStickers((ObservableList<PhotoFilterItem>) object, fieldId);
      case 2 :
        return onChangeToolbar((ToolbarBinding4) object, fieldId);
      case 3 :
        return onChangeSelectedType((ObservableField<EditPhotoTypeEnum>) object, fieldId);
      case 4 :
        return onChangeFilters((ObservableList<PhotoFilterOption>) object, fieldId);
      case 5 :
        return onChangeEditViewModel((PhotoEditFragment) object, fieldId);
    }
    // An unknown id reports no change, so no rebind is scheduled.
    return false;
  }
  private boolean onChangeToolbar(ToolbarBinding4 Toolbar, int fieldId) {
    // Only field id 0 sets the bit and returns true; any other field id leaves the flags alone.
    // Bit 0x4 lies outside 0x7b, so a toolbar change rereads nothing from the model.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeLoading(ObservableBoolean Loading, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  /**
   * Slot 1 is registered with editViewModel.filters in executeBindings, so this sets 0x2 and the
   * next pass resets the adapter of photoList.
   */
  private boolean onChangeStickers(ObservableList<PhotoFilterItem> Stickers, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeSelectedType(ObservableField<EditPhotoTypeEnum> SelectedType, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  /**
   * Slot 4 is registered with editViewModel.stickers, so bit 0x10 makes the next pass reset the
   * adapter of stickerList.
   */
  private boolean onChangeFilters(ObservableList<PhotoFilterOption> Filters, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeEditViewModel(PhotoEditFragment EditViewModel, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copying and clearing the flags under the lock means a change arriving during this pass sets
    // a fresh bit for another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean boolean2Visible = false;
    RecyclerView.LayoutManager photoListLayoutManager = null;
    RecyclerView.LayoutManager stickerListLayoutManager = null;
    boolean isStickerPremium = false;
    boolean editViewModelPremiumGet = false;
    PhotoEditFragment editViewModel = mEditViewModel;
    ObservableBoolean premiums = null;
    ItemBinding filtersAdapter = null;
    EditPhotoTypeEnum selectedTypes = null;
    ObservableField<EditPhotoTypeEnum> editType = null;
    ObservableList<PhotoFilterItem> filterss = null;
    ObservableList<PhotoFilterOption> stickerss = null;
    boolean boolean1Visible = false;
    ItemBinding stickerItemBinding = null;
    int photoEditStickersButtonTextViewAndroidColorGlobalTextPrimaryEditViewModelEditTypeEn = 0;
    Drawable photoEditStickersButtonTextViewAndroidDrawableSelectorClickableItemBgAccentEditVie = null;
    int photoEditFiltersButtonTextViewAndroidColorGlobalTextPrimaryEditViewModelEditType = 0;
    Drawable photoEditFiltersButtonTextViewAndroidDrawableSelectorClickableItemBgAccentEditVie = null;
    // 0x7b leaves out the toolbar bit 0x4, so a pass caused only by the toolbar skips all model
    // reads and goes straight to executeBindingsOn.
    if ((dirtyFlags & 0x7bL) != 0) {

		// New layout managers are created on each model change or full invalidation; with a null
		// model both stay null and are set as null.
		if ((dirtyFlags & 0x60L) != 0) {
					if (editViewModel != null) {
						// read editViewModel.createFilterLayoutManager()
						photoListLayoutManager = editViewModel.createFilterLayoutManager();
						// read editViewModel.createStickerLayoutManager()
						stickerListLayoutManager = editViewModel.createStickerLayoutManager();
					}
		}
			if ((dirtyFlags & 0x61L) != 0) {

					if (editViewModel != null) {
						// read editViewModel.premium
						premiums = editViewModel.premium;
					}
					// Registering under id 0 moves observation to the current premium field; a
					// null value drops the old registration.
					updateRegistration(0, premiums);


					if (premiums != null) {
						// read editViewModel.premium.get()
						editViewModelPremiumGet = premiums.get();
					}
				// read !editViewModel.premium.get()
				isStickerPremium = !editViewModelPremiumGet;
			}
			if ((dirtyFlags & 0x62L) != 0) {

					if (editViewModel != null) {
						// read editViewModel.filters
						filterss = editViewModel.filters;
						// read editViewModel.filterItemBinding
						filtersAdapter = editViewModel.filterItemBinding;
					}
					// Registering under id 1 ties later changes of this list to bit 0x2.
					updateRegistration(1, filterss);
			}
			if ((dirtyFlags & 0x68L) != 0) {

					if (editViewModel != null) {
						// read editViewModel.editType
						editType = editViewModel.editType;
					}
					updateRegistration(3, editType);

					// A null edit type matches neither enum value, so both tabs get the unselected
					// look and both photoList and mboundView4 are hidden.
					if (editType != null) {
						// read editViewModel.editType.get()
						selectedTypes = editType.get();
					}

				// read editViewModel.editType == EditPhotoTypeEnum.STICKERS
				boolean2Visible = (selectedTypes) == (EditPhotoTypeEnum.STICKERS);
				// read editViewModel.editType == EditPhotoTypeEnum.FILTERS
				boolean1Visible = (selectedTypes) == (EditPhotoTypeEnum.FILTERS);
			if((dirtyFlags & 0x68L) != 0) {
				if(boolean2Visible) {
						dirtyFlags |= 0x400L;
						dirtyFlags |= 0x1000L;
				} else {
						dirtyFlags |= 0x200L;
						dirtyFlags |= 0x800L;
				}
			}
			if((dirtyFlags & 0x68L) != 0) {
				if(boolean1Visible) {
						dirtyFlags |= 0x100L;
						dirtyFlags |= 0x4000L;
				} else {
						dirtyFlags |= 0x80L;
						dirtyFlags |= 0x2000L;
				}
			}
				// read editViewModel.editType == EditPhotoTypeEnum.STICKERS ? @color/global_text_primary : @color/text_conversations_header
				photoEditStickersButtonTextViewAndroidColorGlobalTextPrimaryEditViewModelEditTypeEn = ((boolean2Visible) ? (getColorFromResource(this.mboundView2, com.selvevan.grizzly.R.color.global_text_primary)) : (getColorFromResource(this.mboundView2, com.selvevan.grizzly.R.color.text_conversations_header)));
				// read editViewModel.editType == EditPhotoTypeEnum.STICKERS ? @drawable/selector_clickable_item_bg_accent : @drawable/selector_clickable_item_bg
				photoEditStickersButtonTextViewAndroidDrawableSelectorClickableItemBgAccentEditVie = ((boolean2Visible) ? (AppCompatResources.getDrawable(this.mboundView2.getContext(), com.selvevan.grizzly.R.drawable.selector_clickable_item_bg_accent)) : (AppCompatResources.getDrawable(this.mboundView2.getContext(), com.selvevan.grizzly.R.drawable.selector_clickable_item_bg)));
				// read editViewModel.editType == EditPhotoTypeEnum.FILTERS ? @color/global_text_primary : @color/text_conversations_header
				photoEditFiltersButtonTextViewAndroidColorGlobalTextPrimaryEditViewModelEditType = ((boolean1Visible) ? (getColorFromResource(this.mboundView1, com.selvevan.grizzly.R.color.global_text_primary)) : (getColorFromResource(this.mboundView1, com.selvevan.grizzly.R.color.text_conversations_header)));
				// read editViewModel.editType == EditPhotoTypeEnum.FILTERS ? @drawable/selector_clickable_item_bg_accent : @drawable/selector_clickable_item_bg
				photoEditFiltersButtonTextViewAndroidDrawableSelectorClickableItemBgAccentEditVie = ((boolean1Visible) ? (AppCompatResources.getDrawable(this.mboundView1.getContext(), com.selvevan.grizzly.R.drawable.selector_clickable_item_bg_accent)) : (AppCompatResources.getDrawable(this.mboundView1.getContext(), com.selvevan.grizzly.R.drawable.selector_clickable_item_bg)));
			}
			if ((dirtyFlags & 0x70L) != 0) {

					if (editViewModel != null) {
						// read editViewModel.stickers
						stickerss = editViewModel.stickers;
						// read editViewModel.stickerItemBinding
						stickerItemBinding = editViewModel.stickerItemBinding;
					}
					// Registering under id 4 ties later changes of this list to bit 0x10.
					updateRegistration(4, stickerss);
			}
    }
    if ((dirtyFlags & 0x40L) != 0) {
        // Listeners are set only on the 0x40 pass; each IndexedClickListener reads mEditViewModel
        // when clicked, so a model change needs no new listeners.
        this.saveButton.setOnClickListener(this.mCallback36);
        this.mboundView1.setOnClickListener(this.mCallback35);
        this.mboundView2.setOnClickListener(this.mCallback34);
    }
    if ((dirtyFlags & 0x61L) != 0) {
        BindingAdapters.setVisible(this.saveButton, isStickerPremium);
        BindingAdapters.setVisible(this.stickerList, editViewModelPremiumGet);
    }
    if ((dirtyFlags & 0x60L) != 0) {
        this.photoList.setLayoutManager(photoListLayoutManager);
        this.stickerList.setLayoutManager(stickerListLayoutManager);
    }
    if ((dirtyFlags & 0x68L) != 0) {
        // photoList is shown only for FILTERS and mboundView4 only for STICKERS. The selected tab
        // gets global_text_primary and the accent selector, the other gets
        // text_conversations_header and the plain selector, each resolved from that TextView's own
        // context.
        BindingAdapters.setVisible(this.photoList, boolean1Visible);
        ViewBindingAdapter.setBackground(this.mboundView1, photoEditFiltersButtonTextViewAndroidDrawableSelectorClickableItemBgAccentEditVie);
        this.mboundView1.setTextColor(photoEditFiltersButtonTextViewAndroidColorGlobalTextPrimaryEditViewModelEditType);
        ViewBindingAdapter.setBackground(this.mboundView2, photoEditStickersButtonTextViewAndroidDrawableSelectorClickableItemBgAccentEditVie);
        this.mboundView2.setTextColor(photoEditStickersButtonTextViewAndroidColorGlobalTextPrimaryEditViewModelEditTypeEn);
        BindingAdapters.setVisible(this.mboundView4, boolean2Visible);
    }
    if ((dirtyFlags & 0x62L) != 0) {
        // Passes the model's filter item binding and filters list to photoList; with a null model
        // both are null. The four trailing nulls leave the optional adapter arguments unset.
        BindingRecyclerViewAdapters.setAdapter(this.photoList, filtersAdapter, filterss, null, null, null, null);
    }
    if ((dirtyFlags & 0x70L) != 0) {
        // Same as for photoList, with the model's sticker item binding and stickers list.
        BindingRecyclerViewAdapters.setAdapter(this.stickerList, stickerItemBinding, stickerss, null, null, null, null);
    }
    // Runs the included toolbar's pending bindings last, on every pass, including passes caused
    // only by the toolbar bit.
    executeBindingsOn(this.toolbar);
  }
  /* flag mapping
      flag 0 (0x1L): editViewModel.premium
      flag 1 (0x2L): editViewModel.filters
      flag 2 (0x4L): toolbar
      flag 3 (0x8L): editViewModel.editType
      flag 4 (0x10L): editViewModel.stickers
      flag 5 (0x20L): editViewModel
      flag 6 (0x40L): null
    flag mapping end*/
  @Override
  public final void onItemClick(int sourceId, android.view.View callbackArg_0) {
    // Each case reads mEditViewModel once into a local, so the null check and the call use the
    // same reference; with no model set, a click does nothing.
    switch(sourceId) {
      // Source 1 comes from the filters tab text mboundView1.
      case 1: {
        // localize variables for thread safety
        // editViewModel
        PhotoEditFragment editViewModel = mEditViewModel;
        // editViewModel != null
        boolean editViewModelJavaLangObjectNull = false;



        editViewModelJavaLangObjectNull = (editViewModel) != (null);
        if (editViewModelJavaLangObjectNull) {




            editViewModel.setEditType(EditPhotoTypeEnum.FILTERS);
        }
        break;
      }
      // Source 2 comes from the stickers tab text mboundView2.
      case 2: {
        // localize variables for thread safety
        // editViewModel
        PhotoEditFragment editViewModel = mEditViewModel;
        // editViewModel != null
        boolean editViewModelJavaLangObjectNull = false;



        editViewModelJavaLangObjectNull = (editViewModel) != (null);
        if (editViewModelJavaLangObjectNull) {




            editViewModel.setEditType(EditPhotoTypeEnum.STICKERS);
        }
        break;
      }
      // Source 3 comes from saveButton, which is visible only while premium is false.
      case 3: {
        // localize variables for thread safety
        // editViewModel
        PhotoEditFragment editViewModel = mEditViewModel;
        // editViewModel != null
        boolean editViewModelJavaLangObjectNull = false;



        editViewModelJavaLangObjectNull = (editViewModel) != (null);
        if (editViewModelJavaLangObjectNull) {




            editViewModel.openPremium();
        }
        break;
      }
    }
  }
}
