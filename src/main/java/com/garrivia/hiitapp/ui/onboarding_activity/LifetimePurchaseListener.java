package com.garrivia.hiitapp.ui.onboarding_activity;

import android.content.SharedPreferences;

/** Lifetime price, "formattedPrice||micros": keeps the value that the purchase event reports. */
public class LifetimePurchaseListener extends PriceListener {

    public LifetimePurchaseListener(OnBoardingMainActivity activity) {
        // A regex, so the pipes are escaped; an unescaped "||" would match the empty string.
        super(activity, "\\|\\|", 2);
    }

    @Override
    public void store(SharedPreferences prefs, String[] price) {
        // Micros to units, e.g. 4990000 gives 4.99; a non-numeric price[1] throws
        // NumberFormatException.
        prefs.edit().putFloat("lifetimeCurrencyValue", Long.parseLong(price[1]) / 1000000f).apply();
    }
}
