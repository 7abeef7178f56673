/*
 * Binds a free-trial dialog to a PremiumPurchaseViewModel: a description text built from the view
 * model's title and subtitle, the StatefulLayout's state from layoutState, and three click
 * sources. The buy button's listener calls startBuyIntent, while the stateful layout's error and
 * offline handlers both call updateState. All three clicks go through onItemClick by id and read
 * mViewModel at click time. Observable changes set bits in mDirtyFlags, which executeBindings
 * masks so that only the affected views are redone.
 */
package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.callbacks.IndexedClickListener;
import com.selvevan.grizzly.view.StatefulLayout;
import com.selvevan.grizzly.viewmodel.PremiumPurchaseViewModel;

public class FreeTrialDialogBinding extends StatefulTextBindingBase implements IndexedClickListener.IndexedClickCallback {

    private static final IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // main_image is the one view found by resource id and fills slot 3; slots 0 to 2 come from
        // binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.main_image, 3);
    }

    private final View.OnClickListener buttonClickListener;
    private final View.OnClickListener offlineClickListener;
    private final View.OnClickListener errorClickListener;

    public FreeTrialDialogBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    /**
     * Local ids: 0 subtitle, 1 layoutState, 2 the view model, 3 title. Each handler turns field 0
     * of its observable into one dirty bit and returns true so the base class schedules a rebind.
     */
    @Override
    protected boolean onFieldChange(int mLocalFieldId, Object mObj, int mFieldId) {
        switch (mLocalFieldId) {
        case 0 :
            return onChangeViewModelSubtitle((ObservableField) mObj, mFieldId);
        case 1 :
            return onChangeViewModelLayoutState((ObservableField) mObj, mFieldId);
        case 2 :
            return onChangeViewModel((PremiumPurchaseViewModel) mObj, mFieldId);
        case 3 :
            return onChangeViewModelTitle((ObservableField) mObj, mFieldId);
        }
        return false;
    }
    /**
     * Bit 0x4 is in both read masks (0x1d and 0x16), so a view-model notification rebuilds the
     * description and reapplies the layout state.
     */
    private boolean onChangeViewModel(PremiumPurchaseViewModel ViewModel, int fieldId) {
        if (0 == fieldId) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x1 is tested only by 0x1d, so a subtitle change rebuilds the description and leaves the
     * layout state alone.
     */
    private boolean onChangeViewModelSubtitle(ObservableField<String> ViewModelSubtitle, int fieldId) {
        if (0 == fieldId) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 is likewise tested only by 0x1d, so a title change rebuilds the description and
     * nothing else.
     */
    private boolean onChangeViewModelTitle(ObservableField<String> ViewModelTitle, int fieldId) {
        if (0 == fieldId) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 is tested only by 0x16, so it only reapplies the stateful layout state.
     */
    private boolean onChangeViewModelLayoutState(ObservableField<StatefulLayout.StatefulLayoutState> ViewModelLayoutState, int fieldId) {
        if (0 == fieldId) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Ids are set in the constructor: 1 is the error handler and 2 the offline handler, both
     * calling updateState; 3 is the buy button, calling startBuyIntent. With a null view model,
     * every click does nothing.
     */
    @Override
    public final void onItemClick(int id, View view) {

        switch(id) {
            case 1: {
                // viewModel
                PremiumPurchaseViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.updateState();
                }
                break;
            }
            case 2: {
                // viewModel
                PremiumPurchaseViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.updateState();
                }
                break;
            }
            case 3: {
                // viewModel
                PremiumPurchaseViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.startBuyIntent();
                }
                break;
            }
        }
    }

    /**
     * Only variable id 30 is accepted, and it is cast to PremiumPurchaseViewModel; other ids
     * return false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (30 == variableId) {
            setViewModel((PremiumPurchaseViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    /**
     * Registers the new view model as local field 2, stores it and sets 0x4 before requesting a
     * rebind, so the next pass reads both the description inputs and the layout state from it.
     */
    public void setViewModel(PremiumPurchaseViewModel ViewModel) {
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    /**
     * Bits: 0x1 subtitle, 0x2 layoutState, 0x4 view model, 0x8 title, 0x10 full refresh. The flags
     * are taken and cleared under the lock, so changes during the pass schedule another pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // read viewModel.subtitle
        ObservableField<String> viewModelSubtitle = null;
        // read viewModel
        PremiumPurchaseViewModel viewModel = mViewModel;
        // read descriptionText.getResources().getString(R.string.free_trial_dialog_description, viewModel.title.get(), viewModel.subtitle.get())
        String descriptionString = null;
        // read viewModel.title
        ObservableField<String> viewModelTitle = null;
        // read viewModel.title.get()
        String viewModelTitleGet = null;
        // read viewModel.subtitle.get()
        String viewModelSubtitleGet = null;
        // read viewModel.layoutState
        ObservableField<StatefulLayout.StatefulLayoutState> viewModelLayoutState = null;
        // read viewModel.layoutState.get()
        StatefulLayout.StatefulLayoutState viewModelLayoutStateGet = null;

        // Under mask 0x1d, title and subtitle are re-read and re-registered as local fields 3 and
        // 0 together, even when only one changed, because both feed a single formatted string.
        // Example: a subtitle change sets 0x1, and 0x1 & 0x1d = 0x1, so the description is
        // rebuilt; 0x1 & 0x16 = 0, so setState is skipped.
        if ((dirtyFlags & 0x1dL) != 0) {

                if (viewModel != null) {
                    // read viewModel.subtitle
                    viewModelSubtitle = viewModel.getSubtitle();
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                }
                updateRegistration(0, viewModelSubtitle);
                updateRegistration(3, viewModelTitle);

                if (viewModelSubtitle != null) {
                    // read viewModel.subtitle.get()
                    viewModelSubtitleGet = viewModelSubtitle.get();
                }
                if (viewModelTitle != null) {
                    // read viewModel.title.get()
                    viewModelTitleGet = viewModelTitle.get();
                }

                // Either argument is null when the view model or its field is missing; the string
                // is still formatted and set with that null.
                descriptionString = descriptionText.getResources().getString(R.string.free_trial_dialog_description, viewModelTitleGet, viewModelSubtitleGet);
        }
        // Mask 0x16: layoutState is read and re-registered as local field 1; a missing view model
        // or field passes a null state to setState.
        if ((dirtyFlags & 0x16L) != 0) {

                if (viewModel != null) {
                    // read viewModel.layoutState
                    viewModelLayoutState = viewModel.layoutState;
                }
                updateRegistration(1, viewModelLayoutState);

                if (viewModelLayoutState != null) {
                    // read viewModel.layoutState.get()
                    viewModelLayoutStateGet = viewModelLayoutState.get();
                }
        }
        // Listeners are attached only on a full refresh (0x10), which the constructor triggers
        // through invalidateAll.
        if ((dirtyFlags & 0x10L) != 0) {

            this.buyButton.setOnClickListener(buttonClickListener);
            statefulLayout.setErrorClickHandler(errorClickListener);
            statefulLayout.setOfflineClickHandler(offlineClickListener);
        }
        if ((dirtyFlags & 0x16L) != 0) {

            this.statefulLayout.setState(viewModelLayoutStateGet);
        }
        if ((dirtyFlags & 0x1dL) != 0) {

            TextViewBindingAdapter.setText(this.descriptionText, descriptionString);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }
    // dirtyFlag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Slots: 0 StatefulLayout (the root), 1 description TextView, 2 buy Button, 3 image
     * FrameLayout. The 4 is the count of local observable ids 0 to 3.
     */
    private FreeTrialDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4
            , (Button) bindings[2]
            , (FrameLayout) bindings[3]
            , (StatefulLayout) bindings[0]
            , (TextView) bindings[1]
        );
        this.buyButton.setTag(null);
        this.statefulLayout.setTag(null);
        this.descriptionText.setTag(null);
        setRootTag(root);
        // listeners
        buttonClickListener = new IndexedClickListener(this, 3);
        offlineClickListener = new IndexedClickListener(this, 2);
        errorClickListener = new IndexedClickListener(this, 1);
        // initialize
        invalidateAll();
    }
}
