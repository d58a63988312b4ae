/*
 * Stand-in for the Google Play Billing client (com.android.billingclient:billing, shrunk names
 * a(), b()... as BillingManager calls them). Play is not here: the client connects at once, lists
 * every product that is asked for, and answers every purchase unpaid, as cancelled by the user.
 * Only a test's own call of payNextPurchase() makes the next purchase paid; that purchase is then
 * acknowledged and consumed like any other. The launched, acknowledged and consumed purchases are
 * recorded for the tests.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    /** Receives the result of each purchase flow. */
    public interface PurchasesUpdatedListener {
        void onPurchasesUpdated(BillingResult result, List<Purchase> purchases);
    }

    /** Receives the result of an acknowledgement. */
    public interface AcknowledgePurchaseResponseListener {
        void onAcknowledgePurchaseResponse(BillingResult result);
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        /** Enables pending purchases. */
        public Builder b() {
            return this;
        }

        /** Sets the purchases listener. */
        public Builder c(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /** Builds the client. */
        public BillingClient a() {
            // Builds with no listener and without pending purchases enabled; the library's build()
            // throws in either case.
            return new BillingClient(listener);
        }
    }

    /** Product ids of the purchase flows launched, in order. */
    public static final List<String> launched = new ArrayList<String>();
    /** Tokens acknowledged and consumed, in order. */
    public static final List<String> acknowledged = new ArrayList<String>();
    public static final List<String> consumed = new ArrayList<String>();
    private static int paidPurchases = 0;
    private static int orders = 0;

    private final PurchasesUpdatedListener listener;

    BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** Tests only: the next purchase flow is paid. */
    public static synchronized void payNextPurchase() {
        paidPurchases++;
    }

    /** newBuilder(context) */
    public static Builder e(Context context) {
        // The context is ignored here.
        return new Builder();
    }

    /** startConnection: the connection is made at once. */
    public void h(V.d_2 listener) {
        // The listener is called at once on the caller's thread, where the library answers later.
        listener.onBillingSetupFinished(new BillingResult(0));
    }

    /** queryProductDetailsAsync: one product for each one asked for. */
    public void f(QueryProductDetailsParams params, V.h_2 listener) {
        List<ProductDetails> details = new ArrayList<ProductDetails>();
        for (QueryProductDetailsParams.Product product : params.products) {
            details.add(new ProductDetails(product.id, product.type));
        }
        listener.a(new BillingResult(0), details);
    }

    /** launchBillingFlow: unpaid (user cancelled) unless a test paid for it. */
    public BillingResult d(Activity activity, BillingFlowParams params) {
        String productId = params.products.get(0).details.d();
        boolean paid;
        int order;
        synchronized (BillingClient.class) {
            launched.add(productId);
            paid = paidPurchases > 0;
            if (paid) {
                paidPurchases--;
            }
            order = ++orders;
        }
        if (!paid) {
            // The listener runs before launch returns, where the library calls it after the user's
            // choice; no activity is used.
            listener.onPurchasesUpdated(new BillingResult(1), null);
            return new BillingResult(0);
        }
        List<Purchase> purchases = new ArrayList<Purchase>();
        purchases.add(new Purchase("GPA.0000-" + order, "token-" + order, productId, System.currentTimeMillis()));
        listener.onPurchasesUpdated(new BillingResult(0), purchases);
        return new BillingResult(0);
    }

    /** acknowledgePurchase */
    public void a(V.a_2 params, AcknowledgePurchaseResponseListener listener) {
        synchronized (BillingClient.class) {
            acknowledged.add(params.token);
        }
        listener.onAcknowledgePurchaseResponse(new BillingResult(0));
    }

    /** consumeAsync */
    public void b(V.e_2 params, V.f_2 listener) {
        synchronized (BillingClient.class) {
            consumed.add(params.token);
        }
        listener.a(new BillingResult(0), params.token);
    }
}
