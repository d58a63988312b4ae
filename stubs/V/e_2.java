/*
 * Stand-in for the Play Billing consume parameters (ConsumeParams; the shrunk name V.e_2 as
 * BillingManager calls it; see com.android.billingclient.api.BillingClient).
 */
package V;

public class e_2 {
    public static class Builder {
        private String token;

        /** setPurchaseToken */
        public Builder b(String token) {
            this.token = token;
            return this;
        }

        public e_2 a() {
            // A token never set stays null here; the library's build() throws.
            return new e_2(token);
        }
    }

    /** The purchase token to consume. */
    public final String token;

    e_2(String token) {
        this.token = token;
    }

    /** newBuilder */
    public static Builder b() {
        return new Builder();
    }
}
