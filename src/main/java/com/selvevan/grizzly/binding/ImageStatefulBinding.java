/*
 * Abstract data-binding base that stores an ImageView, a StatefulLayout and a protected
 * EditPhotosFragment field for subclasses. It performs no binding of its own.
 */
package com.selvevan.grizzly.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.view.StatefulLayout;
import com.selvevan.grizzly.viewmodel.EditPhotosFragment;

public abstract class ImageStatefulBinding extends ViewDataBinding {
    @NonNull
    public final ImageView image;
    @NonNull
    public final StatefulLayout stateLayout;
    protected EditPhotosFragment viewModel;

    /**
     * The nine FrameLayout arguments are accepted but not kept; only the ImageView and the
     * StatefulLayout are stored in fields.
     */
    protected ImageStatefulBinding(final Object obj, final View view, final int localFieldCount, final ImageView image, final FrameLayout frameLayout, final FrameLayout frameLayout2, final FrameLayout frameLayout3, final FrameLayout frameLayout4, final FrameLayout frameLayout5, final FrameLayout frameLayout6, final FrameLayout frameLayout7, final FrameLayout frameLayout8, final FrameLayout frameLayout9, final StatefulLayout stateLayout) {
        super(obj, view, localFieldCount);
        this.image = image;
        this.stateLayout = stateLayout;
    }
}
