package com.welnevo.go2bus.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.welnevo.go2bus.Backable;
import com.welnevo.go2bus.Go2busExtensionsKt;
import com.welnevo.go2bus.ui.widget.BottomSheetController;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.HashMap;

import l.g_2;
import l.i0.d.a0;
import l.i0.d.k_2;
import l.i0.d.v;
import l.i_2;
import l.l0.l_2;
import l.m_2;
import l.z;

@m_2(
        mv = {1, 1, 15},
        d1 = "\0R\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\b\n\u0002\b\u0003\n\u0002\u0010\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0003\b&\u0018\0 (2\u00020\u00012\u00020\u0002:\u0001(B\r\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u00a2\u0006\u0002\u0010\u0005J\u0006\u0010\u001f\u001a\u00020 J\b\u0010!\u001a\u00020 H\u0016J\b\u0010\"\u001a\u00020 H\u0016J\b\u0010#\u001a\u00020 H\u0016J\u0012\u0010$\u001a\u00020 2\b\u0010%\u001a\u0004\u0018\u00010&H\u0016J\b\u0010'\u001a\u00020\u0004H\u0016R!\u0010\u0006\u001a\b\u0012\u0004\u0012\u00020\b0\u00078BX\u0082\u0084\u0002\u00a2\u0006\f\n\u0004\b\u000b\u0010\f\u001a\u0004\b\t\u0010\nR\u0014\u0010\r\u001a\u00020\u000eX\u0096\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\u000f\u0010\u0010R\u001c\u0010\u0011\u001a\u0004\u0018\u00010\u0012X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0013\u0010\u0014\"\u0004\b\u0015\u0010\u0016R\u0012\u0010\u0017\u001a\u00020\u0018X\u00a6\u0004\u00a2\u0006\u0006\u001a\u0004\b\u0019\u0010\u001aR\u0011\u0010\u001b\u001a\u00020\u001c8F\u00a2\u0006\u0006\u001a\u0004\b\u001d\u0010\u001e\u00a8\u0006)",
        d2 = {"Lcom/welnevo/go2bus/ui/BottomSheetFragment;", "Lcom/welnevo/go2bus/ui/BaseFragment;", "Lcom/welnevo/go2bus/Backable;", "withController", "", "(Z)V", "bottomSheetBehavior", "Lcom/google/android/material/bottomsheet/BottomSheetBehavior;", "Landroid/view/View;", "getBottomSheetBehavior", "()Lcom/google/android/material/bottomsheet/BottomSheetBehavior;", "bottomSheetBehavior$delegate", "Lkotlin/Lazy;", "bottomSheetCallback", "Lcom/google/android/material/bottomsheet/BottomSheetBehavior$BottomSheetCallback;", "getBottomSheetCallback", "()Lcom/google/android/material/bottomsheet/BottomSheetBehavior$BottomSheetCallback;", "bottomSheetController", "Lcom/welnevo/go2bus/ui/widget/BottomSheetController;", "getBottomSheetController", "()Lcom/welnevo/go2bus/ui/widget/BottomSheetController;", "setBottomSheetController", "(Lcom/welnevo/go2bus/ui/widget/BottomSheetController;)V", "bottomSheetViewModel", "Lcom/welnevo/go2bus/ui/BottomSheetViewModel;", "getBottomSheetViewModel", "()Lcom/welnevo/go2bus/ui/BottomSheetViewModel;", "state", "", "getState", "()I", "addControlledFragment", "", "collapsedView", "expandedView", "hideView", "onActivityCreated", "savedInstanceState", "Landroid/os/Bundle;", "onBackPressed", "Companion", "app_release"}
)
public abstract class BottomSheetFragment extends BaseFragment implements Backable {
    static final l_2[] $$delegatedProperties = {a0.a(new v(a0.a(BottomSheetFragment.class), "bottomSheetBehavior",
            "getBottomSheetBehavior()Lcom/google/android/material/bottomsheet/BottomSheetBehavior;"))};
    private final g_2 bottomSheetBehavior$delegate;
    private final BottomSheetBehavior.e bottomSheetCallback = new BottomSheetBehavior.e() {
        @Override
        public void a(View bottomSheet, float slideOffset) {

            k_2.b(bottomSheet, "bottomSheet");
            BottomSheetFragment.this.getBottomSheetViewModel().updateBottomSheetOffset(slideOffset);
        }

        @Override
        public void a(View bottomSheet, int newState) {
            k_2.b(bottomSheet, "bottomSheet");
            BottomSheetFragment.this.getBottomSheetViewModel().updateBottomSheetState(newState);
        }
    };
    private BottomSheetController bottomSheetController;
    private HashMap cachedViews;

