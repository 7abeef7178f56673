/*
 * Holds direct references to the views of an app bar layout: an image, a container, the bar
 * itself, a divider, and title and subtitle texts. Callers reach these views without lookups, and
 * concrete subclasses pass in views that have already been found.
 */
package com.selvevan.grizzly.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AppBarBinding extends ViewDataBinding {
    public final android.widget.ImageView imageView;
    public final android.widget.LinearLayout container;
    public final com.google.android.material.appbar.AppBarLayout appBar;
    public final android.view.View divider;
    public final android.widget.TextView titleText;
    public final android.widget.TextView subtitleText;

    protected AppBarBinding(Object bindingComponent, View root, int localFieldCount
            , android.widget.ImageView imageView, android.widget.LinearLayout container
            , com.google.android.material.appbar.AppBarLayout appBar, android.view.View divider
            , TextView titleText, TextView subtitleText) {
        // The base class takes the root view and the number of observed local slots it must track.
        super((Object) bindingComponent, root, localFieldCount);
        this.imageView = imageView;
        this.container = container;
        this.appBar = appBar;
        this.divider = divider;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

}
