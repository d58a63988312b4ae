/*
 * Stand-in for Play Billing product details (see BillingClient): the product id is its title and
 * description, and it has no price set. A subscription has one offer with one pricing phase.
 */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class ProductDetails {
    public static class OneTimePurchaseOfferDetails {
        /** getFormattedPrice */
        public String a() {
            // Empty text and 0 micros, where Play Billing gives the store's price.
            return "";
        }

        /** getPriceAmountMicros */
        public long b() {
            return 0L;
        }
    }

    public static class PricingPhase {
        /** getFormattedPrice */
        public String a() {
            return "";
        }

        /** getPriceAmountMicros */
        public long b() {
            return 0L;
        }
    }

    public static class PricingPhases {
        private final List<PricingPhase> phases = new ArrayList<PricingPhase>();

        PricingPhases() {
            phases.add(new PricingPhase());
        }

        /** getPricingPhaseList */
        public List<PricingPhase> a() {
            return phases;
        }
    }

    public static class SubscriptionOfferDetails {
        private final String token;

        SubscriptionOfferDetails(String token) {
            this.token = token;
        }

        /** getOfferToken */
        public String a() {
            return token;
        }

        /** getPricingPhases */
        public PricingPhases b() {
            return new PricingPhases();
        }
    }

    private final String productId;
    private final String type;

    ProductDetails(String productId, String type) {
        this.productId = productId;
        this.type = type;
    }

    /** getDescription */
    public String a() {
        // Product id, where Play Billing gives the description.
        return productId;
    }

    /** getTitle */
    public String b() {
        // Product id, where Play Billing gives the title.
        return productId;
    }

    /** getProductId */
    public String d() {
        return productId;
    }

    /** getOneTimePurchaseOfferDetails: null for a subscription. */
    public OneTimePurchaseOfferDetails c() {
        return "inapp".equals(type) ? new OneTimePurchaseOfferDetails() : null;
    }

    /** getSubscriptionOfferDetails: null for an in-app product. */
    public List<SubscriptionOfferDetails> f() {
        if (!"subs".equals(type)) {
            return null;
        }
        List<SubscriptionOfferDetails> offers = new ArrayList<SubscriptionOfferDetails>();
        offers.add(new SubscriptionOfferDetails("offer-" + productId));
        return offers;
    }
}
