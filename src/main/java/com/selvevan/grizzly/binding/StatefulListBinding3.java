/*
 * Abstract data-binding base for a list screen with an included toolbar binding, a RecyclerView
 * and a StatefulLayout. The constructor sets each of these as a public final field.
 */
package com.selvevan.grizzly.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selvevan.grizzly.view.StatefulLayout;
import com.selvevan.grizzly.viewmodel.FacebookAlbumFragment;

public abstract class StatefulListBinding3 extends ViewDataBinding {
  /**
   * The FacebookAlbumFragment view model; StatefulListFragmentBinding sets it in setViewModel and
   * reads it when binding and on clicks.
   */
  protected FacebookAlbumFragment mToolbar;

  public final ToolbarBinding4 toolbarBinding;

  public final RecyclerView recyclerView;

  public final StatefulLayout statefulLayout;

  protected StatefulListBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      ToolbarBinding4 toolbarBinding, RecyclerView recyclerView, StatefulLayout statefulLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbarBinding = toolbarBinding;
    this.recyclerView = recyclerView;
    this.statefulLayout = statefulLayout;
  }
}
