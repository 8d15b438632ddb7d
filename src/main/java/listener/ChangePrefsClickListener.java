/*
 * A settings click handler that opens the onboarding activity with a changePrefs extra marking
 * this way in.
 */
package listener;

import android.content.Intent;
import android.view.View;

import com.garrivia.hiitapp.ui.onboarding_activity.OnBoardingMainActivity;
import com.garrivia.hiitapp.ui.settings_activity.SettingsActivity;

/**
 * Opens the change-preferences page.
 */
public final class ChangePrefsClickListener implements View.OnClickListener {
    public final SettingsActivity activity;

    public ChangePrefsClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, OnBoardingMainActivity.class);
        // The extra's value repeats its key.
        intent.putExtra("changePrefs", "changePrefs");
        activity.startActivity(intent);
    }
}
