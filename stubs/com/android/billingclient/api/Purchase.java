/*
 * Stand-in for a Play Billing purchase (see BillingClient): one product, not yet acknowledged.
 */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class Purchase {
    private final String orderId;
    private final String token;
    private final List<String> products = new ArrayList<String>();
    private final long time;

    Purchase(String orderId, String token, String productId, long time) {
        this.orderId = orderId;
        this.token = token;
        this.products.add(productId);
        this.time = time;
    }

    /** getOrderId */
    public String a() {
        return orderId;
    }

    /** getPurchaseToken */
    public String g() {
        return token;
    }

    /** getOriginalJson */
    public String c() {
        // Built here from the fields; Play Billing returns the store's own JSON.
        return "{\"orderId\":\"" + orderId + "\",\"productId\":\"" + products.get(0) + "\",\"purchaseTime\":" + time
                + ",\"purchaseState\":0,\"purchaseToken\":\"" + token + "\",\"acknowledged\":false}";
    }

    /** getPurchaseTime */
    public long f() {
        return time;
    }

    /** getProducts */
    public List<String> d() {
        return products;
    }

    /** isAcknowledged */
    public boolean i() {
        // Always false; Play Billing reports the real acknowledgement state.
        return false;
    }
}
