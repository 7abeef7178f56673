/*
 * Abstract binding base for a layout with a toolbar and a content frame. The constructor receives
 * both views but keeps only the toolbar, in a public field.
 */
package com.selvevan.grizzly.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class PlaceholderBinding extends ViewDataBinding {

    // views
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    protected PlaceholderBinding(Object bindingRef, View view, int localFields,
                                 FrameLayout flContent, Toolbar toolbar) {
        super(bindingRef, view, localFields);


        this.toolbar = toolbar;
    }
}
