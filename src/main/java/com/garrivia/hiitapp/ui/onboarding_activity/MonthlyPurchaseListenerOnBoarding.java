/*
 * Keeps the whole monthly price through the parent, then shows the first part, the formatted
 * price, on the page.
 */
package com.garrivia.hiitapp.ui.onboarding_activity;

import android.content.SharedPreferences;

import billing.MonthlyPurchaseListener;

/** MonthlyPurchaseListener that also shows the price on the page. */
public class MonthlyPurchaseListenerOnBoarding extends MonthlyPurchaseListener {

    public MonthlyPurchaseListenerOnBoarding(OnBoardingMainActivity activity) {
        super(activity);
    }

    @Override
    public void store(SharedPreferences prefs, String[] price) {
        super.store(prefs, price);
        // price[0] is the formatted text before the first separator; the micros part has already
        // been stored by super.store.
        setPrice("monthly", price[0]);
    }
}
