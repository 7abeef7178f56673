/*
 * Abstract binding base that holds a ScrollView and an AppCompatButton from the subclass
 * constructor, plus a protected click listener field for the subclass to fill and apply.
 */
package com.selvevan.grizzly.binding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

public abstract class ScrollViewButtonBindingBase extends ViewDataBinding {

    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final AppCompatButton button;

    protected ScrollViewButtonBindingBase(Object _bindingComponent, View _root, int _localFieldCount, ScrollView scrollView, AppCompatButton button) {
        super(_bindingComponent, _root, _localFieldCount);

        this.scrollView = scrollView;
        this.button = button;
    }
    /**
     * PlaceholderErrorLocationBinding stores this field in setClickListener and sets it on the
     * button during executeBindings.
     */
    protected View.OnClickListener clickListener;
}
