/*
 * Stand-in for the Play Billing consume listener (ConsumeResponseListener; the shrunk name V.f_2
 * as BillingManager implements it; see com.android.billingclient.api.BillingClient).
 */
package V;

import com.android.billingclient.api.BillingResult;

public interface f_2 {
    void a(BillingResult result, String purchaseToken);
}
