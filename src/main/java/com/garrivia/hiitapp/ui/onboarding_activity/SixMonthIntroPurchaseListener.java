package com.garrivia.hiitapp.ui.onboarding_activity;

import android.content.SharedPreferences;

/** Introductory six-month price, "formattedPrice:micros:period": keeps the whole intro price for the offer notification. */
public class SixMonthIntroPurchaseListener extends PriceListener {

    public SixMonthIntroPurchaseListener(OnBoardingMainActivity activity) {
        // micros is price[1]; with a limit of 3, any colon inside the period stays in price[2].
        super(activity, ":", 3);
    }

    @Override
    public void store(SharedPreferences prefs, String[] price) {
        prefs.edit().putString("actualIntroprice", whole(price[1])).apply();
    }
}
