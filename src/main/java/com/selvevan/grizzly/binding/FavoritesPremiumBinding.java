/*
 * Abstract binding base that exposes one Button, which a subclass constructor passes in, and
 * forwards the component, root and local field count to ViewDataBinding.
 */
package com.selvevan.grizzly.binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FavoritesPremiumBinding extends ViewDataBinding {

    @NonNull
    public final Button button;

    protected FavoritesPremiumBinding(Object _bindingComponent, View _root, int _localFieldCount, Button button) {
        super(_bindingComponent, _root, _localFieldCount);

        this.button = button;
    }
}
