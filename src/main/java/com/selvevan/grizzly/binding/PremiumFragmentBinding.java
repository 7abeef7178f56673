/*
 * Binds the premium screen to a PremiumViewModel. Price and text fields fill TextViews, the
 * selected plan picks a background drawable for each tile, a feature list feeds the pager adapter,
 * and a state field drives the StatefulLayout. setViewModel registers the view model at local id
 * 10. Each executeBindings pass re-registers the fields it reads at ids 0 to 9, except 6, so later
 * changes arrive in onFieldChange, set the matching bit and schedule another pass. Clicks on
 * tiles, on the subscribe button and on the state layout's handlers come back through onItemClick
 * by id and call into the view model. The included toolbar binding is invalidated, bound and given
 * the lifecycle owner together with this one.
 */
package com.selvevan.grizzly.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding2.BindingAdapters;
import com.selvevan.grizzly.entity.premium.PremiumFeatureItemEntity;
import com.selvevan.grizzly.callbacks.IndexedClickListener;
import com.selvevan.grizzly.view.HorizontalViewPager;
import com.selvevan.grizzly.view.SquareLinearLayout;
import com.selvevan.grizzly.view.StatefulLayout;
import com.selvevan.grizzly.viewmodel.PremiumViewModel;

/**
 * Binds the premium screen to a PremiumViewModel. Each observable field owns one bit in
 * mDirtyFlags, with the same local id used for updateRegistration. 0x1 monthly price, 0x2 feature
 * list, 0x4 state, 0x8 yearly price, 0x10 premium banner, 0x20 discount text, 0x40 toolbar, 0x80
 * quarterly price, 0x100 button text, 0x200 selected plan, 0x400 view model, 0x800 full rebind.
 */
