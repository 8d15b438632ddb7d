package billing;

import android.content.SharedPreferences;

import com.garrivia.hiitapp.ui.onboarding_activity.OnBoardingMainActivity;
import com.garrivia.hiitapp.ui.onboarding_activity.PriceListener;

/** Monthly price, "formattedPrice b;b micros c;c period": keeps the whole monthly price for the offer notification. */
public class MonthlyPurchaseListener extends PriceListener {

    public MonthlyPurchaseListener(OnBoardingMainActivity activity) {
        // Splits on either "b;b" or "c;c", giving price, micros and period; with fewer than three
        // parts nothing is stored.
        super(activity, "b;b|c;c", 3);
    }

    @Override
    public void store(SharedPreferences prefs, String[] price) {
        // price[1] is micros, e.g. "299000000" is stored as "299".
        prefs.edit().putString("actualmonthprice", whole(price[1])).apply();
    }
}
