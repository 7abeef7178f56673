/*
 * Binds a snap message row to a SnapMessageItem, covering an avatar image, the snap picture and a
 * date line whose visibility depends on the item's text. Two click targets call onRetryClick and
 * onSnapClick. Three observation slots track the item (slot 0), its text field (slot 1) and its
 * date field (slot 2), and their notifications set separate dirty bits. executeBindings combines
 * the bits into masks so each view is redone only when one of its inputs changed, and it
 * re-registers slots 1 and 2 each time it reads those fields.
 */
package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.binding2.BindingAdapters;
import com.selvevan.grizzly.entity.messaging.message.SnapMessageEntity;
import com.selvevan.grizzly.callbacks.IndexedClickListener;
import com.selvevan.grizzly.chat.item.ChatMessageItem;
import com.selvevan.grizzly.chat.item.SnapMessageItem;
import com.selvevan.grizzly.view.SquareImageView;

import java.util.Date;

public class SnapMessageBinding2 extends ImageBinding5 implements IndexedClickListener.IndexedClickCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    // views
    private final LinearLayout root;
    private final LinearLayout detailsLayout;
    private final SquareImageView snapImageView;
    private final TextView dateText;
    // listeners
    private final View.OnClickListener mCallback4;
    private final View.OnClickListener mCallback5;
    /**
     * Bits: 0x1 means the item was set or changed as a whole, 0x2 the text field changed, 0x4 the
     * date field changed, 0x8 item property 14 changed, and 0x10 a full rebind. 0x1f is all of
     * them.
     */
    private long mDirtyFlags = -1L;

    public SnapMessageBinding2(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
    }
    private SnapMessageBinding2(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Binding index 3, an ImageView, is passed to the superclass. The other four indexes are
        // kept in fields here.
        super(bindingComponent, view, 3,
                (ImageView) bindings[3]);
        this.imageView.setTag(null);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.detailsLayout = (LinearLayout) bindings[1];
        this.detailsLayout.setTag(null);
        this.snapImageView = (SquareImageView) bindings[2];
        this.snapImageView.setTag(null);
        this.dateText = (TextView) bindings[4];
        this.dateText.setTag(null);
        setRootTag(view);
        // Id 2 goes with imageView and onRetryClick, and id 1 goes with detailsLayout and
        // onSnapClick, as attached in executeBindings.
        this.mCallback4 = new IndexedClickListener(this, 2);
        this.mCallback5 = new IndexedClickListener(this, 1);
        invalidateAll();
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((SnapMessageItem) object, fieldId);
            case 1 :
                return onChangeText((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeDate((ObservableField<Date>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(SnapMessageItem ViewModel, int fieldId) {
        // Property 14 has its own bit so that the snap URL and the date visibility can be redone
        // without reloading the avatar or the date.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 14) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Runs for slot 1, which executeBindings registers with the item's text field.
     */
    private boolean onChangeText(ObservableField<String> Observable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Runs for slot 2, which executeBindings registers with the item's date field.
     */
    private boolean onChangeDate(ObservableField<Date> Observable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onItemClick(int sourceId, View callbackArg) {
        switch(sourceId) {
            case 1: {
                {
                    boolean were_viewModelNull41 = false;
                    // Both cases copy the model before the null check, so a click with no model
                    // set does nothing.
                    SnapMessageItem viewModel = this.viewModel;

                    were_viewModelNull41 = (viewModel) != (null);
                    if (were_viewModelNull41) {



                        viewModel.onSnapClick();
                    }
                }
                break;
            }
            case 2: {
                {
                    boolean were_viewModelNull40 = false;
                    ChatMessageItem viewModel2 = this.viewModel;

                    were_viewModelNull40 = (viewModel2) != (null);
                    if (were_viewModelNull40) {



                        viewModel2.onRetryClick();
                    }
                }
                break;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (12 == variableId) {
            setViewModel((SnapMessageItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(SnapMessageItem ViewModel) {
        // Only slot 0 is set here. The text and date slots are filled on the next pass, when the
        // new item's fields are read.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String viewModelEntitySnapUrl = null;
        String viewModelAvatarUrl = null;
        boolean textAndroidDatabindingInclededittextTextEntityKey = false;
        ObservableField<String> text = null;
        String textAndroidDatabindingInclededittextTextEntityKeyString = null;
        String viewModelEntityKey = null;
        SnapMessageItem viewModel = this.viewModel;
        Date dateUnbox = null;
        SnapMessageEntity viewModelEntity = null;
        ObservableField<Date> date1 = null;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        if ((dirtyFlags & 0x1fL) != 0) {


                // 0x11 means a new item or a full rebind, since the avatar URL depends on nothing
                // else.
                if ((dirtyFlags & 0x11L) != 0) {
                        if (viewModel != null) {
                                // read viewModel.avatarUrl
                                viewModelAvatarUrl = viewModel.getAvatarUrl();
                        }
                }
                // 0x1b covers a new item, a text change, property 14 or a full rebind, which are
                // all the inputs of the visibility test below.
                if ((dirtyFlags & 0x1bL) != 0) {
                        if (viewModel != null) {
                                // read viewModel.text
                                text = viewModel.getTextObservable();
                                // read viewModel.entity
                                viewModelEntity = viewModel.getEntity();
                        }
                        // Registering on every pass keeps slot 1 on whatever text field the
                        // current item returns.
                        updateRegistration(1, text);

                        if (text != null) {
                                // read viewModel.text.get()
                                textAndroidDatabindingInclededittextTextEntityKeyString = text.get();
                        }

                        // Example for the test that follows: text "abc" with key "abc" gives true.
                        // A null text gives false without calling equals. A non-null text with a
                        // null key also gives false.
                        if (viewModelEntity != null) {
                                // read viewModel.entity.key
                                viewModelEntityKey = viewModelEntity.getKey();
                        }

                        // read viewModel.text.get().equals(viewModel.entity.key)
                        textAndroidDatabindingInclededittextTextEntityKey = ((textAndroidDatabindingInclededittextTextEntityKeyString) != null) ? textAndroidDatabindingInclededittextTextEntityKeyString.equals(viewModelEntityKey) : false;

                        // A text-only change (0x2) fails this 0x19 test, so the snap URL stays
                        // null and the snap image is not reloaded.
                        if ((dirtyFlags & 0x19L) != 0 && viewModelEntity != null) {
                                // read viewModel.entity.snapUrl
                                viewModelEntitySnapUrl = viewModelEntity.getSnapUrl();
                        }
                }
                if ((dirtyFlags & 0x15L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.date
                            date1 = viewModel.getDateObservable();
                        }
                        // As with slot 1, re-registering keeps slot 2 on the current item's date
                        // field.
                        updateRegistration(2, date1);

                        if (date1 != null) {
                            // read viewModel.date.get()
                            dateUnbox = date1.get();
                        }
                }
        }
        // Listeners are attached only in a full rebind. They read this.viewModel at click time, so
        // a new item needs no re-attachment.
        if ((dirtyFlags & 0x10L) != 0) {
            this.imageView.setOnClickListener(this.mCallback4);
            this.detailsLayout.setOnClickListener(this.mCallback5);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            // The avatar is loaded from the avatar URL and refreshed only on model changes
            // or a full rebind.
            BindingAdapters.loadImage(this.imageView, viewModelAvatarUrl);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            BindingAdapters.loadImage(this.snapImageView, viewModelEntitySnapUrl);
        }
        // 0x15 covers a new item, a date field change or a full rebind. A null item or date field
        // passes a null date.
        if ((dirtyFlags & 0x15L) != 0) {
            BindingAdapters.setDate(this.dateText, dateUnbox);
        }
        if ((dirtyFlags & 0x1bL) != 0) {
            // Visibility is redone under 0x1b, independently of the date value, which is set under
            // 0x15.
            BindingAdapters.setVisible(this.dateText, textAndroidDatabindingInclededittextTextEntityKey);
        }
    }
}
