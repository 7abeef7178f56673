/*
 * Binds a bottom sheet of nine colour check views, a close icon and a title to a
 * HandkerchiefCodeViewModel. Each colour's ObservableBoolean is registered under a local id from 0
 * to 8, and a change to it sets dirty bit 1 << id through onFieldChange. setViewModel and
 * invalidateAll set their own higher bits. executeBindings later takes a snapshot of the bits,
 * re-reads only the colours whose masks match, and pushes those values into setChecked. Clicks
 * travel the other way: each view has an IndexedClickListener whose index goes through onItemClick
 * to either toggleCode for one colour or openWikipedia for the close icon.
 */
package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.callbacks.IndexedClickListener;
import com.selvevan.grizzly.enums.HandkerchiefCodeEnum;
import com.selvevan.grizzly.viewmodel.HandkerchiefCodeViewModel;

/**
 * Also serves as the IndexedClickCallback for all ten listeners it creates, so every click on this
 * sheet ends in onItemClick.
 */
public class HandkerchiefFilterBinding extends HandkerchiefCodeBottomSheetBinding implements IndexedClickListener.IndexedClickCallback {

    private static final ViewDataBinding.IncludedLayouts includes;

    /**
     * Maps layout ids to slots in the bindings array for views that mapBindings locates by id; the
     * static block adds only the title.
     */
    private static final SparseIntArray viewsWithIds;


    /**
     * Twelve slots are mapped: 0 is the root, 1 to 10 are the close icon and the colour checks,
     * and 11 is the title found through viewsWithIds.
     */
    public HandkerchiefFilterBinding(DataBindingComponent e, View root) {

        this(e, root, ViewDataBinding.mapBindings(e, root, 12, includes, viewsWithIds));

    }

    private HandkerchiefFilterBinding(DataBindingComponent e, View root, Object[] bindings) {

        // 9 is the count of local observable ids, matching ids 0 to 8 used by updateRegistration
        // in executeBindings and by onFieldChange.
        super(e, root, 9

                , (LinearLayout) bindings[0], (TextView) bindings[11]

        );

        // Starts fully dirty, but invalidateAll at the end replaces this with only the full-rebind
        // bit, which every mask in executeBindings includes anyway.
        this.dirtyFlags = -1L;

        // Each view's tag is cleared once the view has been taken from bindings.
        this.rootLayout.setTag(null);

        this.closeIcon = (ImageView) bindings[1];

        this.closeIcon.setTag(null);

        this.yellowCheck = (CheckedTextView) bindings[10];

        this.yellowCheck.setTag(null);

        this.blackCheck = (CheckedTextView) bindings[2];

        this.blackCheck.setTag(null);

        this.darkBlueCheck = (CheckedTextView) bindings[3];

        this.darkBlueCheck.setTag(null);

        this.lightBlueCheck = (CheckedTextView) bindings[4];

        this.lightBlueCheck.setTag(null);

        this.brownCheck = (CheckedTextView) bindings[5];

        this.brownCheck.setTag(null);

        this.grayCheck = (CheckedTextView) bindings[6];

        this.grayCheck.setTag(null);

        this.orangeCheck = (CheckedTextView) bindings[7];

        this.orangeCheck.setTag(null);

        this.purpleCheck = (CheckedTextView) bindings[8];

        this.purpleCheck.setTag(null);

        this.redCheck = (CheckedTextView) bindings[9];

        this.redCheck.setTag(null);

        setRootTag(root);

        // Each listener's index equals its view's slot in bindings (red sits in slot 9 and gets
        // index 9), and onItemClick switches on that same number; changing one side alone sends
        // clicks to the wrong colour.
        this.clearListener = new IndexedClickListener(this, 1);

        this.redListener = new IndexedClickListener(this, 9);

        this.orangeListener = new IndexedClickListener(this, 7);

        this.brownListener = new IndexedClickListener(this, 5);

        this.lightBlueListener = new IndexedClickListener(this, 4);

        this.blackListener = new IndexedClickListener(this, 2);

        this.yellowListener = new IndexedClickListener(this, 10);

        this.purpleListener = new IndexedClickListener(this, 8);

        this.grayListener = new IndexedClickListener(this, 6);

        this.darkBlueListener = new IndexedClickListener(this, 3);

        // Requests the first binding pass, which attaches the listeners and reads every colour.
        invalidateAll();

    }

