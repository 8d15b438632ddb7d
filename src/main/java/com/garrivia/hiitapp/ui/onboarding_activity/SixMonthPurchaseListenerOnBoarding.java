/*
 * Runs the six-month listener's storing first, then shows the fourth part of the split price on
 * the page.
 */
package com.garrivia.hiitapp.ui.onboarding_activity;

import android.content.SharedPreferences;

import subscription.SixMonthPurchaseListener;

/** SixMonthPurchaseListener that also shows the price on the page. */
public class SixMonthPurchaseListenerOnBoarding extends SixMonthPurchaseListener {

    public SixMonthPurchaseListenerOnBoarding(OnBoardingMainActivity activity) {
        super(activity);
    }

    @Override
    public void store(SharedPreferences prefs, String[] price) {
        super.store(prefs, price);
        // Index 3 needs the parent's part count to be at least four, because onResult calls store
        // only with exactly that many parts.
        setPrice("sixmonth", price[3]);
    }
}
