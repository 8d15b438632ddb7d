// Stand-in for Google Play Billing's BillingClientStateListener, under the minified name the app calls.
package h1;

public interface g_2 {
    /** onBillingSetupFinished */
    void a(i_2 billingResult);

    /** onBillingServiceDisconnected */
    void b();
}
