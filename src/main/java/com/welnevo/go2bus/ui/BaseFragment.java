/*
 * Base fragment that, on attach, gets the BottomNavigationViewModel from its host activity and
 * calls the subclass's resetViews() whenever its view is torn down.
 */
package com.welnevo.go2bus.ui;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.welnevo.go2bus.ui.bottomnavigation.BottomNavigationViewModel;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseFragment extends Fragment {
    public BottomNavigationViewModel bottomNavigationViewModel;


    /**
     * Invoked from onDestroyView, so implementations may run several times over one fragment's
     * life, once per view teardown.
     */
    public abstract void resetViews();

    public final BottomNavigationViewModel getBottomNavigationViewModel() {
        BottomNavigationViewModel viewModel = this.bottomNavigationViewModel;

        // Reading the view model before onAttach has set it throws instead of returning null.
        if (this.bottomNavigationViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bottomNavigationViewModel");
            throw null;
        }

        return viewModel;
    }

    public void onAttach(Context context) {

        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        FragmentActivity activity = this.getActivity();
        // If getActivity() returns null the field stays unset and getBottomNavigationViewModel() throws.
        if (activity != null) {
            // The provider is keyed on the activity, so every fragment attached to the same
            // activity receives the same view model instance.
            ViewModel viewModel = ViewModelProviders.of(activity).get(BottomNavigationViewModel.class);
            Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProviders.of(ac…ionViewModel::class.java)");
            this.bottomNavigationViewModel = (BottomNavigationViewModel) viewModel;
        }
    }

    public void onDestroyView() {
        super.onDestroyView();
        // Each subclass's resetViews() runs after super.onDestroyView().
        this.resetViews();
    }

    public BaseFragment() {

    }
}
