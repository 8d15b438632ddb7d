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

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

/**
 * One listener class serves three screens. get picks the branch and put holds the matching owner.
 * Each constructor sets both together, so they always agree.
 */
public final class RateAppClickListener implements View.OnClickListener {
    public final int get;
    public final Object put;

    public RateAppClickListener(ExerciseActivity exerciseActivity) {
        get = 0;
        put = exerciseActivity;
    }

    public RateAppClickListener(SettingsActivity settingsActivity) {
        get = 2;
        put = settingsActivity;
    }

    public RateAppClickListener(OnboardingDialog onboardingDialog) {
        get = 1;
        put = onboardingDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (get) {
            case 0 -> {
                // Closes the exercise screen as if back were pressed.
                ExerciseActivity exerciseActivity = (ExerciseActivity) put;
                int i = ExerciseActivity.DEFAULT_LOOP;
                Intrinsics.checkNotNullParameter(exerciseActivity, "this$0");
                exerciseActivity.onBackPressed();
            }
            case 1 -> {
                // The dialog is dismissed before its context is used to open onboarding.
                OnboardingDialog onboardingDialog = (OnboardingDialog) put;
                int mode = OnboardingDialog.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(onboardingDialog, "this$0");
                onboardingDialog.dismiss();
                Intent intent = new Intent(onboardingDialog.context, OnBoardingMainActivity.class);
                intent.putExtra("fromCardView", "fromCardView");
                onboardingDialog.context.startActivity(intent);
            }
            // Any get other than 0 or 1 lands here, so put must then be a SettingsActivity.
            default -> {
                SettingsActivity settingsActivity = (SettingsActivity) put;
                int i = SettingsActivity.DEFAULT_FLAG;
                Objects.requireNonNull(settingsActivity);
                Log.d("clickedcard", "rate app");
                Toast.makeText(settingsActivity, "Please add review in Google Play.", 0).show();
                // Opens the store listing through the market: scheme first.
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
