/*
 * Opens PrivacyAndTerms from Settings; its "termsofuse" extra is the only difference from
 * PrivacyPolicyClickListener.
 */
package listener;

import android.content.Intent;
import android.view.View;

import com.garrivia.hiitapp.ui.onboarding_activity.PrivacyAndTerms;
import com.garrivia.hiitapp.ui.settings_activity.SettingsActivity;

/**
 * Opens the terms-of-use page.
 */
public final class TermsOfUseClickListener implements View.OnClickListener {
    public final SettingsActivity activity;

    public TermsOfUseClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, PrivacyAndTerms.class);
        // The extra's value repeats its key.
        intent.putExtra("termsofuse", "termsofuse");
        activity.startActivity(intent);
    }
}
