/*
 * Opens the premium page from Settings after recording that it was opened from there.
 */
package listener;

import android.content.Intent;
import android.view.View;

import com.garrivia.hiitapp.ui.onboarding_activity.OnBoardingMainActivity;
import com.garrivia.hiitapp.ui.settings_activity.SettingsActivity;

import offer.PrefsHelper;

/**
 * Opens the premium page from Settings; premiumFromSettings tells BillingManager where it came from.
 */
public final class RemoveAdsClickListener implements View.OnClickListener {
    public final SettingsActivity activity;

    public RemoveAdsClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The flag is written before the start, so it is already set when the premium page opens;
        // apply updates the in-memory prefs at once and writes to disk later.
        PrefsHelper.putBoolean(activity.prefs, "premiumFromSettings", true);
        Intent intent = new Intent(activity, OnBoardingMainActivity.class);
        // The extra's value repeats its key, fromCardView.
        intent.putExtra("fromCardView", "fromCardView");
        activity.startActivity(intent);
    }
}
