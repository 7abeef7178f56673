/*
 * Abstract ViewDataBinding base that holds a GiphyDetailItem for subclasses. The constructor
 * passes the binding component, root view and local field count through unchanged.
 */
package com.selvevan.grizzly.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.giphy.GiphyDetailItem;

public abstract class ViewModelBinding4 extends ViewDataBinding {


    protected GiphyDetailItem viewModel;
    protected ViewModelBinding4(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount
        );
    }

}
