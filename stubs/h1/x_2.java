// Stand-in for Google Play Billing's PendingPurchasesParams, under the minified name the app calls.
package h1;

public class x_2 {
}
