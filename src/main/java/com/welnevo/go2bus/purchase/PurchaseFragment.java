/*
 * Shows the purchase screen. onCreateView inflates the data-binding layout and stores it in
 * binding. onActivityCreated then fetches the PurchaseViewModel, hands it to the binding and makes
 * the toolbar's back arrow pop the back stack. binding must be set before onActivityCreated runs.
 * Views found through findCachedViewById are cached per view and dropped in onDestroyView.
 */
package com.welnevo.go2bus.purchase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.welnevo.go2bus.ViewIds;
import com.welnevo.go2bus.databinding.PurchaseFragmentBinding;
import com.google.android.material.appbar.MaterialToolbar;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PurchaseFragment extends Fragment {
    private PurchaseViewModel viewModel;
    private PurchaseFragmentBinding binding;
    /**
     * Keyed by Integer view id; created lazily on the first lookup and cleared, not nulled, when
     * the view is destroyed.
     */
    private HashMap findViewCache;
    /**
     * Shared instance whose newInstance builds a fresh fragment with no arguments.
     */
    public static final PurchaseFragment.Companion Companion = new PurchaseFragment.Companion((DefaultConstructorMarker)null);

    public void clearFindViewByIdCache() {
        if(this.findViewCache != null) {
            this.findViewCache.clear();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        PurchaseFragmentBinding inflated = PurchaseFragmentBinding.inflate(inflater, container, false);
        Intrinsics.checkExpressionValueIsNotNull(inflated, "PurchaseFragmentBinding.\u2026flater, container, false)");
        this.binding = inflated;
        PurchaseFragmentBinding currentBinding = this.binding;
        // Every read of binding goes through this guard, which throws if the field was never
        // assigned.
        if(currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        return currentBinding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // ViewModelProviders scopes the model to this fragment, so the same PurchaseViewModel is
        // returned across configuration changes.
        ViewModel model = ViewModelProviders.of(this).get(PurchaseViewModel.class);
        Intrinsics.checkExpressionValueIsNotNull(model, "ViewModelProviders.of(th\u2026aseViewModel::class.java)");
        this.viewModel = (PurchaseViewModel)model;
        PurchaseFragmentBinding currentBinding = this.binding;
        if(currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        PurchaseViewModel currentViewModel = this.viewModel;
        if(currentViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }

        // Binds the model to the layout; executePendingBindings below applies it at once instead
        // of on the next frame.
        currentBinding.setViewModel(currentViewModel);
        currentBinding = this.binding;
        if(currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        currentBinding.executePendingBindings();
        ((MaterialToolbar)this.findCachedViewById(ViewIds.purchase_toolbar)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // getFragmentManager can return null once the fragment is detached; the back arrow
                // then does nothing.
                FragmentManager manager = PurchaseFragment.this.getFragmentManager();
                if(manager != null) {
                    manager.popBackStack();
                }

            }
        });
    }

    // Looks up views by id once and keeps them until the view is destroyed.
    public View findCachedViewById(int id) {
        if(this.findViewCache == null) {
            this.findViewCache = new HashMap();
        }

        View view = (View)this.findViewCache.get(Integer.valueOf(id));
        if(view == null) {
            // There is no root before onCreateView or after onDestroyView, so null is returned and
            // nothing is cached.
            View root = this.getView();
            if(root == null) {
                return null;
            }

            View found = root.findViewById(id);
            view = found;
            // A null result is stored too, but get reads it as absent, so that id is searched
            // again on the next call.
            this.findViewCache.put(Integer.valueOf(id), found);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears cached views so a newly inflated layout never gets views from the old one.
        this.clearFindViewByIdCache();
    }

    public static final class Companion {
        public final PurchaseFragment newInstance() {
            return new PurchaseFragment();
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
