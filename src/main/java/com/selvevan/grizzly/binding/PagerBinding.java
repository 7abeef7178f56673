/*
 * Base binding for a PhotosViewModel screen that exposes the add-photo floating button, a vertical
 * pager, its page indicator and a stateful container.
 */
package com.selvevan.grizzly.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.selvevan.grizzly.view.StatefulLayout;
import com.selvevan.grizzly.view.VerticalViewPager;
import com.selvevan.grizzly.view.ViewPagerIndicator;
import com.selvevan.grizzly.viewmodel.PhotosViewModel;

public abstract class PagerBinding extends ViewDataBinding {

  protected PhotosViewModel viewModel;
  public final FloatingActionButton floatingButton;
  public final VerticalViewPager pager;
  public final ViewPagerIndicator pagerIndicator;
  public final StatefulLayout statefulLayout;

  /**
   * The argument names differ from the fields: addPhotoButton becomes floatingButton, and
   * indicator becomes pagerIndicator.
   */
  protected PagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton addPhotoButton, VerticalViewPager pager, ViewPagerIndicator indicator,
      StatefulLayout statefulLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.floatingButton = addPhotoButton;
    this.pager = pager;
    this.pagerIndicator = indicator;
    this.statefulLayout = statefulLayout;
  }

}
