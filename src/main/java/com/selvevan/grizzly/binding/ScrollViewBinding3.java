/*
 * Keeps a layout's scroll view as a public field so callers can reach it directly; subclasses pass
 * in the view after finding it under the root.
 */
package com.selvevan.grizzly.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ScrollViewBinding3 extends ViewDataBinding {
    public final android.widget.ScrollView scrollView;

    protected ScrollViewBinding3(Object bindingComponent, View root, int localFieldCount
            , android.widget.ScrollView scrollView, TextView textView) {
        super((Object) bindingComponent, root, localFieldCount);
        this.scrollView = scrollView;
    }

}
