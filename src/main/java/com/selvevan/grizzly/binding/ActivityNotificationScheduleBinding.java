/*
 * Binds a weekly schedule layout with seven day toggles, a from-time row, a to-time row and an
 * included toolbar, all driven by a QuietHoursFragment view model. Each of the nine clickable
 * views reports through an IndexedClickListener that carries an index, and onItemClick turns that
 * index into a toggleDay call or a time picker on the view model. Changes in the view model set
 * bits in mDirtyFlags. executeBindings copies and clears those bits under the lock, then rewrites
 * only the views whose mask matches. The included toolbar binding is invalidated, executed and
 * checked for pending work together with this one.
 */
package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding2.BindingAdapters;
import com.selvevan.grizzly.enums.DayOfWeekEnum;
import com.selvevan.grizzly.callbacks.IndexedClickListener;
import com.selvevan.grizzly.utility.TimeLabels;
import com.selvevan.grizzly.view.SelectorLinearLayout;
import com.selvevan.grizzly.viewmodel.QuietHoursFragment;

public class ActivityNotificationScheduleBinding extends QuietHoursBindingBase implements IndexedClickListener.IndexedClickCallback {

    /**
     * Bit 0x1 is a toolbar change and 0x2 a view model replaced or changed as a whole. Bits 0x4
     * and 0x8 are view-model fields 9 and 26, and 0x10 is a full invalidate. The constructor's
     * invalidateAll overwrites the initial -1 with 0x10.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout container;
    private final ToggleButton mondayButton;
    private final ToggleButton tuesdayButton;
    private final ToggleButton wednesdayButton;
    private final ToggleButton thursdayButton;
    private final ToggleButton fridayButton;
    private final ToggleButton saturdayButton;
    private final ToggleButton sundayButton;
    private final SelectorLinearLayout toTimeLayout;
    private final TextView toTimeText;
    private final SelectorLinearLayout fromTimeLayout;
    private final TextView fromTimeText;
    private final View.OnClickListener tuesdayListener;
    private final View.OnClickListener fromTimeListener;
    private final View.OnClickListener saturdayListener;
    private final View.OnClickListener thursdayListener;
    private final View.OnClickListener mondayListener;
    private final View.OnClickListener toTimeListener;
    private final View.OnClickListener sundayListener;
    private final View.OnClickListener fridayListener;
    private final View.OnClickListener wednesdayListener;

    public ActivityNotificationScheduleBinding(DataBindingComponent bindingRef, @NonNull View view) {
        // Thirteen slots: 0 is the root layout, 1 to 7 the Monday to Sunday toggles, 8 and 9 the
        // from-time row and text, 10 and 11 the to-time row and text, and 12 the included toolbar.
        this(bindingRef, view, ViewDataBinding.mapBindings(bindingRef, view, 13, sIncludes, sViewsWithIds));
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int branch) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((ToolbarBinding4) object, branch);
            case 1 :
                return onChangeViewModel((QuietHoursFragment) object, branch);
        }
        return false;
    }

    /**
     * A toolbar change sets 0x1, which none of the masks in executeBindings test; the toolbar's
     * own views are refreshed by executeBindingsOn at the end of each pass.
     */
    private boolean onChangeToolbar(ToolbarBinding4 Toolbar, int fieldId) {
        // 0: the observable changed as a whole
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModel(QuietHoursFragment ViewModel, int fieldId) {
        // Field id 0 means the whole object changed, and it dirties every view-model view through
        // 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 9) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 26) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // Other field ids return false, so the framework schedules no rebind for them.
        return false;
    }

    @Override
    public final void onItemClick(int option, View optionView) {
        final  DayOfWeekEnum dayOfWeek;
        final boolean hasViewModel;
        switch(option) {
            case 8: {
                // item's data
                QuietHoursFragment item = this.viewModel;

                final boolean hasAQuietHourFragment = item != null;

                if (hasAQuietHourFragment) {
                    item.showFromTimePicker();
                }
                break;
            }
            case 7: {
                // item's data
                QuietHoursFragment item = this.viewModel;

                dayOfWeek = DayOfWeekEnum.SUNDAY;
                final boolean quietHoursFragmentHasADay = item != null;

                if (quietHoursFragmentHasADay) {
                    item.toggleDay(dayOfWeek);
                }
                break;
            }
            case 2: {
                // item's data
                QuietHoursFragment otherFlow = this.viewModel;

                dayOfWeek = DayOfWeekEnum.TUESDAY;
                hasViewModel = otherFlow != null;

                if (hasViewModel) {
                    otherFlow.toggleDay(dayOfWeek);
                }
                break;
            }
            case 9: {
                // item's data
                QuietHoursFragment fragment = this.viewModel;

                final boolean hasAQuietHourFragment = fragment != null;

                if (hasAQuietHourFragment) {
                    fragment.showToTimePicker();
                }
                break;
            }
            case 6: {
                // item's data
                QuietHoursFragment fragment = this.viewModel;

                dayOfWeek = DayOfWeekEnum.SATURDAY;
                final boolean quietHoursFragmentHasADay = fragment != null;

                if (quietHoursFragmentHasADay) {
                    fragment.toggleDay(dayOfWeek);
                }
                break;
            }
            case 4: {
                // item's data
                QuietHoursFragment source = this.viewModel;

                dayOfWeek = DayOfWeekEnum.THURSDAY;
                final boolean quietHoursFragmentHasADay = source != null;

                if (quietHoursFragmentHasADay) {
                    source.toggleDay(dayOfWeek);
                }
                break;
            }
            case 5: {
                // item's data
                QuietHoursFragment element = this.viewModel;

                dayOfWeek = DayOfWeekEnum.FRIDAY;
                final boolean hasQuietHourFragment = element != null;

                if (hasQuietHourFragment) {
                    element.toggleDay(dayOfWeek);
                }
                break;
            }
            case 3: {
                // item's data
                QuietHoursFragment fragment = this.viewModel;

                dayOfWeek = DayOfWeekEnum.WEDNESDAY;
                final boolean quietHoursFragmentHasADay = fragment != null;

                if (quietHoursFragmentHasADay) {
                    fragment.toggleDay(dayOfWeek);
                }
                break;
            }
            case 1: {
                // item's data
                QuietHoursFragment fragment = this.viewModel;

                dayOfWeek = DayOfWeekEnum.MONDAY;
                final boolean quietHoursFragmentHasADay = fragment != null;

                if (quietHoursFragmentHasADay) {
                    fragment.toggleDay(dayOfWeek);
                }
                break;
            }
        }
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Passes the same owner to the included toolbar, so LiveData bound in the toolbar layout
        // is observed with this screen's lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 30 is accepted; any other id returns false.
        if (30 == variableId) {
            setViewModel((QuietHoursFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable QuietHoursFragment ViewModel) {
        // Moves the observer at local field 1 to the new view model and drops any previous one, so
        // property changes reach onChangeViewModel; a null argument leaves nothing observed.
        this.updateRegistration(1, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x2 falls inside the 0x12, 0x16 and 0x1a masks, so the next pass rereads all days
            // and both times but leaves the listeners and labels alone.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }


    @Override
    protected void executeBindings() {
        // view bindings
        boolean vmIsDaySelectedMonday = false;
        long dirtyFlags  = 0;
        boolean vmIsDaySelectedFriday = false;
        boolean vmIsDaySelectedTuesday = false;
        boolean vmIsDaySelectedWednesday= false;
        boolean vmIsDaySelectedSaturday= false;
        String vmFromTime = null;
        boolean vmIsDaySelectedThursday= false;
        String vmToTime= null;
        boolean vmIsDaySelectedSunday= false;

        // Copies and clears the flags under the same lock the change callbacks use, so a change
        // that arrives during a pass sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // data from item
        QuietHoursFragment item = this.viewModel;

        // data from viewModel
        if ((0x1eL & dirtyFlags) != 0L) {
            if ((dirtyFlags & 0x12L) != 0L) {

                // With no view model every day stays false, so all seven toggles end up unchecked.
                final boolean quietHourFragmentHasADay1a = item != null;

                if (quietHourFragmentHasADay1a) {
                    vmIsDaySelectedMonday = item.isDaySelected(DayOfWeekEnum.MONDAY);
                    vmIsDaySelectedFriday = item.isDaySelected(DayOfWeekEnum.FRIDAY);
                    vmIsDaySelectedTuesday = item.isDaySelected(DayOfWeekEnum.TUESDAY);
                    vmIsDaySelectedWednesday = item.isDaySelected(DayOfWeekEnum.WEDNESDAY);
                    vmIsDaySelectedSaturday = item.isDaySelected(DayOfWeekEnum.SATURDAY);
                    vmIsDaySelectedThursday = item.isDaySelected(DayOfWeekEnum.THURSDAY);
                    vmIsDaySelectedSunday = item.isDaySelected(DayOfWeekEnum.SUNDAY);
                }
            }
            // Example: a field-9 change leaves dirtyFlags at 0x4. 0x4 & 0x16 is nonzero, while 0x4
            // & 0x12 and 0x4 & 0x1a are zero, so getFromTime is the only getter called.
            if ((dirtyFlags & 0x16L) != 0L) {

                final boolean hasQuietHour = item != null;

                if (hasQuietHour) {
                    // read fromTime
                    vmFromTime = item.getFromTime();
                }
            }
            // With no view model vmToTime stays null, so the to-time text is set to null.
            if ((dirtyFlags & 0x1aL) != 0L) {

                final boolean hasQuietHour = item != null;
                // read toTime
                if (hasQuietHour) {
                    vmToTime = item.getToTime();
                }
            }
        }

        if ((dirtyFlags & 0x12L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.mondayButton, vmIsDaySelectedMonday);
            CompoundButtonBindingAdapter.setChecked(this.tuesdayButton, vmIsDaySelectedTuesday);
            CompoundButtonBindingAdapter.setChecked(this.wednesdayButton, vmIsDaySelectedWednesday);
            CompoundButtonBindingAdapter.setChecked(this.thursdayButton, vmIsDaySelectedThursday);
            CompoundButtonBindingAdapter.setChecked(this.fridayButton, vmIsDaySelectedFriday);
            CompoundButtonBindingAdapter.setChecked(this.saturdayButton, vmIsDaySelectedSaturday);
            CompoundButtonBindingAdapter.setChecked(this.sundayButton, vmIsDaySelectedSunday);
        }
        // Only a full invalidate sets 0x10, so listeners and the TimeLabels weekday labels are
        // applied after construction or invalidateAll, not on every view-model change.
        if ((dirtyFlags & 0x10L) != 0L) {

            this.mondayButton.setOnClickListener(this.mondayListener);
            BindingAdapters.setDayLabel(this.mondayButton, TimeLabels.getShortWeekdayInitial(DayOfWeekEnum.MONDAY));
            this.toTimeLayout.setOnClickListener(this.toTimeListener);
            this.tuesdayButton.setOnClickListener(this.tuesdayListener);
            BindingAdapters.setDayLabel(this.tuesdayButton, TimeLabels.getShortWeekdayInitial(DayOfWeekEnum.TUESDAY));
            this.wednesdayButton.setOnClickListener(this.wednesdayListener);
            BindingAdapters.setDayLabel(this.wednesdayButton, TimeLabels.getShortWeekdayInitial(DayOfWeekEnum.WEDNESDAY));
            this.thursdayButton.setOnClickListener(this.thursdayListener);
            BindingAdapters.setDayLabel(this.thursdayButton, TimeLabels.getShortWeekdayInitial(DayOfWeekEnum.THURSDAY));
            this.fridayButton.setOnClickListener(this.fridayListener);
            BindingAdapters.setDayLabel(this.fridayButton, TimeLabels.getShortWeekdayInitial(DayOfWeekEnum.FRIDAY));
            this.saturdayButton.setOnClickListener(this.saturdayListener);
            BindingAdapters.setDayLabel(this.saturdayButton, TimeLabels.getShortWeekdayInitial(DayOfWeekEnum.SATURDAY));
            this.sundayButton.setOnClickListener(this.sundayListener);
            BindingAdapters.setDayLabel(this.sundayButton, TimeLabels.getShortWeekdayInitial(DayOfWeekEnum.SUNDAY));
            this.fromTimeLayout.setOnClickListener(this.fromTimeListener);
        }
        if ((dirtyFlags & 0x1aL) != 0L) {

            TextViewBindingAdapter.setText(this.toTimeText, vmToTime);
        }
        if ((dirtyFlags & 0x16L) != 0L) {

            TextViewBindingAdapter.setText(this.fromTimeText, vmFromTime);
        }
        // Runs the included toolbar's pending bindings in the same pass, whether or not any bit
        // was set here.
        ViewDataBinding.executeBindingsOn(toolbar);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // Pending work in the included toolbar also counts, because that toolbar is executed from
        // this binding.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns instead of ORing, and 0x10 alone is enough because every view mask in
            // executeBindings includes it.
            mDirtyFlags= 0x10L;
        }
        // Invalidates the toolbar too, so its views are rebuilt in the same pass through
        // executeBindingsOn.
        toolbar.invalidateAll();
        requestRebind();
    }

    private ActivityNotificationScheduleBinding(DataBindingComponent bindingRef, View view, Object[] bindingViews) {
        // Two local fields, 0 the toolbar binding and 1 the view model, matching the cases in
        // onFieldChange.
        super(bindingRef, view,
            2, (ToolbarBinding4) bindingViews[12]);

            // Registers the toolbar as a child binding so that its rebind requests go through this
            // parent.
            setContainedBinding(this.toolbar);


        this.container = (LinearLayout) bindingViews[0];
        this.container.setTag((Object)null);
        this.mondayButton = (ToggleButton) bindingViews[1];
        this.mondayButton.setTag((Object)null);
        this.toTimeLayout = (SelectorLinearLayout) bindingViews[10];
        this.toTimeLayout.setTag((Object)null);
        this.toTimeText = (TextView) bindingViews[11];
        this.toTimeText.setTag((Object)null);


        this.tuesdayButton = (ToggleButton) bindingViews[2];
        this.tuesdayButton.setTag((Object)null);
        this.wednesdayButton = (ToggleButton) bindingViews[3];
        this.wednesdayButton.setTag((Object)null);
        this.thursdayButton = (ToggleButton) bindingViews[4];
        this.thursdayButton.setTag((Object)null);
        this.fridayButton = (ToggleButton) bindingViews[5];
        this.fridayButton.setTag((Object)null);
        this.saturdayButton = (ToggleButton) bindingViews[6];
        this.saturdayButton.setTag((Object)null);
        this.sundayButton = (ToggleButton) bindingViews[7];
        this.sundayButton.setTag((Object)null);
        this.fromTimeLayout = (SelectorLinearLayout) bindingViews[8];
        this.fromTimeLayout.setTag((Object)null);
        this.fromTimeText = (TextView) bindingViews[9];
        this.fromTimeText.setTag((Object)null);

        this.setRootTag(view);
        // Each listener carries the index that onItemClick switches on; that value, not the field
        // name, decides which action runs.
        this.tuesdayListener = new IndexedClickListener(this, 2);
        this.fromTimeListener = new IndexedClickListener(this, 8);
        this.saturdayListener = new IndexedClickListener(this, 6);
        this.thursdayListener = new IndexedClickListener(this, 4);
        this.mondayListener = new IndexedClickListener(this, 1);
        this.toTimeListener = new IndexedClickListener(this, 9);
        this.sundayListener = new IndexedClickListener(this, 7);
        this.fridayListener = new IndexedClickListener(this, 5);
        this.wednesdayListener = new IndexedClickListener(this, 3);
        // Runs last so every view and listener field is assigned before the first pass applies
        // them.
        this.invalidateAll();
    }
    // static variables
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Thirteen-slot layout with one include: inside the view at slot 0, the toolbar_normal
        // layout is bound into slot 12.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0
            , new String[] {"toolbar_normal"}
            , new int[] {12}
            , new int[] {R.layout.toolbar_normal});
        // There is no id map, so every bound view is found by its binding tag.
        sViewsWithIds = null;
    }

}
