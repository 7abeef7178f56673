/*
 * Draws a listSelector drawable over the whole layout, on top of its children. The drawable's
 * state, hotspot and animations are kept in step with the layout, so a pressed state can show
 * across all of it.
 */
package com.selvevan.grizzly.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Facilitates creating visual pressed state on a linear layout by manually drawing a selector
 * drawable over this view during {@link #draw(Canvas)} and updating the hotspot with
 * {@link #drawableHotspotChanged(float, float)}.
 */
public class SelectorLinearLayout extends LinearLayout {

  private static final int[] LIST_SELECTOR_ATTRS = new int[] { android.R.attr.listSelector };
  private final Drawable selector;

  public SelectorLinearLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SelectorLinearLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    final TypedArray array = context.obtainStyledAttributes(attrs, LIST_SELECTOR_ATTRS, 0, 0);
    selector = array.getDrawable(0);
    array.recycle();

    if (selector != null) {
      // ViewGroups skip draw by default, so the draw override below would not run without this;
      // the callback lets the selector ask for redraws.
      setWillNotDraw(false);
      selector.setCallback(this);
    }
  }

  @Override
  public void draw(Canvas canvas) {
    // Drawn after super.draw so the selector lies over the children.
    super.draw(canvas);

    if (selector != null) {
      selector.setBounds(0, 0, getWidth(), getHeight());
      selector.draw(canvas);
    }
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  @Override
  public void drawableHotspotChanged(float x, float y) {
    // Drawable.setHotspot needs API level 21.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
      return;
    super.drawableHotspotChanged(x, y);
    if (selector != null) {
      selector.setHotspot(x, y);
    }
  }

  @Override
  protected void drawableStateChanged() {
    super.drawableStateChanged();
    if (selector != null && selector.isStateful()) {
      selector.setState(getDrawableState());
    }
  }

  @Override
  public void jumpDrawablesToCurrentState() {
    super.jumpDrawablesToCurrentState();
    if (selector != null) {
      selector.jumpToCurrentState();
    }
  }

  @Override
  protected boolean verifyDrawable(Drawable who) {
    // Accepting the selector here lets its invalidations and scheduled animation frames reach this
    // view.
    return who == selector || super.verifyDrawable(who);
  }

}
