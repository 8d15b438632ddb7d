// Stand-in for Google Play Billing's PurchasesUpdatedListener, under the minified name the app calls.
package h1;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface m_2 {
    void a(i_2 billingResult, List<Purchase> purchases);
}
