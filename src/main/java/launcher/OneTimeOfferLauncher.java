/*
 * Starts the introductory six-month purchase for MainActivity.
 */
package launcher;

import android.content.Context;

import com.garrivia.hiitapp.ui.main_activity.MainActivity;
import com.garrivia.hiitapp.ui.onboarding_activity.BillingManager;

/**
 * The one-time offer screen's buy: starts the introductory six-month purchase.
 */
public final class OneTimeOfferLauncher {
    public final MainActivity activity;

    public OneTimeOfferLauncher(MainActivity activity) {
        this.activity = activity;
    }

    public void launchPurchase() {
        // The intro product id comes from prefs, with a built-in id when the key is unset.
        String sku = activity.getSharedPreferences("prefs.xml", Context.MODE_PRIVATE)
                .getString("six_month_premiumId_intro", "6month_premium_yearly_annual_india");
        // Each call makes a new BillingManager with the activity as both arguments. "6month" is
        // the same plan type that BrowserClient uses for the six-month buy.
        new BillingManager(activity, activity).startBillingConnection(activity, sku, "6month");
    }
}
