/*
 * Stand-in for the Play Billing connection listener (BillingClientStateListener; the shrunk name
 * V.d_2 as BillingManager implements it; see com.android.billingclient.api.BillingClient).
 */
package V;

import com.android.billingclient.api.BillingResult;

public interface d_2 {
    void onBillingServiceDisconnected();

    void onBillingSetupFinished(BillingResult result);
}
