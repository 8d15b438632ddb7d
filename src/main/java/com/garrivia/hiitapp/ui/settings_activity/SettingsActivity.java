/*
 * Builds the settings screen: it shows the installed app version, sets the Roboto font on the text
 * views, hides the remove-ads card for premium users, and wires cards to click listeners that each
 * receive this activity. Premium status comes from three purchase flags in the shared preferences
 * file. The version, font and ripple steps each run in their own try block, so a failure in one
 * stops only the rest of that step and the screen still opens.
 */
package com.garrivia.hiitapp.ui.settings_activity;

import aerobics.workout.home.R;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import androidx.appcompat.app.AppCompatActivity;

public class SettingsActivity extends AppCompatActivity {


    /**
     * True if any one of the three purchase flags is set; read once in onCreate.
     */
    public boolean isPremium = false;
    public SharedPreferences prefs;

    public final static int DEFAULT_FLAG =
            android.view.View.SYSTEM_UI_FLAG_VISIBLE;


    /**
     * Each call loads the font from assets again, so the font block below creates one Typeface per
     * text view.
     */
    public Typeface getRobotoTypeface(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);


        // The same file the pack list and the notification receiver use.
        prefs = getSharedPreferences("prefs.xml", Context.MODE_PRIVATE);
        // A one-off purchase, a monthly subscription or a six-month subscription each count as
        // premium; all three default to false.
        isPremium = prefs.getBoolean("purchased", false) || prefs.getBoolean("monthlySubscribed", false) ||
                prefs.getBoolean("sixMonthSubscribed", false);
        boolean isSwitchMO = prefs.getBoolean("notification", true);



        CardView tellFriend = findViewById(R.id.tellFriendRelative);
        CardView privacyPolicy = findViewById(R.id.privacyPolicy);
        CardView termsOfUse = findViewById(R.id.TermsOfUse);
        CardView Instagram = findViewById(R.id.InstagramRelative);
        CardView RateApp = findViewById(R.id.RateApp);
        CardView needHelp = findViewById(R.id.NeedHelpRelative);
        CardView moreApps = findViewById(R.id.moreappsRelative);
        TextView textView = findViewById(R.id.RemoveAdsText);
        CardView fbShare = findViewById(R.id.fbShare);
        CardView playRemoveAds = findViewById(R.id.RemoveAds);
        CardView highQuality = null;
        CardView changePrefs = findViewById(R.id.changePrefs);
        try {
            highQuality = findViewById(R.id.highquality);
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            TextView appVersion;
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);

            // For example, a versionName of 2.1 shows as "Version 2.1".
            String version = "Version " + info.versionName;


            appVersion = findViewById(R.id.version);
            appVersion.setText(version);
            appVersion.setTypeface(getRobotoTypeface(this));

        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the version view keeps its layout text and default
            // font.
            e.printStackTrace();
        }

        // One try covers all text views: if a lookup returns null, the NullPointerException skips
        // the remaining fonts and those views keep their default typeface.
        try {
            ((TextView) findViewById(R.id.privacyPolicyText1)).setTypeface(getRobotoTypeface(this));
            ((TextView) findViewById(R.id.TermsOfUseText1)).setTypeface(getRobotoTypeface(this));
            ((TextView) findViewById(R.id.text1)).setTypeface(getRobotoTypeface(this));
            ((TextView) findViewById(R.id.fbSharetext1)).setTypeface(getRobotoTypeface(this));
            ((TextView) findViewById(R.id.text2)).setTypeface(getRobotoTypeface(this));
            ((TextView) findViewById(R.id.textTag)).setTypeface(getRobotoTypeface(this));
            ((TextView) findViewById(R.id.text5)).setTypeface(getRobotoTypeface(this));
            ((TextView) findViewById(R.id.text3)).setTypeface(getRobotoTypeface(this));
            ((TextView) findViewById(R.id.text4)).setTypeface(getRobotoTypeface(this));
            ((TextView) findViewById(R.id.RemoveAdsText)).setTypeface(getRobotoTypeface(this));

            ((TextView) findViewById(R.id.changePrefsText)).setTypeface(getRobotoTypeface(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Premium users never see the remove-ads card; its listener below is still attached but
        // cannot be tapped while the card is gone.
        if (isPremium) {
            playRemoveAds.setVisibility(View.GONE);
        }


        playRemoveAds.setOnClickListener(new listener.RemoveAdsClickListener(this));

        changePrefs.setOnClickListener(new listener.ChangePrefsClickListener(this));
        privacyPolicy.setOnClickListener(new listener.PrivacyPolicyClickListener(this));
        termsOfUse.setOnClickListener(new listener.TermsOfUseClickListener(this));
        tellFriend.setOnClickListener(new app.exercise.ButtonClickListener(this));
        RateApp.setOnClickListener(new ui.exercise.RateAppClickListener(this));
        moreApps.setOnClickListener(new listener.MoreAppsClickListener(this));

        Log.d("rippleadding", "outside");
        try {
            Log.d("rippleadding", "inside");
            // Each card gets the same ripple drawable as its foreground; an exception on one line
            // skips the cards after it in this block.
            privacyPolicy.setForeground(getResources().getDrawable(R.drawable.ripple));
            termsOfUse.setForeground(getResources().getDrawable(R.drawable.ripple));
            tellFriend.setForeground(getResources().getDrawable(R.drawable.ripple));
            Instagram.setForeground(getResources().getDrawable(R.drawable.ripple));
            needHelp.setForeground(getResources().getDrawable(R.drawable.ripple));
            moreApps.setForeground(getResources().getDrawable(R.drawable.ripple));
            // The two-argument getDrawable takes a theme, and null means no theme is applied.
            RateApp.setForeground(getResources().getDrawable(R.drawable.ripple, null));
            fbShare.setForeground(getResources().getDrawable(R.drawable.ripple, null));
            playRemoveAds.setForeground(getResources().getDrawable(R.drawable.ripple));

            try {
                // highQuality is null if the layout lacks that id; the resulting
                // NullPointerException is not a Resources.NotFoundException, so it reaches the
                // outer catch, which logs "error" after every other ripple has already been set.
                highQuality.setForeground(getResources().getDrawable(R.drawable.ripple));
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }

        catch (Exception e) {
            Log.d("rippleadding", "error");
            e.printStackTrace();
        }


    }


}
