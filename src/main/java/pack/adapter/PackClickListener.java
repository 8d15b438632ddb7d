package pack.adapter;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.garrivia.domain.Pack;

import dialog.OnboardingDialog;

/**
 * Opens the pack screen for a free pack or a paying user; a premium pack for a user who has not
 * paid shows the onboarding dialog instead.
 */
public final class PackClickListener implements View.OnClickListener {
    public final Pack pack;
    public final PackAdapter adapter;
    public final Intent intent;

    public PackClickListener(Pack pack, PackAdapter adapter, Intent intent) {
        this.pack = pack;
        this.adapter = adapter;
        this.intent = intent;
    }

    @Override
    public final void onClick(View view) {
        SharedPreferences prefs = adapter.prefs;
        // Any one of the three flags counts as paid; a missing flag reads false, so a fresh
        // install is unpaid.
        boolean isPaid = prefs.getBoolean("purchased", false) || prefs.getBoolean("monthlySubscribed", false)
                || prefs.getBoolean("sixMonthSubscribed", false);
        // A null pack skips the premium check and opens the pack screen.
        if (pack != null && pack.isPremium() && !isPaid) {
            new OnboardingDialog(adapter.activity).show();
        } else {
            adapter.activity.startActivity(intent);
        }
    }
}