    /**
     * Black is local id 2, so its bit is 1 << 2 = 4. Only field id 0 counts as a change; any other
     * id returns false so the caller schedules no rebind.
     */
    private boolean onChangeBlack(ObservableBoolean filter, int fieldId) {

        if (fieldId != 0) {

            return false;

        }

        synchronized (this) {

            this.dirtyFlags |= 4L;

            return true;

        }

    }

    /**
     * Brown is local id 4, so its bit is 1 << 4 = 16.
     */
    private boolean onChangeBrown(ObservableBoolean filter, int fieldId) {

        if (fieldId != 0) {

            return false;

        }

        synchronized (this) {

            this.dirtyFlags |= 16L;

            return true;

        }

    }

    /**
     * Dark blue is local id 7, so its bit is 1 << 7 = 128.
     */
    private boolean onChangeDarkBlue(ObservableBoolean filter, int fieldId) {

        if (fieldId != 0) {

            return false;

        }

        synchronized (this) {

            this.dirtyFlags |= 128L;

            return true;

        }

    }

    /**
     * Gray is local id 5, so its bit is 1 << 5 = 32.
     */
    private boolean onChangeGray(ObservableBoolean filter, int fieldId) {

        if (fieldId != 0) {

            return false;

        }

        synchronized (this) {

            this.dirtyFlags |= 32L;

            return true;

        }

    }

    /**
     * Light blue is local id 8, so its bit is 1 << 8 = 256, the highest colour bit.
     */
    private boolean onChangeLightBlue(ObservableBoolean filter, int fieldId) {

        if (fieldId != 0) {

            return false;

        }

        synchronized (this) {

            this.dirtyFlags |= 256L;

            return true;

        }

    }

    /**
     * Orange is local id 1, so its bit is 1 << 1 = 2.
     */
    private boolean onChangeOrange(ObservableBoolean filter, int fieldId) {

        if (fieldId != 0) {

            return false;

        }

        synchronized (this) {

            this.dirtyFlags |= 2L;

            return true;

        }

    }

    /**
     * Purple is local id 3, so its bit is 1 << 3 = 8.
     */
    private boolean onChangePurple(ObservableBoolean filter, int fieldId) {

        if (fieldId != 0) {

            return false;

        }

        synchronized (this) {

            this.dirtyFlags |= 8L;

            return true;

        }

    }

    /**
     * Red is local id 6, so its bit is 1 << 6 = 64.
     */
    private boolean onChangeRed(ObservableBoolean filter, int fieldId) {

        if (fieldId != 0) {

            return false;

        }

        synchronized (this) {

            this.dirtyFlags |= 64L;

            return true;

        }

    }

    /**
     * Yellow is local id 0, so its bit is 1 << 0 = 1.
     */
    private boolean onChangeYellow(ObservableBoolean filter, int fieldId) {

        if (fieldId != 0) {

            return false;

        }

        synchronized (this) {

            this.dirtyFlags |= 1L;

            return true;

        }

    }

