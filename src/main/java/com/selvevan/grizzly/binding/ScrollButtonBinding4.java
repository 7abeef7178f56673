/*
 * Abstract base that exposes a ScrollView and a submit AppCompatButton and has a
 * View.OnClickListener field for subclasses to bind. The constructor stores both views and
 * forwards the component, root and field count to ViewDataBinding.
 */
package com.selvevan.grizzly.binding;

import android.view.View;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

public abstract class ScrollButtonBinding4 extends ViewDataBinding {
    public final ScrollView scrollView;
    public final AppCompatButton submitButton;



    protected View.OnClickListener clickListener;

    protected ScrollButtonBinding4(Object _bindingComponent, View _root, int _localFieldCount
        , ScrollView scrollView
        , AppCompatButton submitButton
    ) {
        super(_bindingComponent, _root, _localFieldCount
        );
        this.scrollView = scrollView;
        this.submitButton = submitButton;
    }

}
