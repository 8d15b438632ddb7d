package listener;

import aerobics.workout.home.R;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.garrivia.hiitapp.ui.main_activity.MainActivity;
import com.garrivia.hiitapp.ui.settings_activity.SettingsActivity;

/**
 * One listener class serves two screens. kind picks the branch and target holds the matching
 * owner.
 */
public final class MoreAppsClickListener implements View.OnClickListener {
    /**
     * 0 for MainActivity, 1 for SettingsActivity. Only the constructors set it, so the cast of
     * target always matches.
     */
    public final int kind;
    public final Object target;

    public MoreAppsClickListener(MainActivity mainActivity) {
        kind = 0;
        target = mainActivity;
    }

    public MoreAppsClickListener(SettingsActivity settingsActivity) {
        kind = 1;
        target = settingsActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0 -> {
                // The settings icon of the pack list opens the settings screen.
                MainActivity mainActivity = (MainActivity) target;
                mainActivity.startActivity(new Intent(mainActivity, SettingsActivity.class));
            }
            default -> {
                // Opens the maker's apps in the store through the market: scheme first.
                SettingsActivity settingsActivity = (SettingsActivity) target;
                // The publisher name comes from resources and is used in both the market: and the
                // web URL.
                String query = "search?q=pub:" + settingsActivity.getResources().getString(R.string.more_apps_publisher);
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://" + query));
                intent.addFlags(1208483840);
                try {
                    settingsActivity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    settingsActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/" + query)));
                }
            }
        }
    }
}
