/*
 * Declares the typed view handles and the two bindable variables, title and favorite, for the
 * routes screen, and leaves the work of pushing those values onto the views to a concrete
 * subclass. Callers get an instance from inflate, which inflates R.layout.routes_fragment through
 * the data binding library. They then call setTitle and setFavorite to fill the header, and use
 * the public fields to reach the ad banner, container, favorite icon and the two text views
 * directly.
 */
package com.welnevo.go2bus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.welnevo.go2bus.R;
import com.google.android.gms.ads.AdView;

public abstract class RoutesFragmentBinding extends ViewDataBinding {
    public final AdView adView;

    public final LinearLayout container;

    public final AppCompatImageView favoriteIcon;

    public final AppCompatTextView nameView;

    public final AppCompatTextView typeLabel;

    /**
     * Last value given to setTitle; the subclass reads it during its rebinding pass.
     */
    protected String title;

    /**
     * Last value given to setFavorite; it may be null, and the subclass must handle that case.
     */
    protected Boolean favorite;

    protected RoutesFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AdView adView, LinearLayout container, AppCompatImageView favoriteIcon,
        RecyclerView routeList, AppCompatTextView tvArrow, AppCompatTextView typeLabel,
        AppCompatTextView nameView) {
        // The base class records the component, the root view and how many observable local fields
        // this binding tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.container = container;
        this.favoriteIcon = favoriteIcon;
        this.typeLabel = typeLabel;
        this.nameView = nameView;
    }

    public abstract void setTitle(String title);

    public abstract void setFavorite(Boolean favorite);

    /**
     * Uses the process-wide default binding component, for callers that have no custom component
     * to supply.
     */
    public static RoutesFragmentBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RoutesFragmentBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot, Object component) {
        // The returned object is whatever binding the library maps to R.layout.routes_fragment,
        // cast to this type.
        return ViewDataBinding.<RoutesFragmentBinding>inflateInternal(inflater, R.layout.routes_fragment, root, attachToRoot, component);
    }
}
