/*
 * Stand-in for the Play Billing product details listener (ProductDetailsResponseListener; the
 * shrunk name V.h_2 as BillingManager implements it; see com.android.billingclient.api.BillingClient).
 */
package V;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;

import java.util.List;

public interface h_2 {
    void a(BillingResult result, List<ProductDetails> productDetails);
}
