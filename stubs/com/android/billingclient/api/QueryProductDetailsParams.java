/*
 * Stand-in for the Play Billing product query (see BillingClient): the products asked for.
 */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class QueryProductDetailsParams {
    public static class Product {
        public static class Builder {
            private String id;
            private String type;

            /** setProductId */
            public Builder b(String id) {
                this.id = id;
                return this;
            }

            /** setProductType: "inapp" or "subs" */
            public Builder c(String type) {
                this.type = type;
                return this;
            }

            public Product a() {
                // No check here; Play Billing's build throws when the id or type is missing.
                return new Product(id, type);
            }
        }

        final String id;
        final String type;

        Product(String id, String type) {
            this.id = id;
            this.type = type;
        }

        /** newBuilder */
        public static Builder a() {
            return new Builder();
        }
    }

    public static class Builder {
        private final List<Product> products = new ArrayList<Product>();

        /** setProductList */
        public Builder b(List<Product> products) {
            this.products.addAll(products);
            return this;
        }

        public QueryProductDetailsParams a() {
            // No check here; Play Billing's build throws on an empty list or mixed product types.
            return new QueryProductDetailsParams(products);
        }
    }

    final List<Product> products;

    QueryProductDetailsParams(List<Product> products) {
        this.products = products;
    }

    /** newBuilder */
    public static Builder a() {
        return new Builder();
    }
}
