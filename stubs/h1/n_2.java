// Stand-in for Google Play Billing's QueryProductDetailsParams (with its Builder and Product), under the
// minified names the app calls.
package h1;

import java.util.List;

public class n_2 {
    public final List<b_2> products;

    public n_2(a_2 builder) {
        // No check, unlike Play's builder, that the list is nonempty and of one type.
        products = builder.products;
    }

    public static class a_2 {
        List<b_2> products;

        /** setProductList */
        @SuppressWarnings("unchecked")
        public a_2 a(w4.c_2 productList) {
            products = productList;
            return this;
        }
    }

    public static class b_2 {
        public final String productId;
        public final String productType;

        b_2(String productId, String productType) {
            this.productId = productId;
            this.productType = productType;
        }

        public static class a_2 {
            /** productId */
            public String a;
            /** productType, "inapp" or "subs" */
            public String b;

            public b_2 a() {
                return new b_2(a, b);
            }
        }
    }
}
