// Stand-in for Google Play Billing's AcknowledgePurchaseParams, under the minified name the app calls.
package h1;

public class a_2 {
    /** purchaseToken */
    public String a;
}
