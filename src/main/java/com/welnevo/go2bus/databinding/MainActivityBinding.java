/*
 * Exposes the main screen's root LinearLayout as container for callers of this layout's binding.
 */
package com.welnevo.go2bus.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class MainActivityBinding extends ViewDataBinding {
  public final LinearLayout container;

  /**
   * The frame layout argument is accepted, but only container is kept as a field.
   */
  protected MainActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout mainActivityContainer, LinearLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }
}
