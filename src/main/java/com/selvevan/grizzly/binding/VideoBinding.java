/*
 * Abstract data-binding base for a video screen bound to a SnapViewFragment. It exposes an
 * ExoMedia VideoView and the included toolbar binding as public final fields set by the
 * constructor.
 */
package com.selvevan.grizzly.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.selvevan.grizzly.viewmodel.SnapViewFragment;

public abstract class VideoBinding extends ViewDataBinding {
  protected SnapViewFragment mViewModel;

  public final VideoView videoView;

  public final ToolbarBinding4 toolbarBinding;

  protected VideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      VideoView videoView, ToolbarBinding4 toolbarBinding) {
    super(_bindingComponent, _root, _localFieldCount);
    this.videoView = videoView;
    this.toolbarBinding = toolbarBinding;
  }
}
