/*
 * Declares the route info screen's binding. It exposes the ad view, favourite checkbox, variant
 * chips, direction, cost and type texts, the route list and the layouts that the implementation
 * binds. It also holds two variables, the selected variant index and the route info view model.
 * The routeInfoBar and scroll container arguments are accepted but not kept as fields, and inflate
 * builds the binding from route_info_fragment.
 */
package com.welnevo.go2bus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.welnevo.go2bus.R;
import com.welnevo.go2bus.ui.routeinfo.RouteInfoViewModel;
import com.google.android.gms.ads.AdView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.chip.ChipGroup;

public abstract class RouteInfoFragmentBinding extends ViewDataBinding {
  public final AdView adView;

  public final MaterialCheckBox checkBox;

  public final ChipGroup chipGroup;

  public final ConstraintLayout variantLayout;

  public final LinearLayout actionLayout;

  public final ConstraintLayout rootLayout;

  public final RecyclerView routeList;

  public final AppCompatTextView fromText;

  public final AppCompatTextView toText;

  public final AppCompatTextView costText;

  public final AppCompatTextView typeText;

  /**
   * Read in each binding pass and passed to bindSelectedIndex; a null value unboxes to 0.
   */
  protected Integer mSelectedIndex;

  /**
   * Set through setViewModel, which also registers it for observation.
   */
  protected RouteInfoViewModel mViewModel;

  protected RouteInfoFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdView adView, LinearLayout routeInfoBar, MaterialCheckBox checkBox, ChipGroup chipGroup,
      ConstraintLayout variantLayout, LinearLayout actionLayout, ConstraintLayout rootLayout,
      RecyclerView routeList, HorizontalScrollView routeInfoScVariableContainer,
      AppCompatTextView fromText, AppCompatTextView toText, AppCompatTextView costText,
      AppCompatTextView typeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adView = adView;
    this.checkBox = checkBox;
    this.chipGroup = chipGroup;
    // The layout passed as variantLayout is the one bindSelectedIndex acts on.
    this.variantLayout = variantLayout;
    this.actionLayout = actionLayout;
    // rootLayout receives slot 0, the root view, which the implementation tags route_info.
    this.rootLayout = rootLayout;
    this.routeList = routeList;
    this.fromText = fromText;
    this.toText = toText;
    this.costText = costText;
    this.typeText = typeText;
  }

  public abstract void setViewModel(RouteInfoViewModel viewModel);

  public static RouteInfoFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component, which is null unless one has been installed
    // app-wide.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RouteInfoFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // inflateInternal inflates route_info_fragment and returns its binding typed as this class.
    return ViewDataBinding.<RouteInfoFragmentBinding>inflateInternal(inflater, R.layout.route_info_fragment, root, attachToRoot, component);
  }
}
