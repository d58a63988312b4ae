/*
 * Stand-in for the Play Billing purchase flow parameters (see BillingClient): the products to buy.
 */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class BillingFlowParams {
    public static class ProductDetailsParams {
        public static class Builder {
            private ProductDetails details;
            private String offerToken;

            /** setProductDetails */
            public Builder c(ProductDetails details) {
                this.details = details;
                return this;
            }

            /** setOfferToken */
            public Builder b(String offerToken) {
                this.offerToken = offerToken;
                return this;
            }

            public ProductDetailsParams a() {
                // Builds without product details; the library's build() throws when they are
                // missing.
                return new ProductDetailsParams(details, offerToken);
            }
        }

        final ProductDetails details;
        final String offerToken;

        ProductDetailsParams(ProductDetails details, String offerToken) {
            this.details = details;
            this.offerToken = offerToken;
        }

        /** newBuilder */
        public static Builder a() {
            return new Builder();
        }
    }

    public static class Builder {
        private final List<ProductDetailsParams> products = new ArrayList<ProductDetailsParams>();

        /** setProductDetailsParamsList */
        public Builder b(List<ProductDetailsParams> products) {
            this.products.addAll(products);
            return this;
        }

        public BillingFlowParams a() {
            return new BillingFlowParams(products);
        }
    }

    final List<ProductDetailsParams> products;

    BillingFlowParams(List<ProductDetailsParams> products) {
        this.products = products;
    }

    /** newBuilder */
    public static Builder a() {
        return new Builder();
    }
}
