// Stand-in for Google Play Billing's AcknowledgePurchaseResponseListener, under the minified name the app calls.
package h1;

public interface b_2 {
    void a(i_2 billingResult);
}
