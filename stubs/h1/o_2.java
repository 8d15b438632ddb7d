// Stand-in for Google Play Billing's QueryPurchasesParams (with its Builder), under the minified names
// the app calls.
package h1;

public class o_2 {
    public final String productType;

    o_2(String productType) {
        this.productType = productType;
    }

    public static class a_2 {
        /** productType, "inapp" or "subs" */
        public String a;

        public o_2 a() {
            // A null type passes here; Play's builder rejects it.
            return new o_2(a);
        }
    }
}
