// Stand-in for Google Play Billing's ProductDetailsResponseListener, under the minified name the app calls.
package h1;

import java.util.List;

public interface k_2 {
    void a(i_2 billingResult, List<j_2> productDetailsList);
}