    /**
     * Dispatches a change by the local id the observable was registered under in executeBindings.
     * The case order must match those updateRegistration ids, not the layout order of the views;
     * an id with no case reports no change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {

        switch (localFieldId) {

            case 0:

                return onChangeYellow((ObservableBoolean) object, fieldId);

            case 1:

                return onChangeOrange((ObservableBoolean) object, fieldId);

            case 2:

                return onChangeBlack((ObservableBoolean) object, fieldId);

            case 3:

                return onChangePurple((ObservableBoolean) object, fieldId);

            case 4:

                return onChangeBrown((ObservableBoolean) object, fieldId);

            case 5:

                return onChangeGray((ObservableBoolean) object, fieldId);

            case 6:

                return onChangeRed((ObservableBoolean) object, fieldId);

            case 7:

                return onChangeDarkBlue((ObservableBoolean) object, fieldId);

            case 8:

                return onChangeLightBlue((ObservableBoolean) object, fieldId);

            default:

                return false;

        }

    }

    /**
     * Index 1 comes from the close icon and calls openWikipedia; indices 2 to 10 toggle one colour
     * code each. A click while no view model is set does nothing, and an index outside 1 to 10
     * matches no case.
     */
    @Override
    public final void onItemClick(int index, View view) {

        switch (index) {

            case 1:

                // The field is read once into a local, so the null check and the call use the same
                // reference.
                HandkerchiefCodeViewModel viewModel = this.viewModel;

                boolean hasViewModel = viewModel != null;

                if (hasViewModel) {

                    viewModel.openWikipedia();

                }

                break;

            case 2:

                HandkerchiefCodeViewModel viewModel2 = this.viewModel;

                boolean hasViewModel2 = viewModel2 != null;

                if (hasViewModel2) {

                    viewModel2.toggleCode(HandkerchiefCodeEnum.BLACK);

                }

                break;

            case 3:

                HandkerchiefCodeViewModel viewModel6 = this.viewModel;

                boolean hasViewModel6 = viewModel6 != null;

                if (hasViewModel6) {

                    viewModel6.toggleCode(HandkerchiefCodeEnum.DARK_BLUE);

                }

                break;

            case 4:

                HandkerchiefCodeViewModel viewModel5 = this.viewModel;

                boolean hasViewModel5 = viewModel5 != null;

                if (hasViewModel5) {

                    viewModel5.toggleCode(HandkerchiefCodeEnum.LIGHT_BLUE);

                }

                break;

            case 5:

                HandkerchiefCodeViewModel viewModel4 = this.viewModel;

                boolean hasViewModel4 = viewModel4 != null;

                if (hasViewModel4) {

                    viewModel4.toggleCode(HandkerchiefCodeEnum.BROWN);

                }

                break;

            case 6:

                HandkerchiefCodeViewModel viewModel8 = this.viewModel;

                boolean hasViewModel8 = viewModel8 != null;

                if (hasViewModel8) {

                    viewModel8.toggleCode(HandkerchiefCodeEnum.GRAY);

                }

                break;

            case 7:

                HandkerchiefCodeViewModel viewModel7 = this.viewModel;

                boolean hasViewModel7 = viewModel7 != null;

                if (hasViewModel7) {

                    viewModel7.toggleCode(HandkerchiefCodeEnum.ORANGE);

                }

                break;

            case 8:

                HandkerchiefCodeViewModel viewModel3 = this.viewModel;

                boolean hasViewModel3 = viewModel3 != null;

                if (hasViewModel3) {

                    viewModel3.toggleCode(HandkerchiefCodeEnum.PURPLE);

                }

                break;

            case 9:

                HandkerchiefCodeViewModel viewModel9 = this.viewModel;

                boolean hasViewModel9 = viewModel9 != null;

                if (hasViewModel9) {

                    viewModel9.toggleCode(HandkerchiefCodeEnum.RED);

                }

                break;

            case 10:

                HandkerchiefCodeViewModel viewModel10 = this.viewModel;

                boolean hasViewModel10 = viewModel10 != null;

                if (hasViewModel10) {

                    viewModel10.toggleCode(HandkerchiefCodeEnum.YELLOW);

                }

                break;

        }

    }

    /**
     * Only variable id 30 is accepted, the same id that setViewModel passes to
     * notifyPropertyChanged; any other id returns false and changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {

        boolean isSet = 30 == variableId;

        if (isSet) {
            setViewModel((HandkerchiefCodeViewModel) variable);
        }

        return isSet;

    }

    /**
     * The view model itself is not registered for change notifications here; only a new assignment
     * marks bit 512. Every colour mask includes that bit, so the next pass re-reads all nine
     * observables from the new model.
     */
    @Override
    public void setViewModel(HandkerchiefCodeViewModel viewModel) {

        this.viewModel = viewModel;

        synchronized (this) {

            this.dirtyFlags |= 512L;

        }

        notifyPropertyChanged(30);

        super.requestRebind();

    }

