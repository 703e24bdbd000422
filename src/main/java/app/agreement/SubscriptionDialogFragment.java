/*
 * Lists subscription products from Google Play Billing in a bottom sheet and starts the purchase
 * flow for the one tapped. The BillingClient is handed over by newInstance and must be set before
 * onViewCreated runs. That method connects the client, queries the three subscription IDs as type
 * "subs", sorts the results by price and hands them to the adapter. Each row's click listener
 * calls selectListener, which launches the billing flow and then dismisses the sheet. onDetach
 * clears the listener, so taps after that do nothing.
 */
package app.agreement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welnevo.go2bus.R;
import app.map.icon.ViewIds;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SubscriptionDialogFragment extends BottomSheetDialogFragment {

    /**
     * Product IDs sent in the details query; only IDs the store returns details for appear in the
     * list.
     */
    private final List<String> subscriptionIds = Arrays.asList("subscription_1", "subscription_3", "subscription_12");
    private BillingClient billingClient;
    /**
     * Builds the flow parameters from the tapped SkuDetails and launches them on the activity
     * current at tap time.
     */
    private SubscriptionSelectListener selectListener =
            sub -> {
                BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
                builder.setSkuDetails(sub);
                BillingFlowParams flowParams = builder.build();
                billingClient.launchBillingFlow(getActivity(), flowParams);
            };

    private SkuDetailsParams buildSkuQuery() {
        SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
        builder.setSkusList(subscriptionIds);
        // "subs" is the billing library's subscription product type, matching
        // BillingClient.SkuType.SUBS.
        builder.setType("subs");
        return builder.build();
    }

    public static SubscriptionDialogFragment newInstance(BillingClient billingClient) {
        SubscriptionDialogFragment fragment = new SubscriptionDialogFragment();
        // Set on a plain field, not in the fragment arguments.
        fragment.billingClient = billingClient;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_subscription_list_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        final RecyclerView subRv = view.findViewById(ViewIds.subscriptionDialog_rv_list);
        subRv.setLayoutManager(new LinearLayoutManager(getContext()));
        subRv.setAdapter(new SubscriptionAdapter());

        // The connection is started each time the view is created; the empty disconnect callback
        // makes no attempt to reconnect.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {

            }

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Response code 0 is BillingResponseCode.OK; on any other code no details query is
                // made and the list stays empty.
                if (billingResult.getResponseCode() == 0) {
                    billingClient.querySkuDetailsAsync(buildSkuQuery(),
                            (responseCode, skuDetails) -> {
                                // A failed query or a null list leaves the adapter with its empty
                                // list.
                                if (responseCode.getResponseCode() == 0 && skuDetails != null) {
                                    // Sorts the returned list in place, ascending by the long from
                                    // getPriceAmountMicros(), so the display order does not depend on the order the
                                    // store returns.
                                    Collections.sort(skuDetails,
                                            (sku1, sku2) -> Long.compare(sku1.getPriceAmountMicros(), sku2.getPriceAmountMicros()));

                                    ((SubscriptionAdapter) subRv.getAdapter()).setItems(skuDetails);
                                }
                            });
                }
            }
        });
    }

    @Override
    public void onDetach() {
        // Cleared so that holders still on screen cannot start a purchase after onDetach.
        selectListener = null;
        super.onDetach();
    }

    private class SubscriptionAdapter extends RecyclerView.Adapter<SubscriptionHolder> {

        /**
         * Starts empty, so the list shows no rows until setItems is called.
         */
        private List<SkuDetails> items = new ArrayList<>();

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(SubscriptionHolder holder, int position) {
            final SkuDetails item = items.get(position);
            // Removes only the first parenthesised part of the title, matched lazily: for example
            // "Pro (Some App) (x)" becomes "Pro  (x)", with the spaces around the removed part
            // kept.
            holder.nameView.setText(item.getTitle().replaceFirst("\\(.*?\\)", ""));
            holder.descriptionView.setText(item.getDescription());
            holder.priceView.setText(item.getPrice());
            // Set on every bind because holders are recycled; the click listener reads this field
            // at tap time, so it always names the row now shown.
            holder.subscription = item;
        }

        void setItems(List<SkuDetails> items) {
            // Keeps the given list itself, here the sorted list from the query callback, and
            // redraws every row.
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public SubscriptionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SubscriptionHolder(LayoutInflater.from(parent.getContext()), parent);
        }
    }

    private class SubscriptionHolder extends RecyclerView.ViewHolder {

        final TextView nameView;
        final TextView descriptionView;
        final TextView priceView;

        SkuDetails subscription;

        SubscriptionHolder(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.fragment_subscription_list_dialog_item, parent, false));
            nameView = itemView.findViewById(ViewIds.subscription_tv_name);
            descriptionView = itemView.findViewById(ViewIds.subscription_tv_description);
            priceView = itemView.findViewById(ViewIds.subscription_tv_price);

            // Attached once per holder in the constructor, so it reads the current subscription
            // and selectListener fields rather than values captured at creation.
            itemView.findViewById(ViewIds.subscription_container).setOnClickListener(
                    v -> {
                        // A tap after the listener was cleared does nothing, and dismiss is not called.
                        if (selectListener != null) {
                            selectListener.onSubscriptionSelected(subscription);
                            dismiss();
                        }
                    });


        }
    }

    public interface SubscriptionSelectListener {
        void onSubscriptionSelected(SkuDetails subscription);
    }
}
