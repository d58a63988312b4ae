/*
 * Stand-in for the Play Billing acknowledge parameters (AcknowledgePurchaseParams; the shrunk
 * name V.a_2 as BillingManager calls it; see com.android.billingclient.api.BillingClient).
 */
package V;

public class a_2 {
    public static class Builder {
        private String token;

        /** setPurchaseToken */
        public Builder b(String token) {
            this.token = token;
            return this;
        }

        public a_2 a() {
            // A token never set stays null here; the library's build() throws.
            return new a_2(token);
        }
    }

    /** The purchase token to acknowledge. */
    public final String token;

    a_2(String token) {
        this.token = token;
    }

    /** newBuilder */
    public static Builder b() {
        return new Builder();
    }
}