    /**
     * A pass has three stages: it reads and re-registers each colour whose mask overlaps the dirty
     * bits, attaches listeners on a full rebind, and then applies only the checked states it
     * re-read. Each colour mask is 1024 + 512 + its own bit; red's 1600 is 1024 + 512 + 64. So a
     * red change alone (flags 64) updates only redCheck, and the other eight keep their state.
     */
    @Override
    protected void executeBindings() {

        long dirtyFlags;

        boolean blackChecked = false;

        boolean yellowChecked = false;

        boolean grayChecked = false;

        boolean purpleChecked = false;

        boolean redChecked = false;

        boolean brownChecked = false;

        boolean lightBlueChecked = false;

        boolean darkBlueChecked = false;

        boolean orangeChecked = false;


        // The flags are taken and cleared under the lock, so a change that arrives during this
        // pass sets fresh bits for another pass instead of being lost.
        synchronized (this) {

            dirtyFlags = this.dirtyFlags;

            this.dirtyFlags = 0L;

        }

        HandkerchiefCodeViewModel viewModel = this.viewModel;

        // 2047 covers bits 0 to 10, so this block is skipped only when nothing at all is pending.
        long flag = dirtyFlags & 2047L;
        if (flag != 0) {

            if ((dirtyFlags & 1537L) != 0) {
                // A null view model gives a null observable. The registration under id 0 is then
                // dropped and the box reads as unchecked.
                ObservableBoolean yellow = viewModel != null ? viewModel.getYellow() : null;

                // Registering under id 0 is what routes later changes of this observable to
                // onChangeYellow through onFieldChange.
                updateRegistration(0, yellow);

                yellowChecked = yellow != null ? yellow.get() : false;
            }

            if ((dirtyFlags & 1538L) != 0) {
                ObservableBoolean orange = viewModel != null ? viewModel.getOrange() : null;

                updateRegistration(1, orange);

                orangeChecked = orange != null ? orange.get() : false;
            }

            if ((dirtyFlags & 1540L) != 0) {
                ObservableBoolean black = viewModel != null ? viewModel.getBlack() : null;

                updateRegistration(2, black);

                blackChecked = black != null ? black.get() : false;
            }

            if ((dirtyFlags & 1544L) != 0) {
                ObservableBoolean purple = viewModel != null ? viewModel.getPurple() : null;

                updateRegistration(3, purple);

                purpleChecked = purple != null ? purple.get() : false;
            }

            if ((dirtyFlags & 1552L) != 0) {
                ObservableBoolean brown = viewModel != null ? viewModel.getBrown() : null;

                updateRegistration(4, brown);

                brownChecked = brown != null ? brown.get() : false;
            }

            if ((dirtyFlags & 1568L) != 0) {
                ObservableBoolean gray = viewModel != null ? viewModel.getGray() : null;

                updateRegistration(5, gray);

                grayChecked = gray != null ? gray.get() : false;
            }

            if ((dirtyFlags & 1600L) != 0) {
                ObservableBoolean red = viewModel != null ? viewModel.getRed() : null;

                updateRegistration(6, red);

                redChecked = red != null ? red.get() : false;
            }

            if ((dirtyFlags & 1664L) != 0) {
                ObservableBoolean darkBlue = viewModel != null ? viewModel.getDarkBlue() : null;

                updateRegistration(7, darkBlue);

                darkBlueChecked = darkBlue != null ? darkBlue.get() : false;
            }

            if ((dirtyFlags & 1792L) != 0) {
                ObservableBoolean lightBlue = viewModel != null ? viewModel.getLightBlue() : null;

                updateRegistration(8, lightBlue);

                lightBlueChecked = lightBlue != null ? lightBlue.get() : false;
            }

        }

        // Listeners are attached only on a full rebind; they are final fields, so later passes
        // have nothing new to attach.
        if ((dirtyFlags & 1024L) != 0) {

            this.closeIcon.setOnClickListener(this.clearListener);

            this.yellowCheck.setOnClickListener(this.yellowListener);

            this.blackCheck.setOnClickListener(this.blackListener);

            this.darkBlueCheck.setOnClickListener(this.darkBlueListener);

            this.lightBlueCheck.setOnClickListener(this.lightBlueListener);

            this.brownCheck.setOnClickListener(this.brownListener);

            this.grayCheck.setOnClickListener(this.grayListener);

            this.orangeCheck.setOnClickListener(this.orangeListener);

            this.purpleCheck.setOnClickListener(this.purpleListener);

            this.redCheck.setOnClickListener(this.redListener);

        }

        // Each setChecked runs under the same mask that re-read its value, so a box is never set
        // from the false default of a colour that was not read in this pass.
        flag = dirtyFlags & 1537L;
        if (flag != 0) {

            this.yellowCheck.setChecked(yellowChecked);

        }

        if ((dirtyFlags & 1540L) != 0) {

            this.blackCheck.setChecked(blackChecked);

        }

        if ((dirtyFlags & 1664L) != 0) {

            this.darkBlueCheck.setChecked(darkBlueChecked);

        }

        if ((dirtyFlags & 1792L) != 0) {

            this.lightBlueCheck.setChecked(lightBlueChecked);

        }

        if ((dirtyFlags & 1552L) != 0) {

            this.brownCheck.setChecked(brownChecked);

        }

        if ((dirtyFlags & 1568L) != 0) {

            this.grayCheck.setChecked(grayChecked);

        }

        if ((dirtyFlags & 1538L) != 0) {

            this.orangeCheck.setChecked(orangeChecked);

        }

        if ((dirtyFlags & 1544L) != 0) {

            this.purpleCheck.setChecked(purpleChecked);

        }

        if ((dirtyFlags & 1600L) != 0) {

            this.redCheck.setChecked(redChecked);

        }

    }

