/*
 * Binds a FilterViewModel to a filter-preferences screen made of rows, switches, selectors, seek
 * bars and an included toolbar, using the Android data binding library's dirty-bit scheme.
 * Observable values are registered on slots 0 to 15 through updateRegistration. A change on a slot
 * reaches onFieldChange, which ORs that slot's bit into dirtyFlags under the object lock and
 * returns true so the base class schedules a rebind. executeBindings then takes and clears those
 * bits, reads only the view-model values whose masks match, and pushes them into views through
 * TextViewBindingAdapter, CompoundButtonBindingAdapter and the app's BindingAdapters. Clicks
 * travel the other way: each IndexedClickListener carries an id from 1 to 17, and onItemClick maps
 * that id to a FilterViewModel action. Until setViewModel (or setVariable with id 30) supplies a
 * view model, every value read from it resolves to null or false.
 */
package com.selvevan.grizzly.binding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding2.BindingAdapters;
import com.selvevan.grizzly.enums.HandkerchiefCodeEnum;
import com.selvevan.grizzly.enums.LookingForEnum;
import com.selvevan.grizzly.callbacks.IndexedClickListener;
import com.selvevan.grizzly.view.RangeSeekBar;
import com.selvevan.grizzly.view.SelectorLinearLayout;
import com.selvevan.grizzly.viewmodel.FilterViewModel;

import java.util.List;

/**
 * Serves as its own IndexedClickCallback: every click listener built in the constructor gets this
 * instance and a numeric id, and a click comes back to onItemClick with that id. viewModel,
 * toolbarBinding, heightSeekBar and ageSeekBar are inherited, not declared here.
 */
public class FilterPreferencesBinding extends FilterBinding implements IndexedClickListener.IndexedClickCallback {

    /**
     * Sized 50 to match the binding count passed to mapBindings. The static block records that the
     * root (index 0) includes the toolbar_normal layout, whose binding lands at index 47.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(50);
    /**
     * Maps view ids to binding slots for views found by id rather than by binding tag: range_age
     * goes to 48 and range_distance to 49, and both are passed to the superclass as RangeSeekBar.
     */
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Receives the string held by the view model's getLocationText field.
     */
    @NonNull
    private final TextView titleView;
    @NonNull
    private final LinearLayout ageRowLayout;
    @NonNull
    private final LinearLayout distanceRowLayout;
    /**
     * Checked state follows getShowActive, and clicks go out with id 5 (pickLocation). Visible
     * only while getPremium is true.
     */
    @NonNull
    private final SwitchCompat ageSwitch;
    @NonNull
    private final LinearLayout genderRowLayout;
    @NonNull
    private final LinearLayout heightRowLayout;
    /**
     * Checked state follows getShowNew, and clicks go out with id 7 (pickRelationship). Visible
     * only while getPremium is true.
     */
    @NonNull
    private final SwitchCompat heightSwitch;
    @NonNull
    private final LinearLayout weightRowLayout;
    @NonNull
    private final LinearLayout educationRowLayout;
    /**
     * Checked state follows getShowTop, and clicks go out with id 9 (pickBodyHair). Visible only
     * while getPremium is true.
     */
    @NonNull
    private final SwitchCompat educationSwitch;
    @NonNull
    private final LinearLayout smokingRowLayout;
    /**
     * Shows the string of the view model's getDistanceText field.
     */
    @NonNull
    private final TextView smokingValueText;
    @NonNull
    private final SelectorLinearLayout smokingSelector;
    /**
     * Its text size switches between the subhead and caption dimensions depending on whether the
     * getLookingFor list is null or empty. Its Resources supply that dimension.
     */
    @NonNull
    private final TextView rangeAgeText;
    @NonNull
    private final LinearLayout drinkingRowLayout;
    @NonNull
    private final LinearLayout lookingForLayout;
    /**
     * Receives the getHeightText string and is made visible only when getPremium is true.
     */
    @NonNull
    private final TextView lookingForText;
    @NonNull
    private final LinearLayout religionRowLayout;
    /**
     * Receives the getWeightText string and, like lookingForText, is visible only when getPremium
     * is true.
     */
    @NonNull
    private final TextView religionText;
    @NonNull
    private final LinearLayout childrenRowLayout;
    /**
     * Shows the km or mi unit string picked from getUnitsMetric, with visibility from
     * getDistanceSet. Its Resources are used to look up that unit string.
     */
    @NonNull
    private final TextView cityText;
    @NonNull
    private final SelectorLinearLayout ethnicitySelector;
    /**
     * Text size follows whether getRelationshipText is null or empty.
     */
    @NonNull
    private final TextView ethnicityText;
    @NonNull
    private final LinearLayout languageRowLayout;
    /**
     * Shows getRelationshipText and is passed to setGone with true when that text is null or
     * empty.
     */
    @NonNull
    private final TextView languageText;
    @NonNull
    private final SelectorLinearLayout incomeSelector;
    /**
     * Text size follows whether getTypeTitle is null or empty.
     */
    @NonNull
    private final TextView incomeText;
    @NonNull
    private final LinearLayout petsRowLayout;
    /**
     * Shows getTypeTitle and is passed to setGone with true when that title is null or empty.
     */
    @NonNull
    private final TextView petsText;
    @NonNull
    private final SelectorLinearLayout occupationSelector;
    /**
     * Text size follows whether getBodyHairText is null or empty.
     */
    @NonNull
    private final TextView occupationText;
    @NonNull
    private final LinearLayout hobbiesRowLayout;
    @NonNull
    private final LinearLayout sportsRowLayout;
    /**
     * Shows getBodyHairText and is passed to setGone with true when it is null or empty.
     */
    @NonNull
    private final TextView sportsText;
    @NonNull
    private final SelectorLinearLayout sportsSelector;
    /**
     * Text size follows whether the getHandkerchiefCodes list is null or empty.
     */
    @NonNull
    private final TextView rangeDistanceText;
    @NonNull
    private final LinearLayout moviesRowLayout;
    /**
     * Filled from the handkerchief code list by BindingAdapters.setHandkerchiefCodes, and passed
     * to setGone with true when that list is null or empty.
     */
    @NonNull
    private final LinearLayout distanceRangeLayout;
    /**
     * Its listener carries id 17, so a click runs resetFilters.
     */
    @NonNull
    private final Button applyButton;
    @NonNull
    private final LinearLayout verifiedRowLayout;
    @NonNull
    private final LinearLayout photoRowLayout;
    /**
     * Receives the getAgeText string.
     */
    @NonNull
    private final TextView distanceLabelText;
    @NonNull
    private final LinearLayout premiumRowLayout;
    /**
     * Checked state follows getShowVerified, and clicks go out with id 3 (pickType). Visible only
     * while getPremium is true.
     */
    @NonNull
    private final SwitchCompat premiumSwitch;

