package callback;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.garrivia.hiitapp.ui.main_activity.MainActivity;

import offer.PrefsHelper;

/**
 * What the one-time offer screen reports to when it closes.
 */
public final class OneTimeOfferCallback {
    public final MainActivity activity;

    public OneTimeOfferCallback(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Marks the offer as seen, for MainActivity ("introductoryshow") and the receiver ("onTimeOfferViewed");
     * after a purchase, reopens the pack list.
     */
    public void onOfferClosed() {
        SharedPreferences prefs = activity.getSharedPreferences("prefs.xml", Context.MODE_PRIVATE);
        PrefsHelper.putBoolean(prefs, "introductoryshow", true);
        PrefsHelper.putBoolean(prefs, "onTimeOfferViewed", true);
        // Any one of the three purchase flags counts as bought; without one, the user stays where
        // they are.
        if (prefs.getBoolean("purchased", false) || prefs.getBoolean("monthlySubscribed", false)
                || prefs.getBoolean("sixMonthSubscribed", false)) {
            // CLEAR_TOP drops any screens above an existing MainActivity in the task instead of
            // stacking them under a new one.
            activity.startActivity(new Intent(activity, MainActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }
    }
}
