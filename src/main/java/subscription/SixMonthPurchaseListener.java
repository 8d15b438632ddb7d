package subscription;

import android.content.SharedPreferences;

import com.garrivia.hiitapp.ui.onboarding_activity.OnBoardingMainActivity;
import com.garrivia.hiitapp.ui.onboarding_activity.PriceListener;

/**
 * Six-month price, "trialPrice b;b micros c;c trialPeriod c;c basePrice": keeps the price text and the
 * trial period for the six-month offer dialog.
 */
public class SixMonthPurchaseListener extends PriceListener {

    public SixMonthPurchaseListener(OnBoardingMainActivity activity) {
        // Four fields split on "b;b" or "c;c", in the order the class comment lists.
        super(activity, "b;b|c;c", 4);
    }

    @Override
    public void store(SharedPreferences prefs, String[] price) {
        // Index 3 is the base price text and index 2 the trial period, e.g. "₹1,999.00" and "P3D".
        prefs.edit().putString("6month", price[3]).putString("6month_trial", price[2]).apply();
    }
}
