package com.welnevo.go2bus.purchase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.l_2;
import androidx.lifecycle.a0;
import androidx.lifecycle.d0;

import com.welnevo.go2bus.ViewIds;
import com.welnevo.go2bus.databinding.PurchaseFragmentBinding;
import com.google.android.material.appbar.MaterialToolbar;

import java.util.HashMap;

import l.i0.d.g_2;
import l.i0.d.k_2;
import l.m_2;

@m_2(d1 = "\08\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\u0018\0 \u00112\u00020\u0001:\u0001\u0011B\u0005\u00a2\u0006\u0002\u0010\u0002J\u0012\u0010\u0007\u001a\u00020\b2\b\u0010\t\u001a\u0004\u0018\u00010\nH\u0016J&\u0010\u000b\u001a\u0004\u0018\u00010\f2\u0006\u0010\r\u001a\u00020\u000e2\b\u0010\u000f\u001a\u0004\u0018\u00010\u00102\b\u0010\t\u001a\u0004\u0018\u00010\nH\u0016R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082.\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0006X\u0082.\u00a2\u0006\u0002\n\0\u00a8\u0006\u0012", d2 = {"Lcom/welnevo/go2bus/ui/purchase/PurchaseFragment;", "Landroidx/fragment/app/Fragment;", "()V", "binding", "Lcom/welnevo/go2bus/databinding/PurchaseFragmentBinding;", "viewModel", "Lcom/welnevo/go2bus/ui/purchase/PurchaseViewModel;", "onActivityCreated", "", "savedInstanceState", "Landroid/os/Bundle;", "onCreateView", "Landroid/view/View;", "inflater", "Landroid/view/LayoutInflater;", "container", "Landroid/view/ViewGroup;", "Companion", "app_release"}, mv = {1, 1, 15})
public final class PurchaseFragment extends Fragment {
    private PurchaseViewModel viewModel;
    private PurchaseFragmentBinding binding;
    private HashMap _$_findViewCache;
    public static final PurchaseFragment.Companion Companion = new PurchaseFragment.Companion((g_2)null);

    public void _$_clearFindViewByIdCache() {
        if(this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        k_2.b(inflater, "inflater");
        PurchaseFragmentBinding inflated = PurchaseFragmentBinding.inflate(inflater, container, false);
        k_2.a(inflated, "PurchaseFragmentBinding.\u2026flater, container, false)");
        this.binding = inflated;
        PurchaseFragmentBinding currentBinding = this.binding;
        if(currentBinding == null) {
            k_2.c("binding");
        }

        return currentBinding.c();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        a0 model = d0.a((Fragment)this).a(PurchaseViewModel.class);
        k_2.a(model, "ViewModelProviders.of(th\u2026aseViewModel::class.java)");
        this.viewModel = (PurchaseViewModel)model;
        PurchaseFragmentBinding currentBinding = this.binding;
        if(currentBinding == null) {
            k_2.c("binding");
        }

        PurchaseViewModel currentViewModel = this.viewModel;
        if(currentViewModel == null) {
            k_2.c("viewModel");
        }

        currentBinding.setViewModel(currentViewModel);
        currentBinding = this.binding;
        if(currentBinding == null) {
            k_2.c("binding");
        }

        currentBinding.b();
        ((MaterialToolbar)this._$_findCachedViewById(ViewIds.purchase_toolbar)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                l_2 manager = PurchaseFragment.this.D();
                if(manager != null) {
                    manager.z();
                }

            }
        });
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
        public final PurchaseFragment newInstance() {
            return new PurchaseFragment();
        }

        private Companion() {
        }

        public Companion(g_2 $constructor_marker) {
            this();
        }
    }
}
