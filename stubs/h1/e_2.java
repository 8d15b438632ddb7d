// Stand-in for Google Play Billing's BillingClient, under the minified name the app calls.
package h1;

import android.app.Activity;

public abstract class e_2 {
    /** acknowledgePurchase */
    public abstract void a(a_2 params, b_2 listener);

    /** isReady */
    public abstract boolean b();

    /** launchBillingFlow */
    public abstract i_2 c(Activity activity, h_2 params);

    /** queryProductDetailsAsync */
    public abstract void d(n_2 params, k_2 listener);

    /** queryPurchasesAsync */
    public abstract void e(o_2 params, l_2 listener);

    /** startConnection */
    public abstract void f(g_2 listener);
}
