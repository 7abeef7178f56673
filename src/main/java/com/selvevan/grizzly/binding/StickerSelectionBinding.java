/*
 * Abstract ViewDataBinding base that holds a StickerItem for subclasses such as
 * StickerPreviewBinding. Its constructor only forwards the component, root and field count.
 */
package com.selvevan.grizzly.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.item.StickerItem;

public abstract class StickerSelectionBinding extends ViewDataBinding {


    protected StickerItem viewModel;
    protected StickerSelectionBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount
        );
    }

}
