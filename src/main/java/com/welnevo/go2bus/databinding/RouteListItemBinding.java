/*
 * Declares the binding for one route row: it holds the Route to show, exposes no views of its own,
 * and inflates route_list_item.
 */
package com.welnevo.go2bus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.welnevo.go2bus.R;
import com.welnevo.go2bus.data.Route;

public abstract class RouteListItemBinding extends ViewDataBinding {
  /**
   * Set only through setRoute; the binding pass reads the printable name and type from it.
   */
  protected Route mRoute;

  protected RouteListItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setRoute(Route route);

  public static RouteListItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component, which is null unless one has been installed
    // app-wide.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RouteListItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<RouteListItemBinding>inflateInternal(inflater, R.layout.route_list_item, root, attachToRoot, component);
  }
}
