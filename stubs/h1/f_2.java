// Stand-in for Google Play Billing's BillingClientImpl, under the minified name the app calls. It answers
// unpaid, on the main thread as Play does: products from a small catalogue (the app's default ids; an id
// it does not list gets no product, as Play answers), no purchases, and every billing flow cancelled by
// the user. Only a test's own call (setPurchases, completeNextFlow, catalogue) makes it report a purchase
// or another catalogue.
package h1;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class f_2 extends e_2 {
    /** Products by id; an id not listed gets no product. */
    public static final Map<String, j_2> catalogue = new HashMap<>();
    /** Tokens of acknowledged purchases. */
    public static final List<String> acknowledged = new ArrayList<>();
    static final Map<String, List<Purchase>> owned = new HashMap<>();
    static Purchase nextFlow;

    static {
        reset();
    }

    final m_2 purchasesListener;
    final Handler main = new Handler(Looper.getMainLooper());
    boolean ready;

    public f_2(x_2 pendingPurchasesParams, Context context, m_2 listener, Object unused) {
        purchasesListener = listener;
    }

    /** Test hook: purchase queries of this type ("inapp" or "subs") return these. */
    public static void setPurchases(String productType, Purchase... purchases) {
        owned.put(productType, Arrays.asList(purchases));
    }

    /** Test hook: the next billing flow completes with this purchase (purchased or pending). */
    public static void completeNextFlow(Purchase purchase) {
        nextFlow = purchase;
    }

    public static void reset() {
        owned.clear();
        acknowledged.clear();
        nextFlow = null;
        catalogue.clear();
        catalogue.put("lifetime_iap_ios4", new j_2("lifetime_iap_ios4", "₹4,999.00", 4999000000L));
        catalogue.put("monthly_premium_ios4", new j_2("monthly_premium_ios4",
                new j_2.Offer("monthly-base", new j_2.Phase("₹299.00", 299000000L, "INR", "P1M"))));
        catalogue.put("6month_premium_yearly_annual_india", new j_2("6month_premium_yearly_annual_india",
                new j_2.Offer("intro-base", new j_2.Phase("₹1,999.00", 1999000000L, "INR", "P6M")),
                new j_2.Offer("intro-offer", new j_2.Phase("₹99.00", 99000000L, "INR", "P6M"),
                        new j_2.Phase("₹1,999.00", 1999000000L, "INR", "P6M"))));
        catalogue.put("6month_premium_ios4", new j_2("6month_premium_ios4",
                new j_2.Offer("6month-base", new j_2.Phase("₹1,999.00", 1999000000L, "INR", "P6M")),
                new j_2.Offer("6month-trial", new j_2.Phase("Free", 0L, "INR", "P3D"),
                        new j_2.Phase("₹1,999.00", 1999000000L, "INR", "P6M"))));
    }

    @Override
    public void f(g_2 listener) {
        // Setup always reports OK and never calls onBillingServiceDisconnected, unlike a real Play
        // connection.
        main.post(() -> {
            ready = true;
            listener.a(new i_2(0));
        });
    }

    @Override
    public boolean b() {
        return ready;
    }

    @Override
    public void d(n_2 params, k_2 listener) {
        List<j_2> found = new ArrayList<>();
        for (n_2.b_2 p : params.products) {
            j_2 listed = catalogue.get(p.productId);
            if (listed != null) found.add(listed);
        }
        main.post(() -> listener.a(new i_2(ready ? 0 : -1), ready ? found : new ArrayList<>()));
    }

    @Override
    public void e(o_2 params, l_2 listener) {
        List<Purchase> found = new ArrayList<>(owned.getOrDefault(params.productType, new ArrayList<>()));
        main.post(() -> listener.a(new i_2(ready ? 0 : -1), ready ? found : new ArrayList<>()));
    }

    @Override
    public i_2 c(Activity activity, h_2 params) {
        // Answers OK even before setup, ignoring params, where Play reports SERVICE_DISCONNECTED.
        Purchase done = nextFlow;
        nextFlow = null;
        main.post(() -> purchasesListener.a(new i_2(done == null ? 1 : 0),
                done == null ? null : Collections.singletonList(done)));
        return new i_2(0);
    }

    @Override
    public void a(a_2 params, b_2 listener) {
        // Records any token, even one never sold, and leaves that purchase's acknowledged JSON
        // false.
        acknowledged.add(params.a);
        main.post(() -> listener.a(new i_2(0)));
    }
}
