/*
 * Binds the notification settings screen to a NotificationSettingsFragment view model, with
 * two-way checked state for the preview, sound and silent hours switches. Four local fields are
 * observed: the view model's settings entity, its isPremium and showSystemSettings flags, and the
 * view model itself, and each change sets dirty bits that executeBindings takes and clears under a
 * lock. Within executeBindings, bits 512 to 16384 are added during the pass from current values,
 * so the premium flag and the schedule title steer later steps of the same pass. Switch toggles
 * flow back through the three InverseBindingListener fields into the settings entity, and three
 * click sources route through onItemClick to view model actions.
 */
package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding2.BindingAdapters;
import com.selvevan.grizzly.entity.myprofile.NotificationSettingsEntity;
import com.selvevan.grizzly.callbacks.IndexedClickListener;
import com.selvevan.grizzly.view.SelectorLinearLayout;
import com.selvevan.grizzly.viewmodel.NotificationSettingsFragment;

public class NotificationSettingsBinding extends DialogBinding implements IndexedClickListener.IndexedClickCallback {
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Maps the content layout's id to index 10 of the bindings array; that view is found by id
     * rather than by a binding tag and is handed to the superclass.
     */
    private static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();
    /**
     * Writes the preview switch's checked state back into the view model's settings after a
     * toggle; with no view model or no settings the change is dropped. The sound and silent hours
     * listeners below follow the same path.
     */
    private InverseBindingListener previewListener = new InverseBindingListener() {
        public void onChange() {
            boolean bool;
            boolean isPreview = NotificationSettingsBinding.this.previewSwitch.isChecked();
            NotificationSettingsFragment viewModel = NotificationSettingsBinding.this.mViewModel;
            if (viewModel != null) {
                bool = true;
            } else {
                bool = false;
            }
            if (bool) {
                NotificationSettingsEntity settings = viewModel.settings;
                if (settings != null) {
                    bool = true;
                } else {
                    bool = false;
                }
                if (bool) {
                    settings.setPreview(isPreview);
                }
            }
        }
    };
    private InverseBindingListener silentHoursListener = new InverseBindingListener() {
        public void onChange() {
            boolean bool;
            boolean isSilentHours = NotificationSettingsBinding.this.silentHoursSwitch.isChecked();
            NotificationSettingsFragment viewModel = NotificationSettingsBinding.this.mViewModel;
            if (viewModel != null) {
                bool = true;
            } else {
                bool = false;
            }
            if (bool) {
                NotificationSettingsEntity settings = viewModel.settings;
                if (settings != null) {
                    bool = true;
                } else {
                    bool = false;
                }
                if (bool) {
                    settings.setSilentHours(isSilentHours);
                }
            }
        }
    };
    private InverseBindingListener soundListener = new InverseBindingListener() {
        public void onChange() {
            boolean bool;
            boolean isSound = NotificationSettingsBinding.this.soundSwitch.isChecked();
            NotificationSettingsFragment viewModel = NotificationSettingsBinding.this.mViewModel;
            if (viewModel != null) {
                bool = true;
            } else {
                bool = false;
            }
            if (bool) {
                NotificationSettingsEntity settings = viewModel.settings;
                if (settings != null) {
                    bool = true;
                } else {
                    bool = false;
                }
                if (bool) {
                    settings.setSound(isSound);
                }
            }
        }
    };
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces the value with 256.
     */
    private long dirtyFlags = -1;
    private final ScrollView scrollView;
    private final SwitchCompat previewSwitch;
    private final SwitchCompat soundSwitch;
    private final TextView scheduleLabel;
    private final LinearLayout silentHoursRow;
    private final SwitchCompat silentHoursSwitch;
    private final View divider;
    private final SelectorLinearLayout durationSelector;
    private final TextView durationText;
    private final TextView scheduleTitleText;
    private final View.OnClickListener silentRowClickListener;
    private final View.OnClickListener durationClickListener;
    private final View.OnClickListener scheduleClickListener;
    
