// Stand-in for Google Play Billing's BillingFlowParams (with its Builder and ProductDetailsParams), under
// the minified names the app calls.
package h1;

import java.util.ArrayList;

/**
 * Builds flow parameters unchecked, unlike Play Billing, which throws on an empty product list or
 * missing product details.
 */
public class h_2 {
    public final ArrayList<b_2> products;

    h_2(ArrayList<b_2> products) {
        this.products = products;
    }

    public static class a_2 {
        /** productDetailsParamsList */
        public ArrayList<b_2> a;

        public h_2 a() {
            return new h_2(a);
        }
    }

    public static class b_2 {
        public final j_2 productDetails;
        public final String offerToken;

        b_2(j_2 productDetails, String offerToken) {
            this.productDetails = productDetails;
            this.offerToken = offerToken;
        }

        public static class a_2 {
            j_2 productDetails;
            /** offerToken */
            public String b;

            /** setProductDetails */
            public a_2 b(j_2 details) {
                productDetails = details;
                return this;
            }

            public b_2 a() {
                return new b_2(productDetails, b);
            }
        }
    }
}
