/*
 * Abstract data-binding base that holds a MyProfileItem view model and an Activity for subclasses.
 * It exposes no views and only passes construction arguments to ViewDataBinding.
 */
package com.selvevan.grizzly.binding;

import android.app.Activity;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.encounterprofile.MyProfileItem;

public abstract class ActivityBinding extends ViewDataBinding {

    protected MyProfileItem mViewModel;
    protected Activity mActivity;

    protected ActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
                             ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