    static {
        VIEW_ID_MAP.put(R.id.notifications_content, 10);
    }
    
    public NotificationSettingsBinding(DataBindingComponent bindingComponent, View root) {
        // 11 views in all: indices 0 to 9 come from binding tags, index 10 from VIEW_ID_MAP.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, INCLUDES, VIEW_ID_MAP));
    }
    
    private NotificationSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 observed local fields: settings, isPremium, showSystemSettings and the view model.
        super(bindingComponent, root, 4, (LinearLayout) bindings[10]);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.previewSwitch = (SwitchCompat) bindings[1];
        this.previewSwitch.setTag(null);
        this.soundSwitch = (SwitchCompat) bindings[2];
        this.soundSwitch.setTag(null);
        this.scheduleLabel = (TextView) bindings[3];
        this.scheduleLabel.setTag(null);
        this.silentHoursRow = (LinearLayout) bindings[4];
        this.silentHoursRow.setTag(null);
        this.silentHoursSwitch = (SwitchCompat) bindings[5];
        this.silentHoursSwitch.setTag(null);
        this.divider = (View) bindings[6];
        this.divider.setTag(null);
        this.durationSelector = (SelectorLinearLayout) bindings[7];
        this.durationSelector.setTag(null);
        this.durationText = (TextView) bindings[8];
        this.durationText.setTag(null);
        this.scheduleTitleText = (TextView) bindings[9];
        this.scheduleTitleText.setTag(null);
        setRootTag(root);
        // These ids are the sourceIds onItemClick switches on: 1 for scheduleLabel, 2 for
        // silentHoursRow, 3 for durationSelector.
        this.silentRowClickListener = new IndexedClickListener(this, 2);
        this.durationClickListener = new IndexedClickListener(this, 3);
        this.scheduleClickListener = new IndexedClickListener(this, 1);
        invalidateAll();
    }
    
    /**
     * Bit 8 is in every mask except the listener-only 256 check, so a property 0 event on the view
     * model recomputes every value.
     */
    private boolean onChangeViewModel(NotificationSettingsFragment ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= (long) 8;
                return true;
            }
        }
        return false;
    }
    
    /**
     * Bit 4 is only in masks 511 and 268, so a showSystemSettings change only toggles the
     * visibility of the sound switch and the schedule label.
     */
    private boolean onChangeNextObservable(ObservableBoolean NextObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= (long) 4;
                return true;
            }
        }
        return false;
    }
    
    /**
     * Bit 2 is in masks 331 and 266, so an isPremium change re-evaluates the silent hours row,
     * switch and divider and the duration selector.
     */
    private boolean onChangePrevObservable(ObservableBoolean PrevObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= (long) 2;
                return true;
            }
        }
        return false;
    }
    
    /**
     * Property 0 sets bit 1, and properties 21, 25, 24 and 23 set 16, 32, 64 and 128. Each of the
     * upper bits feeds its own views: 16 is in 281 (preview), 32 in 297 (sound), 64 in 329 and 331
     * (silent hours and the duration selector), and 128 in 393 (schedule title and text size).
     */
    private boolean onChangeSettings(NotificationSettingsEntity Settings, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= (long) 1;
                return true;
            }
        }
        if (fieldId == 21) {
            synchronized (this) {
                this.dirtyFlags |= 16;
                return true;
            }
        }
        if (fieldId == 25) {
            synchronized (this) {
                this.dirtyFlags |= 32;
                return true;
            }
        }
        if (fieldId == 24) {
            synchronized (this) {
                this.dirtyFlags |= 64;
                return true;
            }
        }
        if (fieldId == 23) {
            synchronized (this) {
                this.dirtyFlags |= 128;
                return true;
            }
        }
        return false;
    }
    
    /**
     * Local ids follow the updateRegistration calls in executeBindings and setViewModel.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeSettings((NotificationSettingsEntity) object, fieldId);
            case 1:
                return onChangePrevObservable((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeNextObservable((ObservableBoolean) object, fieldId);
            case 3:
                return onChangeViewModel((NotificationSettingsFragment) object, fieldId);
            default:
                return false;
        }
    }
    
    /**
     * Source 1 opens the system notification settings, 2 opens premium and 3 opens the schedule
     * editor; with no view model a click does nothing.
     */
    public final void onItemClick(int sourceId, View callbackArg_0) {
        boolean viewModelNotNull = true;
        NotificationSettingsFragment ViewModel;
        switch (sourceId) {
            case 1:
                ViewModel = this.mViewModel;
                if (ViewModel == null) {
                    viewModelNotNull = false;
                }
                if (viewModelNotNull) {
                    ViewModel.openSystemNotificationSettings();
                    return;
                }
                return;
            case 2:
                ViewModel = this.mViewModel;
                if (ViewModel == null) {
                    viewModelNotNull = false;
                }
                if (viewModelNotNull) {
                    ViewModel.openPremium();
                    return;
                }
                return;
            case 3:
                ViewModel = this.mViewModel;
                if (ViewModel == null) {
                    viewModelNotNull = false;
                }
                if (viewModelNotNull) {
                    ViewModel.openScheduleEditor();
                    return;
                }
                return;
            default:
                return;
        }
    }
    
    /**
     * Only variable id 30 is handled; any other id returns false.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean handled = true;
        if (30 == variableId) {
            setViewModel((NotificationSettingsFragment) variable);
        } else {
            handled = false;
        }
        return handled;
    }
    
    public void setViewModel(NotificationSettingsFragment ViewModel) {
        // Registering the view model as local field 3 sends its own property events to
        // onChangeViewModel.
        updateRegistration(3, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            this.dirtyFlags |= (long) 8;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    
    protected void executeBindings() {
        long dirtyFlags;
        // Taking and clearing the bits under the lock keeps changes that arrive mid-pass pending
        // for the next pass. The local copy then gains derived bits without touching the field.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        NotificationSettingsFragment ViewModel = this.mViewModel;
        NotificationSettingsEntity settings;
        boolean SettingsIsSilentHours;
        boolean SettingsScheduleTitleIsNull;
        boolean ViewModelIsPremiumGet;
        boolean ViewModelShowSystemSettingsGet;
        boolean ViewModelShowSystemSettingsNot;
        boolean ViewModelIsPremiumNot;
        boolean sound;
        boolean preview;
        String SettingsScheduleTitle;
        if ((511 & dirtyFlags) != 0) {
            if ((505 & dirtyFlags) != 0) {
                if (ViewModel != null) {
                    settings = ViewModel.settings;
                } else {
                    settings = null;
                }
                // Registering settings as local field 0 on each pass follows the view model if it
                // switches to another settings object.
                updateRegistration(0, settings);
                if ((329 & dirtyFlags) != 0 && settings != null) {
                    SettingsIsSilentHours = settings.isSilentHours();
                } else {
                    SettingsIsSilentHours = false;
                }
                if ((297 & dirtyFlags) != 0 && settings != null) {
                    sound = settings.isSound();
                } else {
                    sound = false;
                }
                // A null title adds derived bit 4096 and a non-null title adds 2048; only 2048
                // later allows the isEmpty check.
                if ((393 & dirtyFlags) != 0) {
                    if (settings != null) {
                        SettingsScheduleTitle = settings.getScheduleTitle();
                    } else {
                        SettingsScheduleTitle = null;
                    }
                    SettingsScheduleTitleIsNull = SettingsScheduleTitle == null;
                    if ((393 & dirtyFlags) != 0) {
                        if (SettingsScheduleTitleIsNull) {
                            dirtyFlags |= 4096;
                        } else {
                            dirtyFlags |= 2048;
                        }
                    }
                } else {
                    SettingsScheduleTitle = null;
                    SettingsScheduleTitleIsNull = false;
                }
                if ((281 & dirtyFlags) != 0 && settings != null) {
                    preview = settings.isPreview();
                } else {
                    preview = false;
                }
            } else {
                settings = null;
                SettingsIsSilentHours = false;
                sound = false;
                preview = false;
                SettingsScheduleTitle = null;
                SettingsScheduleTitleIsNull = false;
            }
            if ((331 & dirtyFlags) != 0) {
                ObservableBoolean ViewModelIsPremium;
                if (ViewModel != null) {
                    ViewModelIsPremium = ViewModel.isPremium;
                } else {
                    ViewModelIsPremium = null;
                }
                // isPremium is re-registered as local field 1 on each pass, and a null flag reads
                // as false.
                updateRegistration(1, ViewModelIsPremium);
                if (ViewModelIsPremium != null) {
                    ViewModelIsPremiumGet = ViewModelIsPremium.get();
                } else {
                    ViewModelIsPremiumGet = false;
                }
                // Premium true adds derived bit 1024, which makes the block below load silent
                // hours even when no settings bit was set.
                if ((331 & dirtyFlags) != 0) {
                    if (ViewModelIsPremiumGet) {
                        dirtyFlags |= 1024;
                    } else {
                        dirtyFlags |= 512;
                    }
                }
                if ((266 & dirtyFlags) != 0) {
                    ViewModelIsPremiumNot = !ViewModelIsPremiumGet;
                } else {
                    ViewModelIsPremiumNot = false;
                }
            } else {
                ViewModelIsPremiumGet = false;
                ViewModelIsPremiumNot = false;
            }
            if ((268 & dirtyFlags) != 0) {
                ObservableBoolean ViewModelShowSystemSettings;
                if (ViewModel != null) {
                    ViewModelShowSystemSettings = ViewModel.showSystemSettings;
                } else {
                    ViewModelShowSystemSettings = null;
                }
                updateRegistration(2, ViewModelShowSystemSettings);
                if (ViewModelShowSystemSettings != null) {
                    ViewModelShowSystemSettingsGet = ViewModelShowSystemSettings.get();
                } else {
                    ViewModelShowSystemSettingsGet = false;
                }
                // The sound switch and the schedule label take opposite visibility from this flag.
                ViewModelShowSystemSettingsNot = !ViewModelShowSystemSettingsGet;
            } else {
                ViewModelShowSystemSettingsGet = false;
                ViewModelShowSystemSettingsNot = false;
            }
        } else {
            ViewModelShowSystemSettingsGet = false;
            settings = null;
            SettingsIsSilentHours = false;
            preview = false;
            SettingsScheduleTitle = null;
            ViewModelShowSystemSettingsNot = false;
            ViewModelIsPremiumNot = false;
            ViewModelIsPremiumGet = false;
            SettingsScheduleTitleIsNull = false;
            sound = false;
        }
        // Premium users need the silent hours state to show the duration selector
        if ((1024 & dirtyFlags) != 0) {
            // Trace: with flags 2 (isPremium turned true), the 505 block is skipped, so silent
            // hours is still false. Bit 1024 is then added and this block reads
            // settings.isSilentHours(), so the duration selector shows if silent hours is on.
            if (ViewModel != null) {
                settings = ViewModel.settings;
            }
            updateRegistration(0, settings);
            if (settings != null) {
                SettingsIsSilentHours = settings.isSilentHours();
            }
        }
        boolean SettingsScheduleTitleIsEmpty;
        if ((2048 & dirtyFlags) != 0 && SettingsScheduleTitle != null) {
            SettingsScheduleTitleIsEmpty = SettingsScheduleTitle.isEmpty();
        } else {
            SettingsScheduleTitleIsEmpty = false;
        }
        // Operator precedence makes this (mask hit && premium) ? silent hours : false, so the
        // duration selector shows only for premium users with silent hours on.
        boolean showSilentHours = (331 & dirtyFlags) != 0 && ViewModelIsPremiumGet ? SettingsIsSilentHours : false;
        float durationTextDimen;
        // Trace: a null title counts as empty; an empty title reaches isEmpty through bit 2048 and
        // is empty; a non-empty title is not. When empty, durationText uses the button text size
        // and scheduleTitleText is hidden; otherwise it uses the caption size and the title shows.
        if ((393 & dirtyFlags) != 0) {
            if (SettingsScheduleTitleIsNull) {
                SettingsScheduleTitleIsEmpty = true;
            }
            if ((393 & dirtyFlags) != 0) {
                if (SettingsScheduleTitleIsEmpty) {
                    dirtyFlags |= 16384;
                } else {
                    dirtyFlags |= 8192;
                }
            }
            if (SettingsScheduleTitleIsEmpty) {
                durationTextDimen = this.durationText.getResources().getDimension(R.dimen.global_text_size_button);
            } else {
                durationTextDimen = this.durationText.getResources().getDimension(R.dimen.global_text_size_caption);
            }
        } else {
            SettingsScheduleTitleIsEmpty = false;
            durationTextDimen = 0.0f;
        }
        if ((281 & dirtyFlags) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.previewSwitch, preview);
        }
        // Bit 256 comes only from invalidateAll, so listeners are attached on the first pass and
        // after full invalidations. The null argument means each switch gets no separate
        // checked-change callback, only the inverse listener that writes back to settings.
        if ((256 & dirtyFlags) != 0) {
            CompoundButtonBindingAdapter.setListeners(this.previewSwitch, null, this.previewListener);
            CompoundButtonBindingAdapter.setListeners(this.soundSwitch, null, this.soundListener);
            this.scheduleLabel.setOnClickListener(this.scheduleClickListener);
            this.silentHoursRow.setOnClickListener(this.silentRowClickListener);
            CompoundButtonBindingAdapter.setListeners(this.silentHoursSwitch, null, this.silentHoursListener);
            this.durationSelector.setOnClickListener(this.durationClickListener);
        }
        if ((297 & dirtyFlags) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.soundSwitch, sound);
        }
        if ((268 & dirtyFlags) != 0) {
            BindingAdapters.setVisible(this.soundSwitch, ViewModelShowSystemSettingsNot);
            BindingAdapters.setVisible(this.scheduleLabel, ViewModelShowSystemSettingsGet);
        }
        if ((266 & dirtyFlags) != 0) {
            // Non-premium users see the silent hours row, whose click opens premium; premium users
            // see the switch and divider instead.
            BindingAdapters.setVisible(this.silentHoursRow, ViewModelIsPremiumNot);
            BindingAdapters.setVisible(this.silentHoursSwitch, ViewModelIsPremiumGet);
            BindingAdapters.setVisible(this.divider, ViewModelIsPremiumGet);
        }
        if ((329 & dirtyFlags) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.silentHoursSwitch, SettingsIsSilentHours);
        }
        if ((331 & dirtyFlags) != 0) {
            BindingAdapters.setVisible(this.durationSelector, showSilentHours);
        }
        if ((393 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setTextSize(this.durationText, durationTextDimen);
            TextViewBindingAdapter.setText(this.scheduleTitleText, SettingsScheduleTitle);
            BindingAdapters.setHidden(this.scheduleTitleText, SettingsScheduleTitleIsEmpty);
        }
    }
    
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
    
    public void invalidateAll() {
        // 256 forces listeners and every binding to be set on the next pass
        synchronized (this) {
            // Every mask tested in executeBindings includes 256, so assigning rather than OR-ing
            // drops nothing.
            this.dirtyFlags = (long) 256;
        }
        requestRebind();
    }
}