    static {
        new Companion(null);
    }

    public abstract BottomSheetViewModel getBottomSheetViewModel();

    private final BottomSheetBehavior<View> getBottomSheetBehavior() {
        g_2 delegate = this.bottomSheetBehavior$delegate;
        l_2 property = $$delegatedProperties[0];
        return (BottomSheetBehavior) delegate.getValue();
    }

    public BottomSheetBehavior.e getBottomSheetCallback() {
        return this.bottomSheetCallback;
    }

    // Clears the cached view lookups.
    public void resetViews() {
        if (this.cachedViews != null) {
            this.cachedViews.clear();
        }

    }

    public final BottomSheetController getBottomSheetController() {
        return this.bottomSheetController;
    }

    public final int getState() {
        return this.getBottomSheetBehavior().c();
    }

    @Override
    public boolean onBackPressed() {
        // 5 is the hidden state of the bottom sheet
        if (this.getState() != 5) {
            this.hideView();
            return true;
        } else {
            return false;
        }
    }

    public final void addControlledFragment() {
        Context context = this.y();
        if (context == null) {
            k_2.a();
            throw null;
        }

        k_2.a(context, "context!!");
        this.bottomSheetController = new BottomSheetController(context);
        BottomSheetController controller = this.bottomSheetController;
        if (this.bottomSheetController == null) {
            k_2.a();
            throw null;
        }

        controller.setCallbacks(new l.i0.c.a() {
            @Override
            public Object invoke() {
                BottomSheetFragment.this.collapsedView();
                return z.a;
            }
        }, new l.i0.c.a() {
            @Override
            public Object invoke() {
                BottomSheetFragment.this.hideView();
                return z.a;
            }
        });
        View view = this.R();
        ViewParent parent = view != null ? view.getParent() : null;
        if (!(parent instanceof ViewGroup)) {
            parent = null;
        }

        ViewGroup group = (ViewGroup) parent;
        if (group != null) {
            group.addView(this.bottomSheetController);
        }
    }

    public void collapsedView() {
        View view = this.R();
        if (view != null) {
            Go2busExtensionsKt.collapsedView(view);
        }
    }

    public void hideView() {
        View view = this.R();
        if (view != null) {
            Go2busExtensionsKt.hideView(view);
        }
    }

    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);
        this.getBottomSheetBehavior().a(this.getBottomSheetCallback());
        Bundle arguments = this.w();
        if (arguments != null && arguments.getBoolean("with_controller")) {
            this.addControlledFragment();
        }
    }

    public void i0() {
        super.i0();
        this.resetViews();
    }

    public BottomSheetFragment(boolean withController) {
        this.m(h.h.i.a.a(l.v.a("with_controller", Boolean.valueOf(withController))));
        this.bottomSheetBehavior$delegate = i_2.a(new l.i0.c.a<BottomSheetBehavior<View>>() {
            @Override
            public BottomSheetBehavior<View> invoke() {
                View view = BottomSheetFragment.this.R();
                if (view == null) {
                    k_2.a();
                    throw null;
                }
                return BottomSheetBehavior.b(view);
            }
        });
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(l.i0.d.g_2 constructorMarker) {
            this();

        }
    }
}
