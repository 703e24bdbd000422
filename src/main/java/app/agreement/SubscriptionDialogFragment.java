package app.agreement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.map.icon.LayoutRes;
import app.ViewIds;

import com.android.billingclient.api.d;
import com.android.billingclient.api.f;
import com.android.billingclient.api.g_2;
import com.android.billingclient.api.h_2;
import com.android.billingclient.api.m_2;
import com.android.billingclient.api.n_2;
import com.google.android.material.bottomsheet.b;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Lists the subscription products and starts a purchase for the one that is tapped.
 */
public class SubscriptionDialogFragment extends b {

    /**
     * Only these ids are queried. Their order here is irrelevant because the results are sorted.
     */
    private final List<String> subscriptionIds = Arrays.asList("subscription_1", "subscription_3", "subscription_12");
    private d billingClient;
    private SubscriptionSelectListener selectListener =
            sub -> {
                g_2.b builder = g_2.j();
                builder.a(sub);
                g_2 flowParams = builder.a();
                billingClient.a(q(), flowParams);
            };

    private n_2 buildSkuQuery() {
        n_2.b builder = n_2.c();
        builder.a(subscriptionIds);
        // "subs" is the Play Billing product type for subscriptions, matching the ids above.
        builder.a("subs");
        return builder.a();
    }

    public static SubscriptionDialogFragment newInstance(d billingClient) {
        SubscriptionDialogFragment fragment = new SubscriptionDialogFragment();
        // billingClient is set only here, and onViewCreated uses it without a check.
        fragment.billingClient = billingClient;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.fragment_subscription_list_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        final RecyclerView subRv = view.findViewById(ViewIds.subscriptionDialog_rv_list);
        subRv.setLayoutManager(new LinearLayoutManager(y()));
        subRv.setAdapter(new SubscriptionAdapter());

        billingClient.a(new f() {
            @Override
            public void a() {

            }

            @Override
            public void a(h_2 billingResult) {
                // 0 is the Play Billing success code. Products are queried only after the
                // connection reports it.
                if (billingResult.a() == 0) {
                    billingClient.a(buildSkuQuery(),
                            (responseCode, skuDetails) -> {
                                if (responseCode.a() == 0 && skuDetails != null) {
                                    // Sorts the returned list in place, ascending by the long from
                                    // b(), so the display order does not depend on the order the
                                    // store returns.
                                    Collections.sort(skuDetails,
                                            (sku1, sku2) -> Long.compare(sku1.b(), sku2.b()));

                                    ((SubscriptionAdapter) subRv.getAdapter()).setItems(skuDetails);
                                }
                            });
                }
            }
        });
    }

    @Override
    public void j0() {
        // Cleared so that holders still on screen cannot start a purchase after j0.
        selectListener = null;
        super.j0();
    }

    private class SubscriptionAdapter extends RecyclerView.g_2<SubscriptionHolder> {

        private List<m_2> items = new ArrayList<>();

        @Override
        public int a() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(SubscriptionHolder holder, int position) {
            final m_2 item = items.get(position);
            // Removes the first parenthesised part only, and non-greedily. For example, "Year (x)
            // (y)" becomes "Year  (y)".
            holder.nameView.setText(item.g().replaceFirst("\\(.*?\\)", ""));
            holder.descriptionView.setText(item.a());
            holder.priceView.setText(item.c());
            holder.subscription = item;
        }

        void setItems(List<m_2> items) {
            // The list is kept by reference and arrives already sorted.
            this.items = items;
            l();
        }

        @Override
        public SubscriptionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SubscriptionHolder(LayoutInflater.from(parent.getContext()), parent);
        }
    }

    private class SubscriptionHolder extends RecyclerView.d0 {

        final TextView nameView;
        final TextView descriptionView;
        final TextView priceView;

        m_2 subscription;

        SubscriptionHolder(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(LayoutRes.fragment_subscription_list_dialog_item, parent, false));
            nameView = c.findViewById(ViewIds.subscription_tv_name);
            descriptionView = c.findViewById(ViewIds.subscription_tv_description);
            priceView = c.findViewById(ViewIds.subscription_tv_price);

            c.findViewById(ViewIds.subscription_container).setOnClickListener(
                    v -> {
                        // A tap after the listener was cleared does nothing, and D0 is not called.
                        if (selectListener != null) {
                            selectListener.onSubscriptionSelected(subscription);
                            D0();
                        }
                    });


        }
    }

    public interface SubscriptionSelectListener {
        void onSubscriptionSelected(m_2 subscription);
    }
}
