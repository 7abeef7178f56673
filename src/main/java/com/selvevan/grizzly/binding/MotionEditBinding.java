/*
 * Abstract binding for a photo editing screen. It keeps public references to the save button, the
 * photo and sticker lists, the image and zoom views, the MotionView, the included toolbar binding
 * and several panels. It also holds a protected PhotoEditFragment slot for subclasses. All views
 * arrive already resolved through the constructor, and nothing here binds data.
 */
package com.selvevan.grizzly.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selvevan.grizzly.view.TouchImageView;
import com.selvevan.grizzly.view.motionview.MotionView;
import com.selvevan.grizzly.viewmodel.PhotoEditFragment;

public abstract class MotionEditBinding extends ViewDataBinding {

    public final Button saveButton;
    public final RecyclerView photoList;
    public final View topPanel;
    public final TouchImageView photoView;
    public final View bottomPanel;
    public final View cropPanel;
    public final View filterPanel;
    public final ViewFlipper flipper;
    /**
     * This is the binding of an included toolbar layout, not a View, so the toolbar's own views
     * are reached through it.
     */
    public final ToolbarBinding4 toolbar;
    public final MotionView motionView;
    public final View stickerPanel;
    public final TouchImageView zoomView;
    public final View textPanel;
    public final View drawPanel;
    public final View emojiPanel;
    public final RecyclerView stickerList;
    protected PhotoEditFragment mEditViewModel;

    /**
     * Of the views passed in, buttonBar, topBar, panelLayout and overlayLayout are not kept. The
     * parameter button becomes saveButton and thumbnailList becomes stickerList, so callers must
     * pass arguments in exactly this order.
     */
    protected MotionEditBinding(Object _bindingComponent, View _root, int _localFieldCount, Button button, LinearLayout buttonBar, RecyclerView photoList, View topPanel, LinearLayout topBar, TouchImageView photoView, View bottomPanel, View cropPanel, View filterPanel, ViewFlipper flipper, RelativeLayout panelLayout, ToolbarBinding4 toolbar, MotionView motionView, View stickerPanel, RelativeLayout overlayLayout, TouchImageView zoomView, View textPanel, View drawPanel, View emojiPanel, RecyclerView thumbnailList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.saveButton = button;
        this.photoList = photoList;
        this.topPanel = topPanel;
        this.photoView = photoView;
        this.bottomPanel = bottomPanel;
        this.cropPanel = cropPanel;
        this.filterPanel = filterPanel;
        this.flipper = flipper;
        this.toolbar = toolbar;
        this.motionView = motionView;
        this.stickerPanel = stickerPanel;
        this.zoomView = zoomView;
        this.textPanel = textPanel;
        this.drawPanel = drawPanel;
        this.emojiPanel = emojiPanel;
        this.stickerList = thumbnailList;
    }


}
