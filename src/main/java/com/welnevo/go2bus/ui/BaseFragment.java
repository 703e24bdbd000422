package com.welnevo.go2bus.ui;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.d;
import androidx.lifecycle.a0;
import androidx.lifecycle.d0;

import com.welnevo.go2bus.ui.bottomnavigation.BottomNavigationViewModel;

import l.i0.d.k_2;

public abstract class BaseFragment extends Fragment {
    public BottomNavigationViewModel bottomNavigationViewModel;


    public abstract void resetViews();

    public final BottomNavigationViewModel getBottomNavigationViewModel() {
        BottomNavigationViewModel viewModel = this.bottomNavigationViewModel;

        // Throws instead of returning null if the field was never set.
        if (this.bottomNavigationViewModel == null) {
            k_2.c("bottomNavigationViewModel");
            throw null;
        }

        return viewModel;
    }

    public void a(Context context) {

        k_2.b(context, "context");
        super.a(context);
        d activity = this.q();
        // If q() returns null the field stays unset and getBottomNavigationViewModel() throws.
        if (activity != null) {
            a0 viewModel = d0.a(activity).a(BottomNavigationViewModel.class);
            k_2.a(viewModel, "ViewModelProviders.of(ac…ionViewModel::class.java)");
            this.bottomNavigationViewModel = (BottomNavigationViewModel) viewModel;
        }
    }

    public void i0() {
        super.i0();
        // Each subclass's resetViews() runs after super.i0().
        this.resetViews();
    }

    public BaseFragment() {

    }
}
