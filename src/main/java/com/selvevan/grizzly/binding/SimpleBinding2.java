/*
 * Abstract data-binding base that keeps an included ToolbarBinding4 as content and declares an
 * EditNoteFragment field for subclasses to set.
 */
package com.selvevan.grizzly.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.viewmodel.EditNoteFragment;

public abstract class SimpleBinding2 extends ViewDataBinding {
    public final ToolbarBinding4 content;

    protected EditNoteFragment viewModel;

    protected SimpleBinding2(Object component, View view, int localFieldCount, ToolbarBinding4 content) {
        super(component, view, localFieldCount);
        this.content = content;
    }
}