    /**
     * True while any bit is set, including the view-model and full-rebind bits.
     */
    @Override
    public boolean hasPendingBindings() {

        synchronized (this) {

            return this.dirtyFlags != 0L;

        }

    }

    /**
     * This assigns rather than ORs, so earlier bits are replaced by the full-rebind bit; no work
     * is lost because every mask includes 1024.
     */
    @Override
    public void invalidateAll() {

        synchronized (this) {

            this.dirtyFlags = 1024L;

        }

        requestRebind();

    }

    static {

        // The sheet has no included layouts, so mapBindings receives null for them.
        includes = null;

        viewsWithIds = new SparseIntArray();

        // The title is located by its id and placed in slot 11, the TextView that is passed to the
        // superclass constructor.
        viewsWithIds.put(R.id.tv_title, 11);

    }

    // Bits 0-8: one per colour observable, bit 9: view model, bit 10: full rebind
    private long dirtyFlags;

    private final ImageView closeIcon;

    private final CheckedTextView yellowCheck;

    private final CheckedTextView blackCheck;

    private final CheckedTextView darkBlueCheck;

    private final CheckedTextView lightBlueCheck;

    private final CheckedTextView brownCheck;

    private final CheckedTextView grayCheck;

    private final CheckedTextView orangeCheck;

    private final CheckedTextView purpleCheck;

    private final CheckedTextView redCheck;

    /**
     * Attached to closeIcon with index 1.
     */
    private final View.OnClickListener clearListener;

    private final View.OnClickListener redListener;

    private final View.OnClickListener orangeListener;

    private final View.OnClickListener brownListener;

    private final View.OnClickListener lightBlueListener;

    private final View.OnClickListener blackListener;

    private final View.OnClickListener yellowListener;

    private final View.OnClickListener purpleListener;

    private final View.OnClickListener grayListener;

    private final View.OnClickListener darkBlueListener;

}
