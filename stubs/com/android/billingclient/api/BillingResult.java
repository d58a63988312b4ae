/*
 * Stand-in for the Play Billing result (see BillingClient): a response code, 0 OK, 1 cancelled by
 * the user.
 */
package com.android.billingclient.api;

public class BillingResult {
    private final int code;

    BillingResult(int code) {
        this.code = code;
    }

    /** getResponseCode */
    public int b() {
        return code;
    }
}
