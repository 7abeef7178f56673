/*
 * Abstract binding base holding a square frame layout, a plain activity reference and a bindable
 * EncounterProfileItem, which getController hands to callers.
 */
package com.selvevan.grizzly.binding;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.encounterprofile.EncounterProfileItem;
import com.selvevan.grizzly.view.SquareFrameLayout;

public abstract class SquareFrameBinding extends ViewDataBinding {
    @NonNull
    public final SquareFrameLayout frame;

    protected Activity activity;
    @Bindable
    protected EncounterProfileItem controller;

    protected SquareFrameBinding(Object _bindingComponent, View _root, int _localFieldCount, SquareFrameLayout frame) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frame = frame;
    }

    /**
     * Returns the field as it stands, which is null until it is assigned.
     */
    public EncounterProfileItem getController() {
        return controller;
    }
}
