/*
 * Stores the lifetime value through the parent, then shows the first part, the formatted price, on
 * the page.
 */
package com.garrivia.hiitapp.ui.onboarding_activity;

import android.content.SharedPreferences;

/** LifetimePurchaseListener that also shows the price on the page. */
public class LifetimePurchaseListenerOnBoarding extends LifetimePurchaseListener {

    public LifetimePurchaseListenerOnBoarding(OnBoardingMainActivity activity) {
        super(activity);
    }

    @Override
    public void store(SharedPreferences prefs, String[] price) {
        super.store(prefs, price);
        // price[0] is the text before "||"; the micros part has already been stored by
        // super.store.
        setPrice("lifetime", price[0]);
    }
}
