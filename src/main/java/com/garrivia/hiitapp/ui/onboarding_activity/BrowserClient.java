package com.garrivia.hiitapp.ui.onboarding_activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garrivia.hiitapp.ui.main_activity.MainActivity;

/**
 * Drives the onboarding/premium page. The page reaches the app only by navigating to app:// URLs.
 */
public class BrowserClient extends WebViewClient {

    public boolean premiumLoaded = false;
    public SharedPreferences prefs;

    public BrowserClient(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Once set, premiumLoaded stays true; nothing in this class resets it.
        if (url.contains("pageType=premium") || url.contains("#slide6")) premiumLoaded = true;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The WebView must be created with an OnBoardingMainActivity as its context, or this cast
        // throws.
        OnBoardingMainActivity activity = (OnBoardingMainActivity) view.getContext();
        if (url.startsWith("app://buy/")) {
            String plan = url.substring("app://buy/".length());
            if (plan.equals("lifetime")) {
                activity.purchaseManager.startBillingConnection(activity, prefs.getString("lifeTime_premiumId", "lifetime_iap_ios4"), "lifetime");
            } else if (plan.equals("monthly")) {
                activity.purchaseManager.startBillingConnection(activity, prefs.getString("monthly_premiumId", "monthly_premium_ios4"), "monthly");
            } else if (plan.equals("sixmonth")) {
                activity.purchaseManager.startBillingConnection(activity, prefs.getString("six_month_premiumId", "6month_premium_ios4"), "6month");
            }
            // Every buy link is consumed, including one with an unknown plan, which starts
            // nothing.
            return true;
        }
        if (url.startsWith("app://save/")) {
            prefs.edit().putString("prefsPlan", Uri.decode(url.substring("app://save/".length()))).apply();
        } else if (url.startsWith("app://skip")) {
            prefs.edit().putBoolean("appOpened", true).apply();
        } else {
            // Returning false lets the WebView load the URL itself.
            return false;
        }
        // Save and skip both end onboarding the same way, by opening MainActivity and finishing
        // this screen.
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
        return true;
    }
}
