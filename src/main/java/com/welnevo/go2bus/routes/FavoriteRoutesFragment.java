package com.welnevo.go2bus.routes;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.a0;
import androidx.lifecycle.d0;
import androidx.lifecycle.t;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welnevo.go2bus.LogUtils;
import com.welnevo.go2bus.ViewIds;
import com.welnevo.go2bus.data.Route;
import com.welnevo.go2bus.databinding.RoutesFragmentBinding;
import com.google.android.gms.ads.AdView;

import java.util.HashMap;
import java.util.List;

import l.i0.d.g_2;
import l.i0.d.k_2;
import l.m_2;

@m_2(d1 = "\08\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\u0018\0 \u00132\u00020\u0001:\u0001\u0013B\u0005\u00a2\u0006\u0002\u0010\u0002J\u0012\u0010\u0007\u001a\u00020\b2\b\u0010\t\u001a\u0004\u0018\u00010\nH\u0016J&\u0010\u000b\u001a\u0004\u0018\u00010\f2\u0006\u0010\r\u001a\u00020\u000e2\b\u0010\u000f\u001a\u0004\u0018\u00010\u00102\b\u0010\t\u001a\u0004\u0018\u00010\nH\u0016J\u001a\u0010\u0011\u001a\u00020\b2\u0006\u0010\u0012\u001a\u00020\f2\b\u0010\t\u001a\u0004\u0018\u00010\nH\u0016R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082.\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0006X\u0082.\u00a2\u0006\u0002\n\0\u00a8\u0006\u0014", d2 = {"Lcom/welnevo/go2bus/ui/routes/FavoriteRoutesFragment;", "Landroidx/fragment/app/Fragment;", "()V", "binding", "Lcom/welnevo/go2bus/databinding/RoutesFragmentBinding;", "routesViewModel", "Lcom/welnevo/go2bus/ui/routes/RoutesViewModel;", "onActivityCreated", "", "savedInstanceState", "Landroid/os/Bundle;", "onCreateView", "Landroid/view/View;", "inflater", "Landroid/view/LayoutInflater;", "container", "Landroid/view/ViewGroup;", "onViewCreated", "view", "Companion", "app_release"}, mv = {1, 1, 15})
public final class FavoriteRoutesFragment extends Fragment {
    private RoutesViewModel routesViewModel;
    private RoutesFragmentBinding binding;
    private HashMap _$_findViewCache;
    public static final FavoriteRoutesFragment.Companion Companion = new FavoriteRoutesFragment.Companion((g_2)null);

    public void _$_clearFindViewByIdCache() {
        if(this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        k_2.b(inflater, "inflater");
        RoutesFragmentBinding inflated = RoutesFragmentBinding.inflate(inflater, container, false);
        k_2.a(inflated, "RoutesFragmentBinding.in\u2026flater, container, false)");
        this.binding = inflated;
        RoutesFragmentBinding currentBinding = this.binding;
        if(currentBinding == null) {
            k_2.c("binding");
        }

        return currentBinding.c();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        k_2.b(view, "view");
        super.onViewCreated(view, savedInstanceState);
        ((RecyclerView)this._$_findCachedViewById(ViewIds.routes_rc_routeList)).setLayoutManager(new GridLayoutManager(this.y(), 6));
        RoutesFragmentBinding currentBinding = this.binding;
        if(currentBinding == null) {
            k_2.c("binding");
        }

        currentBinding.setTitle(this.K().getString(com.welnevo.go2bus.R.string.favorites));
        currentBinding = this.binding;
        if(currentBinding == null) {
            k_2.c("binding");
        }

        currentBinding.setFavorite(Boolean.valueOf(true));
        currentBinding = this.binding;
        if(currentBinding == null) {
            k_2.c("binding");
        }

        currentBinding.b();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Fragment fragment = (Fragment)this;
        String key = l.i0.d.a0.a(FavoriteRoutesFragment.class).toString();
        a0 model = d0.a(fragment).a(key, RoutesViewModel.class);
        k_2.a(model, "ViewModelProviders.of(th\u2026tesViewModel::class.java)");
        this.routesViewModel = (RoutesViewModel)model;
        RecyclerView routeList = (RecyclerView)this._$_findCachedViewById(ViewIds.routes_rc_routeList);
        k_2.a(routeList, "routes_rc_routeList");
        RoutesViewModel currentViewModel = this.routesViewModel;
        if(currentViewModel == null) {
            k_2.c("routesViewModel");
        }

        routeList.setAdapter(currentViewModel.getAdapter());
        currentViewModel = this.routesViewModel;
        if(currentViewModel == null) {
            k_2.c("routesViewModel");
        }

        currentViewModel.getFavorites().a(this.S(), new t<List<Route>>() {
            @Override
            public final void a(List<Route> it) {
                k_2.a(it, "it");
                LogUtils.logIterable(it, "favorite list", null, null, 6, null);
                RoutesViewModel viewModel = FavoriteRoutesFragment.access$getRoutesViewModel$p(FavoriteRoutesFragment.this);
                viewModel.getAdapter().setRoutes(it);
            }
        });
        currentViewModel = this.routesViewModel;
        if(currentViewModel == null) {
            k_2.c("routesViewModel");
        }

        currentViewModel.getSelectedRoute().a(this.S(), new t<Route>() {
            @Override
            public final void a(Route it) {
                RoutesViewModel viewModel = FavoriteRoutesFragment.access$getRoutesViewModel$p(FavoriteRoutesFragment.this);
                viewModel.clearRoute();
                if(it != null) {
                    viewModel = FavoriteRoutesFragment.access$getRoutesViewModel$p(FavoriteRoutesFragment.this);
                    viewModel.openRoute(it);
                }

            }
        });
        AdView adView = (AdView)this._$_findCachedViewById(ViewIds.routes_adView);
        k_2.a(adView, "routes_adView");
        adView.setVisibility(8);
    }

    // Looks up views by id once and keeps them until the view is destroyed.
    public View _$_findCachedViewById(int id) {
        if(this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View)this._$_findViewCache.get(Integer.valueOf(id));
        if(view == null) {
            View root = this.R();
            if(root == null) {
                return null;
            }

            View found = root.findViewById(id);
            view = found;
            this._$_findViewCache.put(Integer.valueOf(id), found);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this._$_clearFindViewByIdCache();
    }

    public static final class Companion {
        public final FavoriteRoutesFragment newInstance() {
            return new FavoriteRoutesFragment();
        }

        private Companion() {
        }

        public Companion(g_2 $constructor_marker) {
            this();
        }
    }

    public static final RoutesViewModel access$getRoutesViewModel$p(FavoriteRoutesFragment $this) {
        RoutesViewModel viewModel = $this.routesViewModel;
        if(viewModel == null) {
            k_2.c("routesViewModel");
        }

        return viewModel;
    }
}
