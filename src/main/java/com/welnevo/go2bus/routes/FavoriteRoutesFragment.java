/*
 * Shows the favorite routes in a six-column grid, reusing the routes layout with a favorites title
 * and favorite flag. onCreateView inflates and stores binding, and onViewCreated sets the grid and
 * those static values. onActivityCreated fetches the RoutesViewModel and gives its adapter to the
 * list. It then observes favorites, which replace the adapter's routes, and selectedRoute, which
 * clears and then opens the chosen route. The banner ad is hidden. routesViewModel is assigned
 * before either observer is registered, so both can read it.
 */
package com.welnevo.go2bus.routes;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welnevo.go2bus.LogUtils;
import com.welnevo.go2bus.ViewIds;
import com.welnevo.go2bus.data.Route;
import com.welnevo.go2bus.databinding.RoutesFragmentBinding;
import com.google.android.gms.ads.AdView;

import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class FavoriteRoutesFragment extends Fragment {
    /**
     * Assigned in onActivityCreated; observers read it through getRoutesViewModel, which throws if
     * it is unset.
     */
    private RoutesViewModel routesViewModel;
    private RoutesFragmentBinding binding;
    private HashMap findViewCache;
    public static final FavoriteRoutesFragment.Companion Companion = new FavoriteRoutesFragment.Companion((DefaultConstructorMarker)null);

    public void clearFindViewByIdCache() {
        if(this.findViewCache != null) {
            this.findViewCache.clear();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        RoutesFragmentBinding inflated = RoutesFragmentBinding.inflate(inflater, container, false);
        Intrinsics.checkExpressionValueIsNotNull(inflated, "RoutesFragmentBinding.in\u2026flater, container, false)");
        this.binding = inflated;
        RoutesFragmentBinding currentBinding = this.binding;
        if(currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        return currentBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        // The cached lookup of the route list below works here because getView now returns the
        // inflated root.
        super.onViewCreated(view, savedInstanceState);
        ((RecyclerView)this.findCachedViewById(ViewIds.routes_rc_routeList)).setLayoutManager(new GridLayoutManager(this.getContext(), 6));
        RoutesFragmentBinding currentBinding = this.binding;
        if(currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        currentBinding.setTitle(this.getResources().getString(com.welnevo.go2bus.R.string.favorites));
        currentBinding = this.binding;
        if(currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        // The shared layout receives the favorites title and favorite flag; executePendingBindings
        // then applies both right away.
        currentBinding.setFavorite(Boolean.valueOf(true));
        currentBinding = this.binding;
        if(currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        currentBinding.executePendingBindings();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Uses an explicit key built from this class's name instead of the default key derived
        // from RoutesViewModel.
        String key = Reflection.getOrCreateKotlinClass(FavoriteRoutesFragment.class).toString();
        ViewModel model = ViewModelProviders.of(this).get(key, RoutesViewModel.class);
        Intrinsics.checkExpressionValueIsNotNull(model, "ViewModelProviders.of(th\u2026tesViewModel::class.java)");
        this.routesViewModel = (RoutesViewModel)model;
        // Found through the view cache, which needs getView to be non-null; by onActivityCreated
        // the view exists.
        RecyclerView routeList = (RecyclerView)this.findCachedViewById(ViewIds.routes_rc_routeList);
        Intrinsics.checkExpressionValueIsNotNull(routeList, "routes_rc_routeList");
        RoutesViewModel currentViewModel = this.routesViewModel;
        if(currentViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("routesViewModel");
        }

        // The adapter belongs to the view model, so it and its routes outlive view recreation.
        routeList.setAdapter(currentViewModel.getAdapter());
        currentViewModel = this.routesViewModel;
        if(currentViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("routesViewModel");
        }

        // Observing with the view lifecycle owner stops updates after onDestroyView and drops the
        // old observer when the view is rebuilt.
        currentViewModel.getFavorites().observe(this.getViewLifecycleOwner(), new Observer<List<Route>>() {
            @Override
            public final void onChanged(List<Route> it) {
                Intrinsics.checkExpressionValueIsNotNull(it, "it");
                // Logs the list under the tag "go2bus", then hands it to the adapter, which
                // replaces its routes.
                LogUtils.logIterable(it, "favorite list", null, "go2bus");
                RoutesViewModel viewModel = FavoriteRoutesFragment.getRoutesViewModel(FavoriteRoutesFragment.this);
                viewModel.getAdapter().setRoutes(it);
            }
        });
        currentViewModel = this.routesViewModel;
        if(currentViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("routesViewModel");
        }

        // clearRoute runs on every change, including a null one; openRoute runs only when a route
        // is present.
        currentViewModel.getSelectedRoute().observe(this.getViewLifecycleOwner(), new Observer<Route>() {
            @Override
            public final void onChanged(Route it) {
                RoutesViewModel viewModel = FavoriteRoutesFragment.getRoutesViewModel(FavoriteRoutesFragment.this);
                viewModel.clearRoute();
                if(it != null) {
                    viewModel = FavoriteRoutesFragment.getRoutesViewModel(FavoriteRoutesFragment.this);
                    viewModel.openRoute(it);
                }

            }
        });
        // GONE rather than INVISIBLE, so the hidden banner takes no layout space on this screen.
        AdView adView = (AdView)this.findCachedViewById(ViewIds.routes_adView);
        Intrinsics.checkExpressionValueIsNotNull(adView, "routes_adView");
        adView.setVisibility(View.GONE);
    }

    // Looks up views by id once and keeps them until the view is destroyed.
    public View findCachedViewById(int id) {
        // Created on the first lookup; onDestroyView clears it but keeps the map.
        if(this.findViewCache == null) {
            this.findViewCache = new HashMap();
        }

        View view = (View)this.findViewCache.get(Integer.valueOf(id));
        if(view == null) {
            View root = this.getView();
            if(root == null) {
                return null;
            }

            View found = root.findViewById(id);
            view = found;
            // A null result is cached too, but get reads it as absent, so that id is searched
            // again on the next call.
            this.findViewCache.put(Integer.valueOf(id), found);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears cached views so views from this layout are not returned once a new one is
        // inflated.
        this.clearFindViewByIdCache();
    }

    public static final class Companion {
        /**
         * Builds a fresh fragment with no arguments; all setup happens in the lifecycle methods
         * above.
         */
        public final FavoriteRoutesFragment newInstance() {
            return new FavoriteRoutesFragment();
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    /**
     * Static accessor the anonymous observers use to read routesViewModel; it throws instead of
     * returning null when the field is unset.
     */
    public static final RoutesViewModel getRoutesViewModel(FavoriteRoutesFragment fragment) {
        RoutesViewModel viewModel = fragment.routesViewModel;
        if(viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("routesViewModel");
        }

        return viewModel;
    }
}
