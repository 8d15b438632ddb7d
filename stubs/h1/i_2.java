// Stand-in for Google Play Billing's BillingResult (com.android.billingclient.api.BillingResult), under
// the minified name the app calls.
package h1;

public class i_2 {
    /** responseCode: 0 OK, 1 USER_CANCELED, -1 SERVICE_DISCONNECTED. */
    public int a;

    public i_2(int responseCode) {
        a = responseCode;
    }

    @Override
    public String toString() {
        return "Response Code: " + a;
    }
}
