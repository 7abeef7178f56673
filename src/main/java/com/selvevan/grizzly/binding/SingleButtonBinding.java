/*
 * Abstract ViewDataBinding base whose constructor takes a Button along with the component, root
 * and field count, and forwards those last three to the superclass.
 */
package com.selvevan.grizzly.binding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

public abstract class SingleButtonBinding extends ViewDataBinding {


    protected SingleButtonBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button button
    ) {
        super(_bindingComponent, _root, _localFieldCount
        );
    }

}
