/*
 * Abstract binding that exposes a StatefulLayout and keeps a SignUpListener and a
 * RegistrationViewModel for subclasses to set. Of the views passed to the constructor, only the
 * state layout is stored.
 */
package com.selvevan.grizzly.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.activity.SignUpListener;
import com.selvevan.grizzly.view.StatefulLayout;
import com.selvevan.grizzly.viewmodel.RegistrationViewModel;

public abstract class StatefulToolbarBinding extends ViewDataBinding {
    public final StatefulLayout stateLayout;
    protected SignUpListener activity;
    protected RegistrationViewModel viewModel;

    protected StatefulToolbarBinding(Object obj, View view, int fieldCount, StatefulLayout stateLayout, Toolbar toolbar) {
        super(obj, view, fieldCount);
        this.stateLayout = stateLayout;
    }
}