    /**
     * Each listener is an IndexedClickListener built in the constructor with its own id. The id,
     * not the field name, decides which view-model action onItemClick runs. For example,
     * onAgeClickListener carries 6 and so calls pickRelationship.
     */
    @Nullable
    private final View.OnClickListener onAgeClickListener;
    @Nullable
    private final View.OnClickListener onHeightClickListener;
    @Nullable
    private final View.OnClickListener onGenderClickListener;
    @Nullable
    private final View.OnClickListener onEthnicityClickListener;
    @Nullable
    private final View.OnClickListener onEducationClickListener;
    @Nullable
    private final View.OnClickListener onApplyClickListener;
    @Nullable
    private final View.OnClickListener onPremiumClickListener;
    @Nullable
    private final View.OnClickListener onLanguageClickListener;
    @Nullable
    private final View.OnClickListener onLookingForClickListener;
    @Nullable
    private final View.OnClickListener onSmokingClickListener;
    @Nullable
    private final View.OnClickListener onMoviesClickListener;
    @Nullable
    private final View.OnClickListener onAgeRowClickListener;
    @Nullable
    private final View.OnClickListener onReligionClickListener;
    @Nullable
    private final View.OnClickListener onPetsClickListener;
    @Nullable
    private final View.OnClickListener onVerifiedClickListener;
    @Nullable
    private final View.OnClickListener onIncomeClickListener;
    @Nullable
    private final View.OnClickListener onSportsClickListener;

    /**
     * Pending-change bits. Slots 0 to 14 use one bit each (0x1 to 0x4000) and 0x8000 stands for
     * the view model itself. 0x10000, 0x20000 and 0x40000 stand for its property ids 22, 27 and 3,
     * and 0x80000 for a full invalidation. The field starts at -1 so every bit reads dirty, but
     * the constructor's closing invalidateAll replaces it with 0x80000. Observable callbacks and
     * executeBindings both change it, so every read-modify-write holds this object's lock.
     */
    private long dirtyFlags = -1L;

    static {
        // Slot 0 is the root layout, and the included toolbar_normal layout binds to index 47.
        INCLUDES.setIncludes(0, new String[]{"toolbar_normal"}, new int[]{47}, new int[]{R.layout.toolbar_normal});
        VIEWS_WITH_IDS.put(R.id.range_age, 48);
        VIEWS_WITH_IDS.put(R.id.range_distance, 49);
    }

