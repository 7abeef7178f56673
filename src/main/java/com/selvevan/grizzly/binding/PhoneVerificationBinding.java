/*
 * Binds a phone code verification form to a PhoneVerificationViewModel and a CodeEntryListener.
 * The form holds a title built from the phone number, eight single-digit text fields, an action
 * text and a state-driven layout. Data flows down in executeBindings, which reads the view model's
 * state, phone number and digit list according to dirty bits. It flows back through one inverse
 * listener per digit that writes the field's text into the matching slot of the view model's digit
 * list. Clicks and text changes go through indexed listeners carrying a source id that onItemClick
 * and onIndexedTextChanged dispatch on, and only the view model's state field is observed.
 */
package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.textfield.TextInputEditText;
import com.selvevan.grizzly.activity.CodeEntryListener;
import com.selvevan.grizzly.callbacks.IndexedClickListener;
import com.selvevan.grizzly.callbacks.IndexedTextChangeListener;
import com.selvevan.grizzly.view.StatefulLayout;
import com.selvevan.grizzly.viewmodel.PhoneVerificationViewModel;

import java.util.List;

public class PhoneVerificationBinding extends FormBinding implements IndexedClickListener.IndexedClickCallback, IndexedTextChangeListener.IndexedTextChangeCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The toolbar is the only view found by id, into slot 12; mapBindings fills the other
        // twelve slots through their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.selvevan.grizzly.R.id.toolbar, 12);
    }
    
    /**
     * Dirty bits: 0x1 state field changed, 0x2 callbacks replaced, 0x4 view model replaced, 0x8
     * full refresh from invalidateAll.
     */
    private long dirtyFlags = -1L;
    // views
    private final LinearLayout rootLayout;
    private final TextView titleView;
    // listeners
    private final View.OnClickListener mCallback;
    private final TextViewBindingAdapter.OnTextChanged mCallback1;
    private final TextViewBindingAdapter.OnTextChanged mCallback3;
    private final View.OnClickListener mCallback0;
    private final TextViewBindingAdapter.OnTextChanged mCallback4;
    private final View.OnClickListener mCallback2;
    private final TextViewBindingAdapter.OnTextChanged mCallback5;
    private final TextViewBindingAdapter.OnTextChanged mCallback7;
    private final TextViewBindingAdapter.OnTextChanged mCallback9;
    private final TextViewBindingAdapter.OnTextChanged mCallback6;
    private final TextViewBindingAdapter.OnTextChanged mCallback8;

    public PhoneVerificationBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private PhoneVerificationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot layout: 0 root, 1 StatefulLayout, 2 to 9 digit1 to digit8, 10 title, 11 action
        // text, 12 toolbar. The leading 1 is the count of observable local fields, used only by
        // the state field.
        super(bindingComponent, root, 1
            , (TextView) bindings[11]
            , (TextInputEditText) bindings[2]
            , (TextInputEditText) bindings[3]
            , (TextInputEditText) bindings[4]
            , (TextInputEditText) bindings[5]
            , (TextInputEditText) bindings[6]
            , (TextInputEditText) bindings[7]
            , (TextInputEditText) bindings[8]
            , (TextInputEditText) bindings[9]
            , (StatefulLayout) bindings[1]
            , (Toolbar) bindings[12]
            );
        // Clears the binding tags now that each view is held in a field.
        this.actionText.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (TextView) bindings[10];
        this.titleView.setTag(null);
        this.digit1.setTag(null);
        this.digit2.setTag(null);
        this.digit3.setTag(null);
        this.digit4.setTag(null);
        this.digit5.setTag(null);
        this.digit6.setTag(null);
        this.digit7.setTag(null);
        this.digit8.setTag(null);
        this.statefulLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new IndexedClickListener(this, 11);
        // Each listener is built with this binding and a source id. Click ids: 11 for the action
        // text, 1 and 2 for the stateful layout's error and offline handlers. Text ids 3 to 10
        // belong to digit1 to digit8, as paired in executeBindings; the field names do not follow
        // that order.
        mCallback1 = new IndexedTextChangeListener(this, 7);
        mCallback3 = new IndexedTextChangeListener(this, 6);
        mCallback0 = new IndexedClickListener(this, 1);
        mCallback4 = new IndexedTextChangeListener(this, 8);
        mCallback2 = new IndexedClickListener(this, 2);
        mCallback5 = new IndexedTextChangeListener(this, 9);
        mCallback7 = new IndexedTextChangeListener(this, 3);
        mCallback9 = new IndexedTextChangeListener(this, 10);
        mCallback6 = new IndexedTextChangeListener(this, 5);
        mCallback8 = new IndexedTextChangeListener(this, 4);
        // Starts at 0x8 so the first executeBindings installs every listener and reads every
        // value.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 29 maps to the callbacks and 30 to the view model; any other id returns false.
        boolean variableSet = true;
        // 29 and 30 are the variable ids of the callbacks and the view model
        if (29 == variableId) {
            setCallbacks((CodeEntryListener) variable);
        }
        else if (30 == variableId) {
            setViewModel((PhoneVerificationViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void onItemClick(int sourceId, View callbackArg_0) {

        // Id 11 asks the view model to request sign-up; ids 1 and 2 both retry. Each is skipped
        // when no view model is set, so a click before setViewModel does nothing.
        switch(sourceId) {
            case 11: {
                PhoneVerificationViewModel viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.requestSignUp();
                }
                break;
            }
            case 1: {
                PhoneVerificationViewModel viewModel1 = this.viewModel;
                boolean viewModelJavaLangObjectNull1 = false;
                viewModelJavaLangObjectNull1 = (viewModel1) != (null);
                if (viewModelJavaLangObjectNull1) {
                    viewModel1.retry();
                }
                break;
            }
            case 2: {
                PhoneVerificationViewModel viewModel2 = this.viewModel;
                boolean viewModelJavaLangObjectNull2 = false;
                viewModelJavaLangObjectNull2 = (viewModel2) != (null);
                if (viewModelJavaLangObjectNull2) {
                    viewModel2.retry();
                }
                break;
            }
        }
    }

    @Override
    public final void onIndexedTextChanged(int sourceId, CharSequence callbackArg_0, int callbackArg_1, int callbackArg_2, int callbackArg_3) {

        // All eight digit ids do the same thing: pass the last int argument to
        // callbacks.onCodeChanged, skipped while callbacks is null. The source id only picks the
        // case and is not forwarded. callbacks is read at the moment of the change, so no binding
        // step needs the 0x2 bit that setCallbacks sets.
        switch(sourceId) {
            case 7: {
                boolean activityJavaLangObjectNull = false;
                CodeEntryListener activity = callbacks;
                int number = callbackArg_3;
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {
                    activity.onCodeChanged(number);
                }
            }
                break;
            case 6: {
                boolean activityJavaLangObjectNull1 = false;
                CodeEntryListener activity1 = callbacks;
                int number1 = callbackArg_3;
                activityJavaLangObjectNull1 = (activity1) != (null);
                if (activityJavaLangObjectNull1) {
                    activity1.onCodeChanged(number1);
                }
            }
                break;
            case 8: {
                boolean activityJavaLangObjectNull2 = false;
                CodeEntryListener activity2 = callbacks;
                int number2 = callbackArg_3;
                activityJavaLangObjectNull2 = (activity2) != (null);
                if (activityJavaLangObjectNull2) {
                    activity2.onCodeChanged(number2);
                }
            }
                break;
            case 9: {
                boolean activityJavaLangObjectNull3 = false;
                CodeEntryListener activity3 = callbacks;
                int number3 = callbackArg_3;
                activityJavaLangObjectNull3 = (activity3) != (null);
                if (activityJavaLangObjectNull3) {
                    activity3.onCodeChanged(number3);
                }
            }
                break;
            case 3: {
                boolean activityJavaLangObjectNull4 = false;
                CodeEntryListener activity4 = callbacks;
                int number4 = callbackArg_3;
                activityJavaLangObjectNull4 = (activity4) != (null);
                if (activityJavaLangObjectNull4) {
                    activity4.onCodeChanged(number4);
                }
            }
                break;
            case 10: {
                boolean activityJavaLangObjectNull5 = false;
                CodeEntryListener activity5 = callbacks;
                int number5 = callbackArg_3;
                activityJavaLangObjectNull5 = (activity5) != (null);
                if (activityJavaLangObjectNull5) {
                    activity5.onCodeChanged(number5);
                }
            }
                break;
            case 5: {
                boolean activityJavaLangObjectNull6 = false;
                CodeEntryListener activity6 = callbacks;
                int number6 = callbackArg_3;
                activityJavaLangObjectNull6 = (activity6) != (null);
                if (activityJavaLangObjectNull6) {
                    activity6.onCodeChanged(number6);
                }
            }
                break;
            case 4: {
                boolean activityJavaLangObjectNull7 = false;
                CodeEntryListener activity7 = callbacks;
                int number7 = callbackArg_3;
                activityJavaLangObjectNull7 = (activity7) != (null);
                if (activityJavaLangObjectNull7) {
                    activity7.onCodeChanged(number7);
                }
            }
                break;
        }
    }

    /**
     * Handles local field 0, the state field registered in executeBindings; only field id 0 sets
     * 0x1.
     */
    private boolean onStateChanged(ObservableField<StatefulLayout.StatefulLayoutState> state, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onStateChanged((ObservableField<StatefulLayout.StatefulLayoutState>) object, fieldId);
        }
        return false;
    }

    /**
     * The rebind requested here finds only 0x2, which no mask in executeBindings tests, so no view
     * is touched; the listener is simply picked up on the next text change.
     */
    public void setCallbacks(CodeEntryListener Callbacks) {
        this.callbacks = Callbacks;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    /**
     * The view model itself is not registered as an observable, so phone number and digits are
     * reread only after setViewModel or invalidateAll.
     */
    public void setViewModel(PhoneVerificationViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String viewModelPhoneNumber = null;
        String phoneNumberVerificationHintPhone = null;
        String viewModelDigits2 = null;
        String viewModelDigits1 = null;
        List<String> viewModelDigits = null;
        PhoneVerificationViewModel viewModel = this.viewModel;
        String viewModelDigits4 = null;
        String viewModelDigits5 = null;
        // 0xd covers 0x1, 0x4 and 0x8: the state is reread when the state field changes, the view
        // model changes or everything is refreshed.
        long dirtyFlagsOrNull = dirtyFlags & 0xdL;
        ObservableField<StatefulLayout.StatefulLayoutState> viewModelState = null;
        StatefulLayout.StatefulLayoutState viewModelStateValue = null;
        String viewModelDigits7 = null;
        String viewModelDigits3 = null;
        String viewModelDigits6 = null;
        String viewModelDigits0 = null;

        if (dirtyFlagsOrNull != 0) {
            if (viewModel != null) {
                // read viewModel.state
                viewModelState = viewModel.getState();
            }
            // Rebinds local field 0 to the current state field, or drops it when there is no view
            // model or state, so later set calls on that field set 0x1.
            updateRegistration(0, viewModelState);

            if (viewModelState != null) {
                // read viewModel.state.get()
                viewModelStateValue = viewModelState.get();
            }

            // 0xc covers only a view model change or a full refresh. Example: a state notification
            // leaves the flags at 0x1; 0x1 & 0xd passes, but 0x1 & 0xc is 0, so the title and
            // digits keep their values and only setState runs below.
            if ((dirtyFlags & 0xcL) != 0) {
                // With no view model, phone number and digits stay null; the title is still
                // formatted, with null as its argument.
                if (viewModel != null) {
                    // read viewModel.phoneNumber
                    viewModelPhoneNumber = viewModel.getPhoneNumber();
                    // read viewModel.digits
                    viewModelDigits = viewModel.getDigits();
                }

                // read com.selvevan.grizzly.R.string.phone_code_verification_hint
                phoneNumberVerificationHintPhone = titleView.getResources().getString(com.selvevan.grizzly.R.string.phone_code_verification_hint, viewModelPhoneNumber);

                // List index i feeds field i + 1, so viewModelDigits0 lands in digit1 and
                // viewModelDigits7 in digit8. With a null list all eight values stay null.
                if (viewModelDigits != null) {
                    // read viewModel.digits[2]
                    viewModelDigits2 = ViewDataBinding.getFromList(viewModelDigits, 2);
                    // read viewModel.digits[1]
                    viewModelDigits1 = ViewDataBinding.getFromList(viewModelDigits, 1);
                    // read viewModel.digits[5]
                    viewModelDigits5 = ViewDataBinding.getFromList(viewModelDigits, 5);
                    // read viewModel.digits[7]
                    viewModelDigits7 = ViewDataBinding.getFromList(viewModelDigits, 7);
                    // read viewModel.digits[0]
                    viewModelDigits0 = ViewDataBinding.getFromList(viewModelDigits, 0);
                    // read viewModel.digits[4]
                    viewModelDigits4 = ViewDataBinding.getFromList(viewModelDigits, 4);
                    // read viewModel.digits[6]
                    viewModelDigits6 = ViewDataBinding.getFromList(viewModelDigits, 6);
                    // read viewModel.digits[3]
                    viewModelDigits3 = ViewDataBinding.getFromList(viewModelDigits, 3);
                }
            }
        }
        // Listeners are attached only on a full refresh; the inverse listeners look up the view
        // model at each change, so replacing it needs no reattaching.
        if ((dirtyFlags & 0x8L) != 0) {
            actionText.setOnClickListener(mCallback);
            // For each digit the indexed listener fires on every text change and reports to
            // callbacks, and the last argument is the inverse listener that writes the text into
            // the view model.
            TextViewBindingAdapter.setTextWatcher(digit1, null, mCallback7, null, firstDigitListenerAndroidTextTextChanged);
            TextViewBindingAdapter.setTextWatcher(digit2, null, mCallback8, null, secondDigitListenerAndroidTextTextChanged);
            TextViewBindingAdapter.setTextWatcher(digit3, null, mCallback6, null, thirdDigitListenerAndroidTextTextChanged);
            TextViewBindingAdapter.setTextWatcher(digit4, null, mCallback3, null, fourthDigitListenerAndroidTextTextChanged);
            TextViewBindingAdapter.setTextWatcher(digit5, null, mCallback1, null, fifthDigitListenerAndroidTextTextChanged);
            TextViewBindingAdapter.setTextWatcher(digit6, null, mCallback4, null, sixthDigitListenerAndroidTextTextChanged);
            TextViewBindingAdapter.setTextWatcher(digit7, null, mCallback5, null, seventhDigitListenerAndroidTextTextChanged);
            TextViewBindingAdapter.setTextWatcher(digit8, null, mCallback9, null, eighthDigitListenerAndroidTextTextChanged);
            // Error and offline taps both reach retry through ids 1 and 2.
            statefulLayout.setErrorClickHandler(mCallback0);
            statefulLayout.setOfflineClickHandler(mCallback2);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // The title and all eight digits are rewritten together on each view model change;
            // setting a null view model writes null into every digit field.
            TextViewBindingAdapter.setText(titleView, phoneNumberVerificationHintPhone);
            TextViewBindingAdapter.setText(digit1, viewModelDigits0);
            TextViewBindingAdapter.setText(digit2, viewModelDigits1);
            TextViewBindingAdapter.setText(digit3, viewModelDigits2);
            TextViewBindingAdapter.setText(digit4, viewModelDigits3);
            TextViewBindingAdapter.setText(digit5, viewModelDigits4);
            TextViewBindingAdapter.setText(digit6, viewModelDigits5);
            TextViewBindingAdapter.setText(digit7, viewModelDigits6);
            TextViewBindingAdapter.setText(digit8, viewModelDigits7);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Example: setViewModel alone leaves 0x4, and 0x4 & 0xd passes, so the new view
            // model's state is applied here, or null when there is no view model.
            statefulLayout.setState(viewModelStateValue);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // There are no included bindings, so only this binding's bits count.
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces any pending bits; 0x8 passes the 0xd, 0xc and 0x8 tests, so the next pass
            // rereads and reapplies everything.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * The seven listeners below follow the same pattern, with field n writing slot n - 1.
     */
    private InverseBindingListener firstDigitListenerAndroidTextTextChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the text of the first digit field back into viewModel.digits[0]
            String callbackArg_0JavaLangStringNull = TextViewBindingAdapter.getTextString(digit1);
            PhoneVerificationViewModel viewModel = PhoneVerificationBinding.this.viewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // getDigits is called at each change, so the write goes into whatever list the
                // view model returns then; it sets no dirty bit here because the view model is not
                // observed.
                ViewDataBinding.setTo(viewModel.getDigits(), 0, callbackArg_0JavaLangStringNull);
            }
        }
    };
    private InverseBindingListener secondDigitListenerAndroidTextTextChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the text of the second digit field back into viewModel.digits[1]
            String callbackArg_0JavaLangStringNull = TextViewBindingAdapter.getTextString(digit2);
            PhoneVerificationViewModel viewModel = PhoneVerificationBinding.this.viewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                ViewDataBinding.setTo(viewModel.getDigits(), 1, callbackArg_0JavaLangStringNull);
            }
        }
    };
    private InverseBindingListener thirdDigitListenerAndroidTextTextChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the text of the third digit field back into viewModel.digits[2]
            String callbackArg_0JavaLangStringNull = TextViewBindingAdapter.getTextString(digit3);
            PhoneVerificationViewModel viewModel = PhoneVerificationBinding.this.viewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                ViewDataBinding.setTo(viewModel.getDigits(), 2, callbackArg_0JavaLangStringNull);
            }
        }
    };
    private InverseBindingListener fourthDigitListenerAndroidTextTextChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the text of the fourth digit field back into viewModel.digits[3]
            String callbackArg_0JavaLangStringNull = TextViewBindingAdapter.getTextString(digit4);
            PhoneVerificationViewModel viewModel = PhoneVerificationBinding.this.viewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                ViewDataBinding.setTo(viewModel.getDigits(), 3, callbackArg_0JavaLangStringNull);
            }
        }
    };
    private InverseBindingListener fifthDigitListenerAndroidTextTextChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the text of the fifth digit field back into viewModel.digits[4]
            String callbackArg_0JavaLangStringNull = TextViewBindingAdapter.getTextString(digit5);
            PhoneVerificationViewModel viewModel = PhoneVerificationBinding.this.viewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                ViewDataBinding.setTo(viewModel.getDigits(), 4, callbackArg_0JavaLangStringNull);
            }
        }
    };
    private InverseBindingListener sixthDigitListenerAndroidTextTextChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the text of the sixth digit field back into viewModel.digits[5]
            String callbackArg_0JavaLangStringNull = TextViewBindingAdapter.getTextString(digit6);
            PhoneVerificationViewModel viewModel = PhoneVerificationBinding.this.viewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                ViewDataBinding.setTo(viewModel.getDigits(), 5, callbackArg_0JavaLangStringNull);
            }
        }
    };
    private InverseBindingListener seventhDigitListenerAndroidTextTextChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the text of the seventh digit field back into viewModel.digits[6]
            String callbackArg_0JavaLangStringNull = TextViewBindingAdapter.getTextString(digit7);
            PhoneVerificationViewModel viewModel = PhoneVerificationBinding.this.viewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                ViewDataBinding.setTo(viewModel.getDigits(), 6, callbackArg_0JavaLangStringNull);
            }
        }
    };
    private InverseBindingListener eighthDigitListenerAndroidTextTextChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the text of the eighth digit field back into viewModel.digits[7]
            String callbackArg_0JavaLangStringNull = TextViewBindingAdapter.getTextString(digit8);
            PhoneVerificationViewModel viewModel = PhoneVerificationBinding.this.viewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                ViewDataBinding.setTo(viewModel.getDigits(), 7, callbackArg_0JavaLangStringNull);
            }
        }
    };
}
