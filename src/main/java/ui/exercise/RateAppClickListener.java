/*
 * Handles a click in a way set by its owner. From an ExerciseActivity it acts as a back press.
 * From an OnboardingDialog it closes the dialog and opens the onboarding screen. From a
 * SettingsActivity it asks for a store review. onClick casts target back to the type that kind
 * implies.
 */
package ui.exercise;

import aerobics.workout.home.R;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.garrivia.hiitapp.ui.exercise_activity.ExerciseActivity;
import com.garrivia.hiitapp.ui.onboarding_activity.OnBoardingMainActivity;
import com.garrivia.hiitapp.ui.settings_activity.SettingsActivity;

import dialog.OnboardingDialog;

/**
 * One listener class serves three screens. kind picks the branch and target holds the matching
 * owner. Each constructor sets both together, so they always agree.
 */
public final class RateAppClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public RateAppClickListener(ExerciseActivity exerciseActivity) {
        kind = 0;
        target = exerciseActivity;
    }

    public RateAppClickListener(SettingsActivity settingsActivity) {
        kind = 2;
        target = settingsActivity;
    }

    public RateAppClickListener(OnboardingDialog onboardingDialog) {
        kind = 1;
        target = onboardingDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0 -> {
                ExerciseActivity exerciseActivity = (ExerciseActivity) target;
                exerciseActivity.onBackPressed();
            }
            case 1 -> {
                OnboardingDialog onboardingDialog = (OnboardingDialog) target;
                // The dialog is dismissed first, and its context is then used to start the next
                // screen.
                onboardingDialog.dismiss();
                Intent intent = new Intent(onboardingDialog.context, OnBoardingMainActivity.class);
                // The extra's key and value are the same string, so the receiving screen can test
                // only for its presence.
                intent.putExtra("fromCardView", "fromCardView");
                onboardingDialog.context.startActivity(intent);
            }
            // Any kind other than 0 or 1 lands here, so target must then be a SettingsActivity.
            default -> {
                SettingsActivity settingsActivity = (SettingsActivity) target;
                Log.d("clickedcard", "rate app");
                // The toast is shown before the store is opened.
                Toast.makeText(settingsActivity, "Please add review in Google Play.", Toast.LENGTH_SHORT).show();
                // The market: scheme asks a store app for the listing of the package id held in
                // the string resource.
                Uri parse = Uri.parse("market://details?id=" + settingsActivity.getResources().getString(R.string.application_id));
                Intent intent2 = new Intent("android.intent.action.VIEW", parse);
                intent2.addFlags(1208483840);
                try {
                    settingsActivity.startActivity(intent2);
                } catch (ActivityNotFoundException e) {
                    settingsActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + settingsActivity.getResources().getString(R.string.application_id))));
                }
            }
        }
    }
}