public class PremiumFragmentBinding extends PagerStatefulBinding implements IndexedClickListener.IndexedClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final LinearLayout mRootLayout;
    @NonNull
    private final TextView mPremiumTitle;
    @NonNull
    private final TextView mMonthTile;
    @NonNull
    private final Button mSubscribeButton;
    @NonNull
    private final SquareLinearLayout mQuarterTile;
    @NonNull
    private final TextView mFeatureTitle;
    @NonNull
    private final SquareLinearLayout mFullYearTile;
    @NonNull
    private final TextView mPriceText;
    @NonNull
    private final TextView mPeriodText;
    @NonNull
    private final SquareLinearLayout mMonthlyTile;

    private final View.OnClickListener mOfflineClickListener;
    private final View.OnClickListener mQuarterClickListener;
    private final View.OnClickListener mErrorClickListener;
    private final View.OnClickListener mFullYearClickListener;
    private final View.OnClickListener mSubscribeClickListener;
    private final View.OnClickListener mMonthClickListener;
    private final View.OnClickListener mRetryClickListener;

    /**
     * Setters and the onChange handlers OR bits in under this object's lock, and executeBindings
     * takes them all at once.
     */
    private long mDirtyFlags;

    static {
        // Thirteen binding slots. The toolbar_normal include sits inside view 0, the root, and
        // lands in slot 12 as the ToolbarBinding4 that the constructor passes up as the toolbar.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0, new String[]{"toolbar_normal"}, new int[]{12}, new int[]{R.layout.toolbar_normal});
        sViewsWithIds = null;
    }

    public PremiumFragmentBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // 13 matches the slot count in sIncludes: slots 0 to 11 are views of this layout and slot
        // 12 is the included toolbar.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private PremiumFragmentBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root, final Object[] bindings) {
        // The 11 passed up is the number of observable local field ids, 0 through 10, matching the
        // cases in onFieldChange.
        super(bindingComponent, root, 11, (ToolbarBinding4) bindings[12], (HorizontalViewPager) bindings[2], (StatefulLayout) bindings[1]);
        // All bits are set so the first executeBindings pass, if it runs before invalidateAll narrows
        // the mask, rebinds every view.
        this.mDirtyFlags = -1L;
        // Makes this binding the container of the toolbar binding, which this class then drives
        // through invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindingsOn.
        setContainedBinding(toolbar);
        this.mRootLayout = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to find this view. The same is done for each view
        // below.
        this.mRootLayout.setTag(null);
        this.mPremiumTitle = (TextView) bindings[10];
        this.mPremiumTitle.setTag(null);
        this.mMonthTile = (TextView) bindings[11];
        this.mMonthTile.setTag(null);
        this.mSubscribeButton = (Button) bindings[3];
        this.mSubscribeButton.setTag(null);
        this.mQuarterTile = (SquareLinearLayout) bindings[4];
        this.mQuarterTile.setTag(null);
        this.mFeatureTitle = (TextView) bindings[5];
        this.mFeatureTitle.setTag(null);
        this.mFullYearTile = (SquareLinearLayout) bindings[6];
        this.mFullYearTile.setTag(null);
        this.mPriceText = (TextView) bindings[7];
        this.mPriceText.setTag(null);
        this.mPeriodText = (TextView) bindings[8];
        this.mPeriodText.setTag(null);
        this.mMonthlyTile = (SquareLinearLayout) bindings[9];
        this.mMonthlyTile.setTag(null);
        // pager and stateLayout come from slots 2 and 1 through the superclass constructor, so
        // their tags are cleared here as well.
        pager.setTag(null);
        stateLayout.setTag(null);
        setRootTag(root);
        // Each listener carries the id that onItemClick switches on: 1 offline, 2 error, 3
        // subscribe, 4 quarter, 5 full year, 6 month, and 7 for the listener placed on mMonthTile.
        this.mOfflineClickListener = new IndexedClickListener(this, 1);
        this.mQuarterClickListener = new IndexedClickListener(this, 4);
        this.mErrorClickListener = new IndexedClickListener(this, 2);
        this.mFullYearClickListener = new IndexedClickListener(this, 5);
        this.mSubscribeClickListener = new IndexedClickListener(this, 3);
        this.mMonthClickListener = new IndexedClickListener(this, 6);
        this.mRetryClickListener = new IndexedClickListener(this, 7);
        // invalidateAll narrows the dirty mask to 0x800 and schedules the first bind, so the click
        // listeners get attached.
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing under the lock means bits set during this pass go back into the
        // field and trigger another pass instead of being dropped.
        long mDirtyFlags;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Read once, so every block in this pass works from the same view model reference.
        final PremiumViewModel mViewModel = this.viewModel;
        // These locals start as null or false. When the view model or a field is missing, the
        // views are written with these empty values.
        PremiumViewModel.PlanType selectedPlan = null;
        String mTitle = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding binding = null;
        androidx.databinding.ObservableList<PremiumFeatureItemEntity> features = null;
        Drawable drawableshape_item_bg_disabled = null;
        StatefulLayout.StatefulLayoutState mediaStatus = null;
        Drawable selector_clickable_item_bg_accent = null;
        Drawable bg_premium_option_tile_selected = null;
        Drawable bg_premium_option_tile_selected2 = null;
        String mPrice = null;
        String discountText = null;
        String ret = null;
        boolean isPremium = false;
        String mButtonText = null;
        // 0xFBF is every stored bit except the toolbar's 0x40. A change that touches only the
        // toolbar therefore skips every value read below.
        if ((mDirtyFlags & 0xFBF) != 0x0L) {
            // Each mask adds 0x800 and 0x400 to the field's own bit, so a full rebind or a new
            // view model reads and re-registers every field. Example: onChangePriceText sets 0x1.
            // 0x1 & 0xC01 is nonzero but 0x1 & 0xC02 is zero, so only the monthly price is read
            // and only mPremiumTitle is written below.
            if ((mDirtyFlags & 0xC01) != 0x0L) {
                final ObservableField<String> monthlyPrice = (mViewModel != null) ? mViewModel.getMonthlyPrice() : null;
                // Registering with the field that is current now points id 0 at it. With no view
                // model, null is registered and mPrice stays null.
                updateRegistration(0, monthlyPrice);
                if (monthlyPrice != null) {
                    mPrice = monthlyPrice.get();
                }
            }
            if ((mDirtyFlags & 0xC02) != 0x0L) {
                if (mViewModel != null) {
                    // features and itemBinding are read as plain fields, and only features is
                    // observed. A new itemBinding on the same view model therefore shows only
                    // after a pass with 0x2, 0x400 or 0x800 set.
                    features = mViewModel.features;
                    binding = mViewModel.itemBinding;
                }
                // Lists are observed with the ObservableList overload, so that item changes also
                // set bit 0x2.
                updateRegistration(1, features);
            }
            if ((mDirtyFlags & 0xC04) != 0x0L) {
                // The state read here is pushed to stateLayout near the end of the pass. A null
                // field or a null value gives setState a null.
                final ObservableField<StatefulLayout.StatefulLayoutState> state = (mViewModel != null) ? mViewModel.getState() : null;
                updateRegistration(2, state);
                if (state != null) {
                    mediaStatus = state.get();
                }
            }
            if ((mDirtyFlags & 0xC08) != 0x0L) {
                // The yearly price is kept in mTitle and shown later in mPriceText.
                final ObservableField<String> yearlyPrice = (mViewModel != null) ? mViewModel.getYearlyPrice() : null;
                updateRegistration(3, yearlyPrice);
                if (yearlyPrice != null) {
                    mTitle = yearlyPrice.get();
                }
            }
            if ((mDirtyFlags & 0xC10) != 0x0L) {
                // isPremium stays false when the view model or the field is missing, so setVisible
                // below gets false in that case.
                final androidx.databinding.ObservableBoolean premiumBanner = (mViewModel != null) ? mViewModel.getPremiumBanner() : null;
                updateRegistration(4, premiumBanner);
                if (premiumBanner != null) {
                    isPremium = premiumBanner.get();
                }
            }
            if ((mDirtyFlags & 0xC20) != 0x0L) {
                // The discount text is shown later in mPeriodText.
                final ObservableField<String> discountText_ = (mViewModel != null) ? mViewModel.getDiscountText() : null;
                updateRegistration(5, discountText_);
                if (discountText_ != null) {
                    discountText = discountText_.get();
                }
            }
            if ((mDirtyFlags & 0xC80) != 0x0L) {
                // The quarterly price is kept in mButtonText and shown later in mFeatureTitle.
                final ObservableField<String> quarterlyPrice = (mViewModel != null) ? mViewModel.getQuarterlyPrice() : null;
                updateRegistration(7, quarterlyPrice);
                if (quarterlyPrice != null) {
                    mButtonText = quarterlyPrice.get();
                }
            }
            if ((mDirtyFlags & 0xD00) != 0x0L) {
                // 0xD00 is the button-text bit 0x100 plus 0x400 and 0x800. The value is kept in
                // ret and shown in mMonthTile.
                final ObservableField<String> buttonText = (mViewModel != null) ? mViewModel.getButtonText() : null;
                updateRegistration(8, buttonText);
                if (buttonText != null) {
                    ret = buttonText.get();
                }
            }
            if ((mDirtyFlags & 0xE00) != 0x0L) {
                // 0xE00 is the plan bit 0x200 plus 0x400 and 0x800. Each plan tile gets the
                // selected background only when the plan matches it, so at most one of the three
                // plan tiles shows as selected.
                final ObservableField<PremiumViewModel.PlanType> selectedPlan_ = (mViewModel != null) ? mViewModel.getSelectedPlan() : null;
                updateRegistration(9, selectedPlan_);
                if (selectedPlan_ != null) {
                    selectedPlan = selectedPlan_.get();
                }
                final boolean isFullYear = selectedPlan == PremiumViewModel.PlanType.FULL_YEAR;
                final boolean isQuarter = selectedPlan == PremiumViewModel.PlanType.QUARTER_YEAR;
                final boolean isMonth = selectedPlan == PremiumViewModel.PlanType.MONTH;
                // A null plan, which also covers a missing view model or field, marks mMonthTile
                // with the disabled shape. Any plan gives it the accent selector instead.
                final boolean noPlan = selectedPlan == null;
                if ((mDirtyFlags & 0xE00) != 0x0L) {
                    int fullYearFlag;
                    if (isFullYear) {
                        fullYearFlag = 131072;
                    }
                    else {
                        fullYearFlag = 65536;
                    }
                    mDirtyFlags |= fullYearFlag;
                }
                if ((mDirtyFlags & 0xE00) != 0x0L) {
                    int quarterFlag;
                    if (isQuarter) {
                        quarterFlag = 524288;
                    }
                    else {
                        quarterFlag = 262144;
                    }
                    mDirtyFlags |= quarterFlag;
                }
                if ((mDirtyFlags & 0xE00) != 0x0L) {
                    int monthFlag;
                    if (isMonth) {
                        monthFlag = 32768;
                    }
                    else {
                        monthFlag = 16384;
                    }
                    mDirtyFlags |= monthFlag;
                }
                if ((mDirtyFlags & 0xE00) != 0x0L) {
                    int noPlanFlag;
                    if (noPlan) {
                        noPlanFlag = 8192;
                    }
                    else {
                        noPlanFlag = 4096;
                    }
                    mDirtyFlags |= noPlanFlag;
                }
                if (isFullYear) {
                    // Each drawable is resolved from its own tile's context through
                    // AppCompatResources. All four are set together below whenever 0xE00 matches.
                    bg_premium_option_tile_selected = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.mFullYearTile.getContext(), R.drawable.bg_premium_option_tile_selected);
                }
                else {
                    bg_premium_option_tile_selected = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.mFullYearTile.getContext(), R.drawable.bg_premium_option_tile);
                }
                if (isQuarter) {
                    bg_premium_option_tile_selected2 = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.mQuarterTile.getContext(), R.drawable.bg_premium_option_tile_selected);
                }
                else {
                    bg_premium_option_tile_selected2 = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.mQuarterTile.getContext(), R.drawable.bg_premium_option_tile);
                }
                if (isMonth) {
                    selector_clickable_item_bg_accent = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.mMonthlyTile.getContext(), R.drawable.bg_premium_option_tile_selected);
                }
                else {
                    selector_clickable_item_bg_accent = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.mMonthlyTile.getContext(), R.drawable.bg_premium_option_tile);
                }
                // Example: with no plan selected, mMonthTile gets shape_item_bg_disabled and all
                // three plan tiles get the plain tile background. Selecting MONTH switches
                // mMonthlyTile to the selected tile and mMonthTile to
                // selector_clickable_item_bg_accent.
                if (noPlan) {
                    drawableshape_item_bg_disabled = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.mMonthTile.getContext(), R.drawable.shape_item_bg_disabled);
                }
                else {
                    drawableshape_item_bg_disabled = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.mMonthTile.getContext(), R.drawable.selector_clickable_item_bg_accent);
                }
            }
        }
        // Each view below is written under the same mask as the read above it, so a view is
        // written only when its value was read in this pass.
        if ((mDirtyFlags & 0xC01) != 0x0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mPremiumTitle, mPrice);
        }
        if ((mDirtyFlags & 0xE00) != 0x0L) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mMonthTile, drawableshape_item_bg_disabled);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mQuarterTile, bg_premium_option_tile_selected2);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mFullYearTile, bg_premium_option_tile_selected);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mMonthlyTile, selector_clickable_item_bg_accent);
        }
        // 0x800 is only set by a full invalidation, so the listeners are attached once
        if ((mDirtyFlags & 0x800) != 0x0L) {
            // mMonthTile gets the id 7 listener, which calls purchaseSelected just like the
            // subscribe button.
            this.mMonthTile.setOnClickListener(this.mRetryClickListener);
            this.mSubscribeButton.setOnClickListener(this.mSubscribeClickListener);
            this.mQuarterTile.setOnClickListener(this.mQuarterClickListener);
            this.mFullYearTile.setOnClickListener(this.mFullYearClickListener);
            this.mMonthlyTile.setOnClickListener(this.mMonthClickListener);
            // The offline and error handlers both end in load(), through ids 1 and 2.
            this.stateLayout.setOfflineClickHandler(this.mOfflineClickListener);
            this.stateLayout.setErrorClickHandler(this.mErrorClickListener);
        }
        if ((mDirtyFlags & 0xD00) != 0x0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mMonthTile, ret);
        }
        if ((mDirtyFlags & 0xC10) != 0x0L) {
            BindingAdapters.setVisible(this.mSubscribeButton, isPremium);
        }
        if ((mDirtyFlags & 0xC80) != 0x0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mFeatureTitle, mButtonText);
        }
        if ((mDirtyFlags & 0xC08) != 0x0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mPriceText, mTitle);
        }
        if ((mDirtyFlags & 0xC20) != 0x0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mPeriodText, discountText);
        }
        if ((mDirtyFlags & 0xC02) != 0x0L) {
            // Hands the item binding and the observed list to the pager adapter. With no view
            // model, both are null.
            me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters.setAdapter(this.pager, binding, features, null, null);
        }
        if ((mDirtyFlags & 0xC04) != 0x0L) {
            this.stateLayout.setState(mediaStatus);
        }
        // The included toolbar's pending bindings run at the end of every pass of this binding.
        ViewDataBinding.executeBindingsOn(this.toolbar);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only 0x800 is set. Because that bit is in every mask, the next pass reads and binds
            // every field and attaches the click listeners, while the toolbar is invalidated on
            // its own.
            this.mDirtyFlags = 2048L;
        }
        this.toolbar.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work in the toolbar counts too, because its bindings run inside this binding's
        // pass.
        synchronized (this) {
            if (this.mDirtyFlags != 0x0L) {
                return true;
            }
        }
        return this.toolbar.hasPendingBindings();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // localFieldId is the id given to updateRegistration. Each handler ORs in bit 1 << id when
        // fieldId is 0, and returning true lets the base class schedule a rebind.
        switch (localFieldId) {
            case 0: {
                return this.onChangePriceText((ObservableField<String>)object, fieldId);
            }
            case 1: {
                return this.onChangeFeatureList((androidx.databinding.ObservableList<PremiumFeatureItemEntity>)object, fieldId);
            }
            case 2: {
                return this.onChangeState((ObservableField<StatefulLayout.StatefulLayoutState>)object, fieldId);
            }
            case 3: {
                return this.onChangeTitle((ObservableField<String>)object, fieldId);
            }
            case 4: {
                return this.onChangeLoading((androidx.databinding.ObservableBoolean)object, fieldId);
            }
            case 5: {
                return this.onChangeFeatureTitle((ObservableField<String>)object, fieldId);
            }
            case 6: {
                return this.onChangeViewModelSelectedPlan((ToolbarBinding4)object, fieldId);
            }
            case 7: {
                return this.onChangePeriodText((ObservableField<String>)object, fieldId);
            }
            case 8: {
                return this.onChangeMonthText((ObservableField<String>)object, fieldId);
            }
            case 9: {
                return this.onChangeSelectedPeriod((ObservableField<PremiumViewModel.PlanType>)object, fieldId);
            }
            case 10: {
                return this.onChangeViewModel((PremiumViewModel)object, fieldId);
            }
            default: {
                return false;
            }
        }
    }

    /**
     * The toolbar binding is local id 6. Its bit 0x40 sits outside every mask in executeBindings,
     * so it only makes hasPendingBindings report pending work.
     */
    private boolean onChangeViewModelSelectedPlan(final ToolbarBinding4 toolbarBinding, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x40L;
                return true;
            }
        }
        return false;
    }

    /**
     * Registered at id 10 by setViewModel. Only fieldId 0 sets 0x400, which makes the next pass
     * re-read every field as if a new view model had been set. Any other property id returns false
     * and schedules nothing.
     */
    private boolean onChangeViewModel(final PremiumViewModel premiumViewModel, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x400L;
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onItemClick(final int id, final View view) {
        // A null view model makes every case do nothing, and ids outside 1 to 7 fall through the
        // switch with no effect.
        switch (id) {
            case 5: {
                final PremiumViewModel mViewModel = this.viewModel;
                if (mViewModel != null) {
                    mViewModel.selectPlan(PremiumViewModel.PlanType.FULL_YEAR);
                    return;
                }
                return;
            }
            case 4: {
                final PremiumViewModel mViewModel = this.viewModel;
                if (mViewModel != null) {
                    mViewModel.selectPlan(PremiumViewModel.PlanType.QUARTER_YEAR);
                    return;
                }
                return;
            }
            // Id 7 belongs to the listener on mMonthTile and starts the same purchase as id 3.
            case 7: {
                final PremiumViewModel mViewModel = this.viewModel;
                if (mViewModel != null) {
                    mViewModel.purchaseSelected();
                    return;
                }
                return;
            }
            case 6: {
                final PremiumViewModel mViewModel = this.viewModel;
                if (mViewModel != null) {
                    mViewModel.selectPlan(PremiumViewModel.PlanType.MONTH);
                    return;
                }
                return;
            }
            case 3: {
                final PremiumViewModel mViewModel = this.viewModel;
                if (mViewModel != null) {
                    mViewModel.purchaseSelected();
                    return;
                }
                return;
            }
            // Ids 2 and 1, the state layout's error and offline handlers, both reload through
            // load().
            case 2: {
                final PremiumViewModel mViewModel = this.viewModel;
                if (mViewModel != null) {
                    mViewModel.load();
                    return;
                }
                return;
            }
            case 1: {
                final PremiumViewModel mViewModel = this.viewModel;
                if (mViewModel != null) {
                    mViewModel.load();
                    return;
                }
                return;
            }
        }
    }

    /**
     * Bit 0x200 makes the next pass re-read the plan and set all four tile backgrounds again.
     */
    private boolean onChangeSelectedPeriod(final ObservableField<PremiumViewModel.PlanType> field, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x200L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x100 refreshes the button text shown in mMonthTile.
     */
    private boolean onChangeMonthText(final ObservableField<String> field, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x100L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x80 refreshes the quarterly price shown in mFeatureTitle.
     */
    private boolean onChangePeriodText(final ObservableField<String> field, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x80L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x20 refreshes the discount text shown in mPeriodText.
     */
    private boolean onChangeFeatureTitle(final ObservableField<String> field, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x20L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x10 re-reads the premium banner flag that decides the subscribe button's visibility.
     */
    private boolean onChangeLoading(final androidx.databinding.ObservableBoolean field, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x8 refreshes the yearly price shown in mPriceText.
     */
    private boolean onChangeTitle(final ObservableField<String> field, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x8L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x4 pushes the current state into stateLayout on the next pass.
     */
    private boolean onChangeState(final ObservableField<StatefulLayout.StatefulLayoutState> field, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x2 makes the next pass set the pager adapter again, from the view model's current list
     * and item binding.
     */
    private boolean onChangeFeatureList(final androidx.databinding.ObservableList<PremiumFeatureItemEntity> list, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x1 refreshes the monthly price shown in mPremiumTitle.
     */
    private boolean onChangePriceText(final ObservableField<String> field, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable final androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the included toolbar binding works with the same lifecycle as this
        // one.
        this.toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object viewModel) {
        boolean handled = true;
        // 30 is the only variable id accepted, and any other id returns false. A value of the
        // wrong type throws ClassCastException at the cast.
        if (30 == variableId) {
            this.setViewModel((PremiumViewModel)viewModel);
        }
        else {
            handled = false;
        }
        return handled;
    }

    public void setViewModel(@Nullable final PremiumViewModel viewModel) {
        // Registering at id 10 means a later fieldId 0 change on the view model reaches
        // onChangeViewModel and sets 0x400.
        this.updateRegistration(10, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x400 is in every read mask, so the next pass re-reads and re-registers every field
            // from the new view model. It does not attach the listeners again, because that needs
            // 0x800.
            this.mDirtyFlags |= 0x400L;
        }
        this.notifyPropertyChanged(30);
        super.requestRebind();
    }
}
