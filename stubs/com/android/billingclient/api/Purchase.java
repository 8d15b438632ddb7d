// Stand-in for Google Play Billing's Purchase (com.android.billingclient.api.Purchase), with the
// minified member names the app calls.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

public class Purchase {
    /** The purchase JSON (only "acknowledged" is read). */
    public final JSONObject c = new JSONObject();
    final String product;
    final int state;
    final String token;
    final String orderId;

    /** Made only by tests, not yet acknowledged. purchaseState: 1 PURCHASED, 2 PENDING. */
    public Purchase(String product, int purchaseState, String token, String orderId) {
        this.product = product;
        this.state = purchaseState;
        this.token = token;
        this.orderId = orderId;
        try {
            // Play builds a purchase from its order JSON and signature; this JSON holds only
            // acknowledged.
            c.put("acknowledged", false);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** getOrderId */
    public String a() {
        return orderId;
    }

    /** getProducts */
    public List<String> b() {
        return Collections.singletonList(product);
    }

    /** getPurchaseState */
    public int c() {
        return state;
    }

    /** getPurchaseToken */
    public String d() {
        return token;
    }
}
