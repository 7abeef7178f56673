/*
 * Abstract binding that exposes the overlay, a TouchImageView, the left, right and bottom panels
 * and an included toolbar binding. It also keeps a protected PhotoUploadViewModel slot for
 * subclasses.
 */
package com.selvevan.grizzly.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.view.TouchImageView;
import com.selvevan.grizzly.viewmodel.PhotoUploadViewModel;

public abstract class PhotoOverlayBinding extends ViewDataBinding {

    public final View overlay;
    public final TouchImageView photoView;
    public final View leftPanel;
    public final View rightPanel;
    public final View bottomPanel;
    public final ToolbarBinding4 toolbar;
    protected PhotoUploadViewModel viewModel;

    /**
     * headerLayout and footerLayout are accepted but not stored, so they cannot be reached through
     * this binding.
     */
    protected PhotoOverlayBinding(Object _bindingComponent, View _root, int _localFieldCount, View overlay, TouchImageView photoView, View leftPanel, View rightPanel, View bottomPanel, LinearLayout headerLayout, RelativeLayout footerLayout, ToolbarBinding4 toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.overlay = overlay;
        this.photoView = photoView;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.bottomPanel = bottomPanel;
        this.toolbar = toolbar;
    }

}