    /**
     * mapBindings walks the view tree once and returns the 50-slot array that the private
     * constructor unpacks. Index 0 is the root, 47 is the included toolbar, and 48 and 49 are the
     * id-mapped seek bars.
     */
    public FilterPreferencesBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 50, INCLUDES, VIEWS_WITH_IDS));
    }

    private FilterPreferencesBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // 16 is the number of local observable slots, matching the case labels 0 to 15 in
        // onFieldChange. The superclass receives the toolbar binding and the RangeSeekBar slots
        // 48, 49, 26 and 29.
        super(bindingComponent, view, 16
                , (ToolbarBinding4) bindings[47], (RangeSeekBar) bindings[48]
                , (RangeSeekBar) bindings[49], (RangeSeekBar) bindings[26], (RangeSeekBar) bindings[29]
        );
        // Marks the included toolbar binding as contained by this one, so its rebinds are driven
        // from here. executeBindings later runs it through executeBindingsOn.
        setContainedBinding(this.toolbarBinding);
        // Each view is cast from its slot in the mapped array. Clearing its tag removes the
        // layout's binding marker once the view has been found.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        this.ageRowLayout = (LinearLayout) bindings[10];
        this.ageRowLayout.setTag(null);
        this.distanceRowLayout = (LinearLayout) bindings[11];
        this.distanceRowLayout.setTag(null);
        this.ageSwitch = (SwitchCompat) bindings[12];
        this.ageSwitch.setTag(null);
        this.genderRowLayout = (LinearLayout) bindings[13];
        this.genderRowLayout.setTag(null);
        this.heightRowLayout = (LinearLayout) bindings[14];
        this.heightRowLayout.setTag(null);
        this.heightSwitch = (SwitchCompat) bindings[15];
        this.heightSwitch.setTag(null);
        this.weightRowLayout = (LinearLayout) bindings[16];
        this.weightRowLayout.setTag(null);
        this.educationRowLayout = (LinearLayout) bindings[17];
        this.educationRowLayout.setTag(null);
        this.educationSwitch = (SwitchCompat) bindings[18];
        this.educationSwitch.setTag(null);
        this.smokingRowLayout = (LinearLayout) bindings[19];
        this.smokingRowLayout.setTag(null);
        this.smokingValueText = (TextView) bindings[2];
        this.smokingValueText.setTag(null);
        this.smokingSelector = (SelectorLinearLayout) bindings[20];
        this.smokingSelector.setTag(null);
        this.rangeAgeText = (TextView) bindings[21];
        this.rangeAgeText.setTag(null);
        this.drinkingRowLayout = (LinearLayout) bindings[22];
        this.drinkingRowLayout.setTag(null);
        this.lookingForLayout = (LinearLayout) bindings[23];
        this.lookingForLayout.setTag(null);
        this.lookingForText = (TextView) bindings[24];
        this.lookingForText.setTag(null);
        this.religionRowLayout = (LinearLayout) bindings[25];
        this.religionRowLayout.setTag(null);
        this.religionText = (TextView) bindings[27];
        this.religionText.setTag(null);
        this.childrenRowLayout = (LinearLayout) bindings[28];
        this.childrenRowLayout.setTag(null);
        this.cityText = (TextView) bindings[3];
        this.cityText.setTag(null);
        this.ethnicitySelector = (SelectorLinearLayout) bindings[30];
        this.ethnicitySelector.setTag(null);
        this.ethnicityText = (TextView) bindings[31];
        this.ethnicityText.setTag(null);
        this.languageRowLayout = (LinearLayout) bindings[32];
        this.languageRowLayout.setTag(null);
        this.languageText = (TextView) bindings[33];
        this.languageText.setTag(null);
        this.incomeSelector = (SelectorLinearLayout) bindings[34];
        this.incomeSelector.setTag(null);
        this.incomeText = (TextView) bindings[35];
        this.incomeText.setTag(null);
        this.petsRowLayout = (LinearLayout) bindings[36];
        this.petsRowLayout.setTag(null);
        this.petsText = (TextView) bindings[37];
        this.petsText.setTag(null);
        this.occupationSelector = (SelectorLinearLayout) bindings[38];
        this.occupationSelector.setTag(null);
        this.occupationText = (TextView) bindings[39];
        this.occupationText.setTag(null);
        this.hobbiesRowLayout = (LinearLayout) bindings[4];
        this.hobbiesRowLayout.setTag(null);
        this.sportsRowLayout = (LinearLayout) bindings[40];
        this.sportsRowLayout.setTag(null);
        this.sportsText = (TextView) bindings[41];
        this.sportsText.setTag(null);
        this.sportsSelector = (SelectorLinearLayout) bindings[42];
        this.sportsSelector.setTag(null);
        this.rangeDistanceText = (TextView) bindings[43];
        this.rangeDistanceText.setTag(null);
        this.moviesRowLayout = (LinearLayout) bindings[44];
        this.moviesRowLayout.setTag(null);
        this.distanceRangeLayout = (LinearLayout) bindings[45];
        this.distanceRangeLayout.setTag(null);
        this.applyButton = (Button) bindings[46];
        this.applyButton.setTag(null);
        this.verifiedRowLayout = (LinearLayout) bindings[5];
        this.verifiedRowLayout.setTag(null);
        this.photoRowLayout = (LinearLayout) bindings[6];
        this.photoRowLayout.setTag(null);
        this.distanceLabelText = (TextView) bindings[7];
        this.distanceLabelText.setTag(null);
        this.premiumRowLayout = (LinearLayout) bindings[8];
        this.premiumRowLayout.setTag(null);
        this.premiumSwitch = (SwitchCompat) bindings[9];
        this.premiumSwitch.setTag(null);
        this.heightSeekBar.setTag(null);
        this.ageSeekBar.setTag(null);
        // Tags the root view with this binding so the library can find the binding from the view.
        setRootTag(view);
        // Listener ids are what onItemClick switches on. For example, onAgeClickListener has id 6
        // and is attached to heightRowLayout, so a click there runs pickRelationship.
        this.onAgeClickListener = new IndexedClickListener(this, 6);
        this.onHeightClickListener = new IndexedClickListener(this, 14);
        this.onGenderClickListener = new IndexedClickListener(this, 1);
        this.onEthnicityClickListener = new IndexedClickListener(this, 13);
        this.onEducationClickListener = new IndexedClickListener(this, 9);
        this.onApplyClickListener = new IndexedClickListener(this, 17);
        this.onPremiumClickListener = new IndexedClickListener(this, 3);
        this.onLanguageClickListener = new IndexedClickListener(this, 15);
        this.onLookingForClickListener = new IndexedClickListener(this, 2);
        this.onSmokingClickListener = new IndexedClickListener(this, 10);
        this.onMoviesClickListener = new IndexedClickListener(this, 16);
        this.onAgeRowClickListener = new IndexedClickListener(this, 4);
        this.onReligionClickListener = new IndexedClickListener(this, 11);
        this.onPetsClickListener = new IndexedClickListener(this, 7);
        this.onVerifiedClickListener = new IndexedClickListener(this, 5);
        this.onIncomeClickListener = new IndexedClickListener(this, 12);
        this.onSportsClickListener = new IndexedClickListener(this, 8);
        // Sets dirtyFlags to 0x80000 and schedules the first executeBindings. That pass reads
        // every value and attaches all listeners.
        invalidateAll();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the included toolbar binding the same lifecycle owner, so both observe the same
        // lifecycle.
        this.toolbarBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings (or 15 in
        // setViewModel). Each cast relies on that slot holding the matching type. Returning true
        // tells the base class a rebind is needed, and an unknown slot returns false.
        switch (localFieldId) {
            case 0:
                return onChangePhotoFlag((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeAgeText((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeChildrenText((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeHandkerchiefCodes((ObservableField<List<HandkerchiefCodeEnum>>) object, fieldId);
            case 4:
                return onChangeReligionText((ObservableField<String>) object, fieldId);
            case 5:
                return onChangeMetricFlag((ObservableBoolean) object, fieldId);
            case 6:
                return onChangeCityText((ObservableField<String>) object, fieldId);
            case 7:
                return onChangeSmokingFlag((ObservableBoolean) object, fieldId);
            // A change routed to slot 8 sets bit 0x100. That is the only bit left out of the
            // 0xffeff check in executeBindings, so it causes no view-model reads or view updates,
            // only the toolbar pass.
            case 8:
                return onChangeToolbar((ToolbarBinding4) object, fieldId);
            case 9:
                return onChangeTitleText((ObservableField<String>) object, fieldId);
            case 10:
                return onChangeDrinkingFlag((ObservableBoolean) object, fieldId);
            case 11:
                return onChangeVerifiedFlag((ObservableBoolean) object, fieldId);
            case 12:
                return onChangePetsFlag((ObservableBoolean) object, fieldId);
            case 13:
                return onChangeMoviesFlag((ObservableBoolean) object, fieldId);
            case 14:
                return onChangeLookingForList((ObservableField<List<LookingForEnum>>) object, fieldId);
            case 15:
                return onChangeViewModel((FilterViewModel) object, fieldId);
        }
        return false;
    }

    /**
     * Every single-bit handler below follows the same pattern. Only fieldId 0, the whole-object
     * change id, counts: the handler ORs the slot's bit under the lock and returns true. Slot n
     * gives 1 << n, so slot 4 gives 0x10. Any other fieldId returns false and leaves the bits
     * alone.
     */
    private boolean onChangePhotoFlag(ObservableBoolean PhotoFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAgeText(ObservableField<String> AgeText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeChildrenText(ObservableField<String> ChildrenText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHandkerchiefCodes(ObservableField<List<HandkerchiefCodeEnum>> HandkerchiefCodes, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeReligionText(ObservableField<String> ReligionText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMetricFlag(ObservableBoolean MetricFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCityText(ObservableField<String> CityText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSmokingFlag(ObservableBoolean SmokingFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolbar(ToolbarBinding4 Toolbar, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitleText(ObservableField<String> TitleText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDrinkingFlag(ObservableBoolean DrinkingFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVerifiedFlag(ObservableBoolean VerifiedFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePetsFlag(ObservableBoolean PetsFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMoviesFlag(ObservableBoolean MoviesFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLookingForList(ObservableField<List<LookingForEnum>> LookingForList, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * The view model reports several property ids. 0 sets 0x8000, which is in every value mask and
     * re-reads everything. 22 sets 0x10000, which is only in getRelationshipText's mask 0x98000.
     * 27 sets 0x20000, only in getTypeTitle's mask 0xa8000. 3 sets 0x40000, only in
     * getBodyHairText's mask 0xc8000. Those three values are plain getters with no observable of
     * their own, so a property notification is their only change signal.
     */
    private boolean onChangeViewModel(FilterViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x8000L;
            }
            return true;
        }
        else if (fieldId == 22) {
            synchronized (this) {
                this.dirtyFlags |= 0x10000L;
            }
            return true;
        }
        else if (fieldId == 27) {
            synchronized (this) {
                this.dirtyFlags |= 0x20000L;
            }
            return true;
        }
        else if (fieldId == 3) {
            synchronized (this) {
                this.dirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs in three stages. First it reads each view-model value whose dirty mask matches. Then it
     * derives null and empty states and text sizes. Last it pushes results to views under the same
     * masks. Every read and its view update share one mask (for example 0x88040 for
     * getDistanceText), so the placeholder null or false in an else branch never reaches a view.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the bits under the lock means a change that arrives during this pass
        // sets fresh bits for the next pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read once into a local so every getter in this pass targets the same instance. A null
        // view model leads each value below to null or false.
        FilterViewModel viewModel = this.viewModel;
        boolean handkerchiefCodesNull;
        boolean languageTextNull;
        boolean sportsTextNull;
        boolean moviesFlag;
        String ageText;
        String unitText;
        String cityTextValue;
        String religionTextValue;
        String childrenText;
        boolean notSmokingFlag;
        boolean petsFlag;
        List<LookingForEnum> lookingForList;
        boolean lookingForListNull;
        boolean photoFlag;
        boolean smokingFlag;
        String titleText;
        boolean verifiedFlag;
        boolean typeTitleNull;
        boolean drinkingFlag;
        String languageTextValue;
        List<HandkerchiefCodeEnum> handkerchiefCodes;
        String sportsTextValue;
        String typeTitle;

        // Bits above 0x80000 record which way each null and empty check went.
        if ((dirtyFlags & 0xffeffL) != 0) {
            // Entered when any bit from 0x1 through 0x80000 is set, except the toolbar's 0x100.
            // Each mask below is the value's own bit plus 0x8000 (view model changed) and 0x80000
            // (full invalidation). For example, 0x88001 fires for a getShowTop change, a new view
            // model, or invalidateAll.
            if ((dirtyFlags & 0x88001L) != 0) {
                ObservableBoolean photoFlagObservable = viewModel != null ? viewModel.getShowTop() : null;
                // Registering on slot 0 makes later changes of this ObservableBoolean come back
                // through onChangePhotoFlag. A null argument drops the previous registration, and
                // a new observable replaces the old one on that slot. A null observable or view
                // model counts as false.
                updateRegistration(0, photoFlagObservable);
                photoFlag = photoFlagObservable != null && photoFlagObservable.get();
            } else {
                photoFlag = false;
            }
            if ((dirtyFlags & 0x88002L) != 0) {
                ObservableField<String> ageTextObservable = viewModel != null ? viewModel.getAgeText() : null;
                updateRegistration(1, ageTextObservable);
                ageText = ageTextObservable != null ? ageTextObservable.get() : null;
            } else {
                ageText = null;
            }
            if ((dirtyFlags & 0x88004L) != 0) {
                // Slot 2 tracks getHeightText, whose string is shown in lookingForText.
                ObservableField<String> childrenTextObservable = viewModel != null ? viewModel.getHeightText() : null;
                updateRegistration(2, childrenTextObservable);
                childrenText = childrenTextObservable != null ? childrenTextObservable.get() : null;
            } else {
                childrenText = null;
            }
            // A non-null list records bit 0x1000000000 and a null one records 0x2000000000, both
            // only in the local copy. The empty check after this block reads 0x1000000000 before
            // it calls isEmpty.
            long handkerchiefCodesDirty = dirtyFlags & 0x88008L;
            if (handkerchiefCodesDirty != 0) {
                ObservableField<List<HandkerchiefCodeEnum>> handkerchiefCodesObservable = viewModel != null ? viewModel.getHandkerchiefCodes() : null;
                updateRegistration(3, handkerchiefCodesObservable);
                handkerchiefCodes = handkerchiefCodesObservable != null ? handkerchiefCodesObservable.get() : null;
                handkerchiefCodesNull = handkerchiefCodes == null;
                if (handkerchiefCodesDirty != 0) {
                    if (handkerchiefCodesNull) {
                        dirtyFlags |= 0x2000000000L;
                    } else {
                        dirtyFlags |= 0x1000000000L;
                    }
                }
            } else {
                handkerchiefCodes = null;
                handkerchiefCodesNull = false;
            }
            // getTypeTitle is a plain String with no observable, so no updateRegistration is made
            // for it. It is re-read only when 0x20000 (property 27), 0x8000 or 0x80000 is set.
            // Non-null records 0x400000000 and null records 0x800000000.
            long typeTitleDirty = dirtyFlags & 0xa8000L;
            if (typeTitleDirty != 0) {
                typeTitle = viewModel != null ? viewModel.getTypeTitle() : null;
                typeTitleNull = typeTitle == null;
                if (typeTitleDirty != 0) {
                    if (typeTitleNull) {
                        dirtyFlags |= 0x800000000L;
                    } else {
                        dirtyFlags |= 0x400000000L;
                    }
                }
            } else {
                typeTitle = null;
                typeTitleNull = false;
            }
            if ((dirtyFlags & 0x88010L) != 0) {
                // Slot 4 tracks getWeightText, which feeds religionText.
                ObservableField<String> religionTextObservable = viewModel != null ? viewModel.getWeightText() : null;
                updateRegistration(4, religionTextObservable);
                religionTextValue = religionTextObservable != null ? religionTextObservable.get() : null;
            } else {
                religionTextValue = null;
            }
            long metricFlagDirty = dirtyFlags & 0x88020L;
            // Bit 0x200000000 or 0x100000000 records the metric choice. The unit string comes from
            // cityText's Resources: true gives global_km, and false gives global_mi, including
            // when the observable or view model is null.
            if (metricFlagDirty != 0) {
                ObservableBoolean metricFlagObservable = viewModel != null ? viewModel.getUnitsMetric() : null;
                updateRegistration(5, metricFlagObservable);
                boolean metricFlag = metricFlagObservable != null && metricFlagObservable.get();
                if (metricFlagDirty != 0) {
                    dirtyFlags |= metricFlag ? 0x200000000L : 0x100000000L;
                }
                Resources resources = this.cityText.getResources();
                unitText = resources.getString(metricFlag ? R.string.global_km : R.string.global_mi);
            } else {
                unitText = null;
            }
            if ((dirtyFlags & 0x88040L) != 0) {
                ObservableField<String> cityTextObservable = viewModel != null ? viewModel.getDistanceText() : null;
                updateRegistration(6, cityTextObservable);
                cityTextValue = cityTextObservable != null ? cityTextObservable.get() : null;
            } else {
                cityTextValue = null;
            }
            // getPremium drives both smokingFlag and its negation. When it is true, the row
            // layouts in the visibility block get false and the switches get true. When it is
            // false or unavailable, the reverse holds.
            if ((dirtyFlags & 0x88080L) != 0) {
                ObservableBoolean smokingFlagObservable = viewModel != null ? viewModel.getPremium() : null;
                updateRegistration(7, smokingFlagObservable);
                smokingFlag = smokingFlagObservable != null && smokingFlagObservable.get();
                notSmokingFlag = !smokingFlag;
            } else {
                smokingFlag = false;
                notSmokingFlag = false;
            }
            // getRelationshipText is another plain getter, refreshed by property id 22 (bit
            // 0x10000). Non-null records 0x4000000000 and null records 0x8000000000.
            long languageTextDirty = dirtyFlags & 0x98000L;
            if (languageTextDirty != 0) {
                languageTextValue = viewModel != null ? viewModel.getRelationshipText() : null;
                languageTextNull = languageTextValue == null;
                if (languageTextDirty != 0) {
                    if (languageTextNull) {
                        dirtyFlags |= 0x8000000000L;
                    } else {
                        dirtyFlags |= 0x4000000000L;
                    }
                }
            } else {
                languageTextValue = null;
                languageTextNull = false;
            }
            if ((dirtyFlags & 0x88200L) != 0) {
                // Slot 9 tracks getLocationText, which feeds titleView.
                ObservableField<String> titleTextObservable = viewModel != null ? viewModel.getLocationText() : null;
                updateRegistration(9, titleTextObservable);
                titleText = titleTextObservable != null ? titleTextObservable.get() : null;
            } else {
                titleText = null;
            }
            if ((dirtyFlags & 0x88400L) != 0) {
                // Slot 10 tracks getDistanceSet, which only controls cityText's visibility.
                ObservableBoolean drinkingFlagObservable = viewModel != null ? viewModel.getDistanceSet() : null;
                updateRegistration(10, drinkingFlagObservable);
                drinkingFlag = drinkingFlagObservable != null && drinkingFlagObservable.get();
            } else {
                drinkingFlag = false;
            }
            if ((dirtyFlags & 0x88800L) != 0) {
                // Slot 11 tracks getShowNew, which feeds heightSwitch's checked state.
                ObservableBoolean verifiedFlagObservable = viewModel != null ? viewModel.getShowNew() : null;
                updateRegistration(11, verifiedFlagObservable);
                verifiedFlag = verifiedFlagObservable != null && verifiedFlagObservable.get();
            } else {
                verifiedFlag = false;
            }
            long sportsTextDirty = dirtyFlags & 0xc8000L;
            // getBodyHairText is a plain getter refreshed by property id 3 (bit 0x40000). A
            // non-null value records 0x40000000, which the empty check tests, and null records
            // 0x80000000.
            if (sportsTextDirty != 0) {
                sportsTextValue = viewModel != null ? viewModel.getBodyHairText() : null;
                sportsTextNull = sportsTextValue == null;
                if (sportsTextDirty != 0) {
                    if (sportsTextNull) {
                        dirtyFlags |= 0x80000000L;
                    } else {
                        dirtyFlags |= 0x40000000L;
                    }
                }
            } else {
                sportsTextValue = null;
                sportsTextNull = false;
            }
            if ((dirtyFlags & 0x89000L) != 0) {
                // Slot 12 tracks getShowActive, which feeds ageSwitch's checked state.
                ObservableBoolean petsFlagObservable = viewModel != null ? viewModel.getShowActive() : null;
                updateRegistration(12, petsFlagObservable);
                petsFlag = petsFlagObservable != null && petsFlagObservable.get();
            } else {
                petsFlag = false;
            }
            if ((dirtyFlags & 0x8a000L) != 0) {
                // Slot 13 tracks getShowVerified, which feeds premiumSwitch's checked state.
                ObservableBoolean moviesFlagObservable = viewModel != null ? viewModel.getShowVerified() : null;
                updateRegistration(13, moviesFlagObservable);
                moviesFlag = moviesFlagObservable != null && moviesFlagObservable.get();
            } else {
                moviesFlag = false;
            }
            long lookingForDirty = dirtyFlags & 0x8c000L;
            if (lookingForDirty != 0) {
                // Slot 14 tracks getLookingFor. A non-null list records 0x100000 and a null list
                // records 0x200000.
                ObservableField<List<LookingForEnum>> lookingForObservable = viewModel != null ? viewModel.getLookingFor() : null;
                updateRegistration(14, lookingForObservable);
                lookingForList = lookingForObservable != null ? lookingForObservable.get() : null;
                lookingForListNull = lookingForList == null;
                if (lookingForDirty != 0) {
                    if (lookingForListNull) {
                        dirtyFlags |= 0x200000L;
                    } else {
                        dirtyFlags |= 0x100000L;
                    }
                }
            } else {
                lookingForListNull = false;
                lookingForList = null;
            }
        } else {
            // Reached when no relevant bit is set, for example only the toolbar bit 0x100. Every
            // value gets a placeholder, and every update block below is skipped because no mask
            // matches 0x100 alone.
            smokingFlag = false;
            petsFlag = false;
            verifiedFlag = false;
            titleText = null;
            sportsTextValue = null;
            lookingForListNull = false;
            notSmokingFlag = false;
            photoFlag = false;
            typeTitle = null;
            languageTextValue = null;
            handkerchiefCodesNull = false;
            lookingForList = null;
            handkerchiefCodes = null;
            moviesFlag = false;
            drinkingFlag = false;
            typeTitleNull = false;
            languageTextNull = false;
            sportsTextNull = false;
            cityTextValue = null;
            childrenText = null;
            religionTextValue = null;
            unitText = null;
            ageText = null;
        }

        // Each flag is true only when its value was found non-null in this pass and is empty; null
        // values are folded in just below. Example: an empty handkerchief list set 0x1000000000
        // above, so handkerchiefCodesEmpty is true here. A list with one code gives false.
        boolean handkerchiefCodesEmpty = (dirtyFlags & 0x1000000000L) != 0 && handkerchiefCodes != null && handkerchiefCodes.isEmpty();
        boolean typeTitleEmpty = (dirtyFlags & 0x400000000L) != 0 && typeTitle != null && typeTitle.isEmpty();
        boolean languageTextEmpty = (dirtyFlags & 0x4000000000L) != 0 && languageTextValue != null && languageTextValue.isEmpty();
        boolean lookingForEmpty = (dirtyFlags & 0x100000L) != 0 && lookingForList != null && lookingForList.isEmpty();
        boolean sportsTextEmpty = (dirtyFlags & 0x40000000L) != 0 && sportsTextValue != null && sportsTextValue.isEmpty();

        // A null list counts as empty too. When the final flag is true, the subhead dimension
        // sizes rangeAgeText and lookingForLayout is passed to setGone with true. Otherwise the
        // caption dimension is used. Bits 0x2000000 and 0x1000000 record the outcome.
        long lookingForSizeDirty = dirtyFlags & 0x8c000L;
        float lookingForLabelSize;
        if (lookingForSizeDirty != 0) {
            if (lookingForListNull) {
                lookingForEmpty = true;
            }
            if (lookingForSizeDirty != 0) {
                dirtyFlags |= lookingForEmpty ? 0x2000000L : 0x1000000L;
            }
            lookingForLabelSize = this.rangeAgeText.getResources()
                    .getDimension(lookingForEmpty ? R.dimen.global_text_size_subhead : R.dimen.global_text_size_caption);
        } else {
            // Placeholders only: the matching update block under mask 0x8c000 is skipped whenever
            // this branch runs.
            lookingForLabelSize = 0.0F;
            lookingForEmpty = false;
        }
        // Same rule for getBodyHairText. A null or empty string gives the subhead size on
        // occupationText and setGone true for sportsText; any other text gives the caption size.
        long sportsSizeDirty = dirtyFlags & 0xc8000L;
        float sportsLabelSize;
        if (sportsSizeDirty != 0) {
            if (sportsTextNull) {
                sportsTextEmpty = true;
            }
            if (sportsSizeDirty != 0) {
                dirtyFlags |= sportsTextEmpty ? 0x20000000000L : 0x10000000000L;
            }
            sportsLabelSize = this.occupationText.getResources()
                    .getDimension(sportsTextEmpty ? R.dimen.global_text_size_subhead : R.dimen.global_text_size_caption);
        } else {
            sportsLabelSize = 0.0F;
            sportsTextEmpty = false;
        }
        // Same rule for getTypeTitle, which sizes incomeText and decides setGone for petsText.
        long typeTitleSizeDirty = dirtyFlags & 0xa8000L;
        float typeTitleLabelSize;
        if (typeTitleSizeDirty != 0) {
            if (typeTitleNull) {
                typeTitleEmpty = true;
            }
            if (typeTitleSizeDirty != 0) {
                dirtyFlags |= typeTitleEmpty ? 0x20000000L : 0x10000000L;
            }
            typeTitleLabelSize = this.incomeText.getResources()
                    .getDimension(typeTitleEmpty ? R.dimen.global_text_size_subhead : R.dimen.global_text_size_caption);
        } else {
            typeTitleLabelSize = 0.0F;
            typeTitleEmpty = false;
        }
        // Same rule for the handkerchief list, which sizes rangeDistanceText and decides setGone
        // for distanceRangeLayout.
        long handkerchiefSizeDirty = dirtyFlags & 0x88008L;
        float handkerchiefLabelSize;
        if (handkerchiefSizeDirty != 0) {
            if (handkerchiefCodesNull) {
                handkerchiefCodesEmpty = true;
            }
            if (handkerchiefSizeDirty != 0) {
                dirtyFlags |= handkerchiefCodesEmpty ? 0x800000L : 0x400000L;
            }
            handkerchiefLabelSize = this.rangeDistanceText.getResources()
                    .getDimension(handkerchiefCodesEmpty ? R.dimen.global_text_size_subhead : R.dimen.global_text_size_caption);
        } else {
            handkerchiefLabelSize = 0.0F;
            handkerchiefCodesEmpty = false;
        }
        // Same rule for getRelationshipText, which sizes ethnicityText and decides setGone for
        // languageText.
        long languageSizeDirty = dirtyFlags & 0x98000L;
        float languageLabelSize;
        if (languageSizeDirty != 0) {
            if (languageTextNull) {
                languageTextEmpty = true;
            }
            if (languageSizeDirty != 0) {
                dirtyFlags |= languageTextEmpty ? 0x8000000L : 0x4000000L;
            }
            languageLabelSize = this.ethnicityText.getResources()
                    .getDimension(languageTextEmpty ? R.dimen.global_text_size_subhead : R.dimen.global_text_size_caption);
        } else {
            languageLabelSize = 0.0F;
            languageTextEmpty = false;
        }

        // From here on, each view update runs under exactly the mask its value was read under.
        if ((dirtyFlags & 0x88200L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, titleText);
        }
        if ((dirtyFlags & 0x88080L) != 0) {
            // With getPremium true, ageRowLayout, genderRowLayout and the other row layouts below
            // get false. ageSwitch, heightSwitch, educationSwitch, lookingForText, religionText,
            // photoRowLayout and premiumSwitch get true. A false value flips every one of them.
            BindingAdapters.setVisible(this.ageRowLayout, notSmokingFlag);
            BindingAdapters.setVisible(this.ageSwitch, smokingFlag);
            BindingAdapters.setVisible(this.genderRowLayout, notSmokingFlag);
            BindingAdapters.setVisible(this.heightSwitch, smokingFlag);
            BindingAdapters.setVisible(this.weightRowLayout, notSmokingFlag);
            BindingAdapters.setVisible(this.educationSwitch, smokingFlag);
            BindingAdapters.setVisible(this.smokingRowLayout, notSmokingFlag);
            BindingAdapters.setVisible(this.drinkingRowLayout, notSmokingFlag);
            BindingAdapters.setVisible(this.lookingForText, smokingFlag);
            BindingAdapters.setVisible(this.religionRowLayout, notSmokingFlag);
            BindingAdapters.setVisible(this.religionText, smokingFlag);
            BindingAdapters.setVisible(this.childrenRowLayout, notSmokingFlag);
            BindingAdapters.setVisible(this.languageRowLayout, notSmokingFlag);
            BindingAdapters.setVisible(this.petsRowLayout, notSmokingFlag);
            BindingAdapters.setVisible(this.sportsRowLayout, notSmokingFlag);
            BindingAdapters.setVisible(this.moviesRowLayout, notSmokingFlag);
            BindingAdapters.setVisible(this.verifiedRowLayout, notSmokingFlag);
            BindingAdapters.setVisible(this.photoRowLayout, smokingFlag);
            BindingAdapters.setVisible(this.premiumSwitch, smokingFlag);
            // The seek bars held by the superclass accept input only while getPremium is true.
            this.heightSeekBar.setEnabled(smokingFlag);
            this.ageSeekBar.setEnabled(smokingFlag);
        }
        // Bit 0x80000 is set only by invalidateAll. Listeners are therefore attached on the first
        // pass after construction and after any later invalidateAll, not on ordinary value
        // changes. Each view maps to one id: for example, distanceRowLayout gets id 4
        // (pickLocation) and hobbiesRowLayout gets id 1 (toggleActive).
        if ((dirtyFlags & 0x80000L) != 0) {
            this.distanceRowLayout.setOnClickListener(this.onAgeRowClickListener);
            this.ageSwitch.setOnClickListener(this.onVerifiedClickListener);
            this.heightRowLayout.setOnClickListener(this.onAgeClickListener);
            this.heightSwitch.setOnClickListener(this.onPetsClickListener);
            this.educationRowLayout.setOnClickListener(this.onSportsClickListener);
            this.educationSwitch.setOnClickListener(this.onEducationClickListener);
            this.smokingSelector.setOnClickListener(this.onSmokingClickListener);
            this.religionRowLayout.setOnClickListener(this.onReligionClickListener);
            this.childrenRowLayout.setOnClickListener(this.onIncomeClickListener);
            this.ethnicitySelector.setOnClickListener(this.onEthnicityClickListener);
            this.incomeSelector.setOnClickListener(this.onHeightClickListener);
            this.occupationSelector.setOnClickListener(this.onLanguageClickListener);
            this.hobbiesRowLayout.setOnClickListener(this.onGenderClickListener);
            this.sportsSelector.setOnClickListener(this.onMoviesClickListener);
            this.applyButton.setOnClickListener(this.onApplyClickListener);
            this.premiumRowLayout.setOnClickListener(this.onLookingForClickListener);
            this.premiumSwitch.setOnClickListener(this.onPremiumClickListener);
        }
        if ((dirtyFlags & 0x89000L) != 0) {
            // ageSwitch follows getShowActive. The next two blocks set heightSwitch from
            // getShowNew and educationSwitch from getShowTop.
            CompoundButtonBindingAdapter.setChecked(this.ageSwitch, petsFlag);
        }
        if ((dirtyFlags & 0x88800L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.heightSwitch, verifiedFlag);
        }
        if ((dirtyFlags & 0x88001L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.educationSwitch, photoFlag);
        }
        if ((dirtyFlags & 0x88040L) != 0) {
            // smokingValueText shows the getDistanceText string.
            TextViewBindingAdapter.setText(this.smokingValueText, cityTextValue);
        }
        if ((dirtyFlags & 0x8c000L) != 0) {
            // rangeAgeText is sized from the looking-for state. The list then goes to
            // BindingAdapters.setLookingFor before setGone, both on lookingForLayout, and a null
            // list still reaches setLookingFor.
            TextViewBindingAdapter.setTextSize(this.rangeAgeText, lookingForLabelSize);
            BindingAdapters.setLookingFor(this.lookingForLayout, lookingForList);
            BindingAdapters.setGone(this.lookingForLayout, lookingForEmpty);
        }
        if ((dirtyFlags & 0x88004L) != 0) {
            TextViewBindingAdapter.setText(this.lookingForText, childrenText);
        }
        if ((dirtyFlags & 0x88010L) != 0) {
            TextViewBindingAdapter.setText(this.religionText, religionTextValue);
        }
        if ((dirtyFlags & 0x88020L) != 0) {
            // cityText gets the km or mi unit string here. Its visibility is set separately from
            // getDistanceSet under mask 0x88400.
            TextViewBindingAdapter.setText(this.cityText, unitText);
        }
        if ((dirtyFlags & 0x88400L) != 0) {
            BindingAdapters.setVisible(this.cityText, drinkingFlag);
        }
        if ((dirtyFlags & 0x98000L) != 0) {
            // ethnicityText's size and languageText's content and setGone flag all come from
            // getRelationshipText.
            TextViewBindingAdapter.setTextSize(this.ethnicityText, languageLabelSize);
            TextViewBindingAdapter.setText(this.languageText, languageTextValue);
            BindingAdapters.setGone(this.languageText, languageTextEmpty);
        }
        if ((dirtyFlags & 0xa8000L) != 0) {
            // incomeText's size and petsText's content and setGone flag all come from
            // getTypeTitle.
            TextViewBindingAdapter.setTextSize(this.incomeText, typeTitleLabelSize);
            TextViewBindingAdapter.setText(this.petsText, typeTitle);
            BindingAdapters.setGone(this.petsText, typeTitleEmpty);
        }
        if ((dirtyFlags & 0xc8000L) != 0) {
            // occupationText's size and sportsText's content and setGone flag all come from
            // getBodyHairText.
            TextViewBindingAdapter.setTextSize(this.occupationText, sportsLabelSize);
            TextViewBindingAdapter.setText(this.sportsText, sportsTextValue);
            BindingAdapters.setGone(this.sportsText, sportsTextEmpty);
        }
        if ((dirtyFlags & 0x88008L) != 0) {
            // rangeDistanceText's size and distanceRangeLayout's content come from the
            // handkerchief list. A null list is passed through to setHandkerchiefCodes.
            TextViewBindingAdapter.setTextSize(this.rangeDistanceText, handkerchiefLabelSize);
            BindingAdapters.setHandkerchiefCodes(this.distanceRangeLayout, handkerchiefCodes);
            BindingAdapters.setGone(this.distanceRangeLayout, handkerchiefCodesEmpty);
        }
        if ((dirtyFlags & 0x88002L) != 0) {
            // distanceLabelText shows the getAgeText string.
            TextViewBindingAdapter.setText(this.distanceLabelText, ageText);
        }
        if ((dirtyFlags & 0x8a000L) != 0) {
            // premiumSwitch follows getShowVerified.
            CompoundButtonBindingAdapter.setChecked(this.premiumSwitch, moviesFlag);
        }
        // Lets the included toolbar binding run any pending work in this same pass, including a
        // pass triggered only by bit 0x100.
        ViewDataBinding.executeBindingsOn(this.toolbarBinding);
    }

    /**
     * Reports pending work if any of this binding's bits are set, or if the included toolbar
     * binding has pending work of its own.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Assigns 0x80000 rather than ORing it. That bit alone is in every mask, so it
                // forces a full re-read, a fresh listener attach and a toolbar refresh.
                // requestRebind then schedules executeBindings.
                this.dirtyFlags = 0x80000L;
        }
        this.toolbarBinding.invalidateAll();
        requestRebind();
    }

    /**
     * Only variable id 30 is recognised, and it goes to setViewModel. Any other id returns false
     * and leaves the binding unchanged.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
            boolean variableSet = true;
        if (30 == variableId) {
            setViewModel((FilterViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Registers the new view model on slot 15 first, so its property notifications reach
     * onChangeViewModel. It then stores the view model and sets 0x8000, which is in every value
     * mask but not in the listener-only mask 0x80000. All values are re-read while the attached
     * listeners stay as they are. A null view model is accepted, and the next pass then resolves
     * every value to null or false.
     */
    public void setViewModel(@Nullable FilterViewModel viewModel) {
        this.updateRegistration(15, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
                this.dirtyFlags |= 0x8000L;
        }
        // Tells observers of this binding that variable 30 changed, then schedules a rebind.
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    /**
     * Each case copies this.viewModel into a local and does nothing if it is null, so clicks
     * before setViewModel are ignored. Several ids share an action: 2 and 3 call pickType, 4 and 5
     * pickLocation, 6 and 7 pickRelationship, and 8 and 9 pickBodyHair. In each pair, a layout and
     * a switch lead to the same picker. An id outside 1 to 17 matches no case.
     */
    @Override
    public final void onItemClick(int sourceId, View callbackArg_0) {
        boolean viewModelNotNull = false;
        switch(sourceId) {
            // Id 1 comes from hobbiesRowLayout.
            case 1: {
                com.selvevan.grizzly.viewmodel.FilterViewModel viewModel = this.viewModel;
                viewModelNotNull = (viewModel != null);
                if (viewModelNotNull) {
                    viewModel.toggleActive();
                }
                break;
            }
            // Id 2 comes from premiumRowLayout and id 3 from premiumSwitch.
            case 2: {
                com.selvevan.grizzly.viewmodel.FilterViewModel viewModel = this.viewModel;
                viewModelNotNull = (viewModel != null);
                if (viewModelNotNull) {
                    viewModel.pickType();
                }
                break;
            }
            case 3: {
                com.selvevan.grizzly.viewmodel.FilterViewModel viewModel = this.viewModel;
                viewModelNotNull = (viewModel != null);
                if (viewModelNotNull) {
                    viewModel.pickType();
                }
                break;
            }
            // Id 4 comes from distanceRowLayout and id 5 from ageSwitch.
            case 4: {
                com.selvevan.grizzly.viewmodel.FilterViewModel viewModel = this.viewModel;
                viewModelNotNull = (viewModel != null);
                if (viewModelNotNull) {
                    viewModel.pickLocation();
                }
                break;
            }
            case 5: {
                com.selvevan.grizzly.viewmodel.FilterViewModel viewModel = this.viewModel;
                viewModelNotNull = (viewModel != null);
                if (viewModelNotNull) {
                    viewModel.pickLocation();
                }
                break;
            }
            // Id 6 comes from heightRowLayout and id 7 from heightSwitch.
            case 6: {
                com.selvevan.grizzly.viewmodel.FilterViewModel viewModel = this.viewModel;
                viewModelNotNull = (viewModel != null);
                if (viewModelNotNull) {
                    viewModel.pickRelationship();
                }
                break;
            }
            case 7: {
                com.selvevan.grizzly.viewmodel.FilterViewModel viewModel = this.viewModel;
                viewModelNotNull = (viewModel != null);
                if (viewModelNotNull) {
                    viewModel.pickRelationship();
                }
                break;
            }
            // Id 8 comes from educationRowLayout and id 9 from educationSwitch.
            case 8: {
                com.selvevan.grizzly.viewmodel.FilterViewModel viewModel = this.viewModel;
                viewModelNotNull = (viewModel != null);
                if (viewModelNotNull) {
                    viewModel.pickBodyHair();
                }
                break;
            }
            case 9: {
                com.selvevan.grizzly.viewmodel.FilterViewModel viewModel = this.viewModel;
                viewModelNotNull = (viewModel != null);
                if (viewModelNotNull) {
                    viewModel.pickBodyHair();
                }
                break;
            }
            // Id 10 comes from smokingSelector.
            case 10: {
                com.selvevan.grizzly.viewmodel.FilterViewModel viewModel = this.viewModel;
                viewModelNotNull = (viewModel != null);
                if (viewModelNotNull) {
                    viewModel.pickLookingFor();
                }
                break;
            }
            // Id 11 comes from religionRowLayout.
            case 11: {
                com.selvevan.grizzly.viewmodel.FilterViewModel viewModel = this.viewModel;
                viewModelNotNull = (viewModel != null);
                if (viewModelNotNull) {
                    viewModel.toggleTop();
                }
                break;
            }
            // Id 12 comes from childrenRowLayout.
            case 12: {
                com.selvevan.grizzly.viewmodel.FilterViewModel viewModel = this.viewModel;
                viewModelNotNull = (viewModel != null);
                if (viewModelNotNull) {
                    viewModel.showHeightPremium();
                }
                break;
            }
            // Id 13 comes from ethnicitySelector.
            case 13: {
                com.selvevan.grizzly.viewmodel.FilterViewModel viewModel = this.viewModel;
                viewModelNotNull = (viewModel != null);
                if (viewModelNotNull) {
                    viewModel.showWeightPremium();
                }
                break;
            }
            // Id 14 comes from incomeSelector.
            case 14: {
                com.selvevan.grizzly.viewmodel.FilterViewModel viewModel = this.viewModel;
                viewModelNotNull = (viewModel != null);
                if (viewModelNotNull) {
                    viewModel.toggleNew();
                }
                break;
            }
            // Id 15 comes from occupationSelector.
            case 15: {
                com.selvevan.grizzly.viewmodel.FilterViewModel viewModel = this.viewModel;
                viewModelNotNull = (viewModel != null);
                if (viewModelNotNull) {
                    viewModel.toggleVerified();
                }
                break;
            }
            // Id 16 comes from sportsSelector.
            case 16: {
                com.selvevan.grizzly.viewmodel.FilterViewModel viewModel = this.viewModel;
                viewModelNotNull = (viewModel != null);
                if (viewModelNotNull) {
                    viewModel.pickHandkerchiefCode();
                }
                break;
            }
            // Id 17 comes from applyButton.
            case 17: {
                com.selvevan.grizzly.viewmodel.FilterViewModel viewModel = this.viewModel;
                viewModelNotNull = (viewModel != null);
                if (viewModelNotNull) {
                    viewModel.resetFilters();
                }
                break;
            }
        }
    }
}
