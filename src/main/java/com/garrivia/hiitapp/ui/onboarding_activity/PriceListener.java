package com.garrivia.hiitapp.ui.onboarding_activity;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Base of the price listeners: receives the price string that BillingManager.fetchProductDetails
 * builds for one plan ("" when there is none), splits it and hands the parts to store().
 */
public abstract class PriceListener implements BillingManager.ProductCallback {
    public OnBoardingMainActivity activity;
    public String separator;
    public int parts;

    public PriceListener(OnBoardingMainActivity activity, String separator, int parts) {
        this.activity = activity;
        this.separator = separator;
        this.parts = parts;
    }

    @Override
    public void onResult(String productDetails) {
        // The limit keeps later separators inside the last part, e.g. "a:b:c:d" split on ":" with
        // 3 gives a, b and "c:d".
        String[] price = productDetails.split(separator, parts);
        // Any other count, including the single "" of a missing plan, stores nothing.
        if (price.length == parts) {
            store(activity.getSharedPreferences("prefs.xml", Context.MODE_PRIVATE), price);
        }
    }

    /** price holds the parts in the order fetchProductDetails joins them; micros are whole numbers. */
    public abstract void store(SharedPreferences prefs, String[] price);

    /** Whole currency units of a micros amount, e.g. "299000000" gives "299". */
    public static String whole(String micros) {
        // Rounds to the nearest unit, e.g. "4990000" gives "5".
        return String.valueOf(Math.round(Long.parseLong(micros) / 1000000d));
    }

    /** Shows the price on the page's premium slide; plan is lifetime, monthly or sixmonth. */
    public void setPrice(String plan, String price) {
        // The page must define setPrice(plan, price), or nothing is shown.
        activity.webView.loadUrl("javascript:setPrice('" + plan + "','" + price + "')");
    }
}
