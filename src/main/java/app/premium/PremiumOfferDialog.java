/*
 * Shows a dialog that offers a six-month premium subscription and builds its price line from
 * values cached in the "prefs.xml" shared preferences. The action button dismisses the dialog and
 * hands the stored product id to BillingManager to start a purchase. The cancel link either just
 * closes the dialog or leaves for MainActivity, depending on the "cancelPressedPremium" flag. Each
 * dismiss() call writes that flag, and onCreate also reads it to pick the cancel label, so the
 * flag links one showing of the dialog to the next.
 */
package app.premium;

import aerobics.workout.home.R;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.garrivia.hiitapp.ui.main_activity.MainActivity;
import com.garrivia.hiitapp.ui.onboarding_activity.BillingManager;

public class PremiumOfferDialog  extends Dialog {

    public String title;
    /**
     * Source of the preferences and resources, and the context and target for BillingManager and
     * the MainActivity launch, so it must be set before the dialog is shown.
     */
    public Activity activity;
    /**
     * Used only in onCreate, where the main layout's minimum width is this value minus 120 pixels;
     * for example, 1080 gives 960.
     */
    public int width;
    public PremiumOfferDialog(Context context, Activity activity, int width) {
        super(context);
        this.title = title;
        this.activity = activity;
        this.width = width;
    }

    @Override
    public void dismiss() {
        // Every dismissal sets the flag, including the ones from the buy button and the first
        // cancel. A failed write is swallowed, so super.dismiss() still runs.
        try {
            SharedPreferences prefs = activity.getSharedPreferences("prefs.xml",Context.MODE_PRIVATE);
            prefs.edit().putBoolean("cancelPressedPremium", true).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The transparent window background lets the layout's own card shape show without the
            // default dialog frame.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception e){
            e.printStackTrace();
        }
        // Stretches the window to full screen width while its height follows the content.
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        try {
            this.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        } catch (Exception e){
            e.printStackTrace();
        }
        setContentView(R.layout.poup_premium_main);
        CardView clickItemCardOffer;
        try {
            clickItemCardOffer = findViewById(R.id.clickItemCardOffer);
            LinearLayout mainLayoutDialog = findViewById(R.id.mainLayoutDialog);
            // setMinimumWidth takes pixels, so the 120 is a pixel margin, not dp.
            mainLayoutDialog.setMinimumWidth(width-120);
        } catch (Exception e){
            e.printStackTrace();
        }

        TextView tvCancel = findViewById(R.id.tvCancel);
        try {
            // Once the dialog has been dismissed before, the cancel link shows the "later" string
            // instead of the layout's default text.
            SharedPreferences prefs = activity.getSharedPreferences("prefs.xml",Context.MODE_PRIVATE);
            boolean isPressed = prefs.getBoolean("cancelPressedPremium", false);
            if (isPressed) {
                tvCancel.setText(activity.getResources().getString(R.string.later));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        TextView vPriceMessage = findViewById(R.id.vPriceMessage);
        TextView tvMessage = findViewById(R.id.vMessage);
        String textVal = "";
        try {
            // With a cached six-month price, the trial length comes from "6month_trial", which
            // defaults to "P3D". A value containing "3" keeps the three-day text, and "P1W"
            // switches to seven days. For example, a price of "$9.99" with "P1W" gives the
            // seven-day string + ", then $9.99 / 6 " + the months string + ".".
            if(!activity.getSharedPreferences("prefs.xml",Context.MODE_PRIVATE).getString("6month", "").equals("")){
                String price = activity.getSharedPreferences("prefs.xml",Context.MODE_PRIVATE).getString("6month", "");
                String trialPeriod = activity.getSharedPreferences("prefs.xml",Context.MODE_PRIVATE).getString("6month_trial", "P3D");
                if (!price.isEmpty()) {
                    textVal = activity.getResources().getString(R.string.three_days_free)+", then " +price+" / 6 "+activity.getResources().getString(R.string.months)+".";
                    if (trialPeriod.contains(("3"))) {
                        textVal = activity.getResources().getString(R.string.three_days_free)+", then " +price+" / 6 "+activity.getResources().getString(R.string.months)+".";
                    } else if (trialPeriod.contains(("P1W"))) {
                        textVal = activity.getResources().getString(R.string.seven_days_free)+", then " +price+" / 6 "+activity.getResources().getString(R.string.months)+".";
                    }
                    Log.d("premiumcalling", "textVal : "+textVal);
                    tvMessage.setText(textVal);
                }else{
                    textVal = activity.getResources().getString(R.string.three_days_free)+", then ₹1999 / 6 "+activity.getResources().getString(R.string.months)+".";
                    tvMessage.setText(textVal);
                }
            } else {
                // With no cached price, the message uses the three-day trial and a fixed six-month
                // price.
                textVal = activity.getResources().getString(R.string.three_days_free)+", then ₹1999 / 6 "+activity.getResources().getString(R.string.months)+".";
                tvMessage.setText(textVal);
            }
        } catch (Exception e) {
            // Any failure while reading preferences or resources falls back to the same fixed
            // message.
            textVal = activity.getResources().getString(R.string.three_days_free)+", then ₹1999 / 6 "+activity.getResources().getString(R.string.months)+".";
            tvMessage.setText(textVal);
            Log.d("freesixer", e.getMessage());
            e.printStackTrace();
        }
        Button buttonAction = findViewById(R.id.buttonAction);
        buttonAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Dismissing first also sets the cancel flag through the overridden dismiss().
                    // The product id comes from "six_month_premiumId" with a built-in default, and
                    // "6month" names the plan. Any exception shows a short retry toast.
                    dismiss();
                    BillingManager billingManager = new BillingManager(activity, activity);
                    billingManager.startBillingConnection(getContext(),
                            activity.getSharedPreferences("prefs.xml",Context.MODE_PRIVATE).getString("six_month_premiumId", "6month_premium_ios4"),
                            "6month");
                } catch (Exception e) {
                    Toast.makeText(activity, "Try again later", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });
        // First cancel only dismisses; once cancelled before, it opens the main screen instead
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    SharedPreferences prefs = activity.getSharedPreferences("prefs.xml",Context.MODE_PRIVATE);
                    boolean isPressed = prefs.getBoolean("cancelPressedPremium", false);
                    if (isPressed) {
                        try {
                            dismiss();
                            // CLEAR_TOP with NEW_TASK reopens MainActivity above a cleared stack,
                            // and finishing the current activity keeps Back from returning to it.
                            Intent intent = new Intent(activity, MainActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("target", "none");
                            activity.startActivity(intent);
                            activity.finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        dismiss();
                        // dismiss() has already stored this flag, so this second write gives the
                        // same result.
                        SharedPreferences prefs2 = activity.getSharedPreferences("prefs.xml",Context.MODE_PRIVATE);
                        prefs2.edit().putBoolean("cancelPressedPremium", true).apply();
                    }
                } catch (Exception e) {
                    // If checking the flag fails, cancel takes the same route to MainActivity as a
                    // repeat cancel.
                    try {
                        dismiss();
                        Intent intent = new Intent(activity, MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("target", "none");
                        activity.startActivity(intent);
                        activity.finish();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Only delegates to Dialog, so touching outside behaves as the platform defines.
     */
    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
    }
}
