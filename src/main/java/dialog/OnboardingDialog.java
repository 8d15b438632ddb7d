/*
 * A dialog with no title that inflates dialog_onboarding and gives its one button a
 * RateAppClickListener built from the dialog itself.
 */
package dialog;

import aerobics.workout.home.R;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import ui.exercise.RateAppClickListener;

/**
 * Shown for a locked premium pack; its button opens the premium page.
 */
public class OnboardingDialog extends Dialog {
    /**
     * Static and mutable, so changing it affects every dialog created afterwards.
     */
    public static int DEFAULT_MODE = Window.FEATURE_NO_TITLE;
    public Context context;

    public OnboardingDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView.
        requestWindowFeature(DEFAULT_MODE);
        setContentView(R.layout.dialog_onboarding);
        findViewById(R.id.onboardingButton).setOnClickListener(new RateAppClickListener(this));
    }
}
