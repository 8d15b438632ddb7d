/*
 * Checks the settings screen, reached from the pack list's settings icon, and the pages its cards
 * open. Covered are the version text, the remove-ads card hidden for a six-month subscriber, and
 * the intents for premium, changing preferences and sharing. Also covered are store links that
 * depend on which URL schemes resolve, and the privacy and terms viewer with its offline retry
 * dialog. Each card is tapped and the next started intent is read from the shadow; PrivacyAndTerms
 * pages are then built from those intents to read their loaded URL.
 */
package com.garrivia.hiitapp.ui.settings_activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import aerobics.workout.home.R;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import com.garrivia.hiitapp.ui.main_activity.MainActivity;
import com.garrivia.hiitapp.ui.onboarding_activity.OnBoardingMainActivity;
import com.garrivia.hiitapp.ui.onboarding_activity.PrivacyAndTerms;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private static final String STORE = "https://play.google.com/store/apps/details?id=aerobics.workout.home";
  private static final String TERMS = "http://legal.example/wellness/terms.php?appname=Home Aerobics";

  /** Settings from the pack list's settings icon. */
  private SettingsActivity settings() {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    main.findViewById(R.id.settingImageView).performClick();
    Intent next = shadowOf(main).getNextStartedActivity();
    // Asserting the target here makes every test fail early if the icon stops opening settings.
    assertEquals(new ComponentName(app, SettingsActivity.class), next.getComponent());
    return Robolectric.buildActivity(SettingsActivity.class, next).setup().get();
  }

  private Intent click(SettingsActivity s, int card) {
    s.findViewById(card).performClick();
    // Returns null when the tap starts nothing.
    return shadowOf(s).getNextStartedActivity();
  }

  private String url(Intent page) {
    // The full setup runs before the WebView's last loaded URL is read.
    WebView web = Robolectric.buildActivity(PrivacyAndTerms.class, page).setup().get().findViewById(R.id.privacyandtermsWebview);
    return shadowOf(web).getLastLoadedUrl();
  }

  /** Installs a viewer of this URL scheme. */
  private void install(String scheme) {
    // Registers a dummy activity with a VIEW and DEFAULT filter for the scheme, so intents using
    // that scheme resolve once checkActivities is on.
    ComponentName viewer = new ComponentName("viewer", "viewer." + scheme);
    shadowOf(app.getPackageManager()).addActivityIfNotPresent(viewer);
    IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
    filter.addCategory(Intent.CATEGORY_DEFAULT);
    filter.addDataScheme(scheme);
    shadowOf(app.getPackageManager()).addIntentFilterForActivity(viewer, filter);
  }

  @Test
  public void showsVersionAndHidesRemoveAdsForPayingUser() {
    SettingsActivity s = settings();
    assertEquals("Version 1.0", ((TextView) s.findViewById(R.id.version)).getText().toString());
    assertEquals(View.VISIBLE, s.findViewById(R.id.RemoveAds).getVisibility());
    // apply() updates the in-memory preferences at once, so the newly built settings screen
    // already sees the subscription.
    app.getSharedPreferences("prefs.xml", 0).edit().putBoolean("sixMonthSubscribed", true).apply();
    assertEquals(View.GONE, settings().findViewById(R.id.RemoveAds).getVisibility());
  }

  @Test
  public void cardsOpenPremiumChangeAndSharePages() {
    SettingsActivity s = settings();
    Intent premium = click(s, R.id.RemoveAds);
    assertEquals(OnBoardingMainActivity.class.getName(), premium.getComponent().getClassName());
    assertEquals("fromCardView", premium.getStringExtra("fromCardView"));
    // Tapping remove-ads also records premiumFromSettings in the settings screen's prefs.
    assertTrue(s.prefs.getBoolean("premiumFromSettings", false));
    assertEquals("changePrefs", click(s, R.id.changePrefs).getStringExtra("changePrefs"));
    Intent share = click(s, R.id.tellFriendRelative);
    assertEquals(Intent.ACTION_CHOOSER, share.getAction());
    // The share goes through a chooser, and the wrapped intent carries the store URL as its text.
    assertEquals(STORE, share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
  }

  @Test
  public void rateAndMoreAppsOpenMarketOrHttpsFallback() {
    // With checkActivities on, every started intent needs a resolving activity. With only https
    // installed the cards use https links; once market is installed they switch to market URIs.
    shadowOf(app).checkActivities(true);
    install("https");
    SettingsActivity s = settings();
    assertEquals(STORE, click(s, R.id.RateApp).getDataString());
    assertEquals("https://play.google.com/store/search?q=pub:Garrivia", click(s, R.id.moreappsRelative).getDataString());
    install("market");
    assertEquals("market://details?id=aerobics.workout.home", click(s, R.id.RateApp).getDataString());
    assertEquals("market://search?q=pub:Garrivia", click(s, R.id.moreappsRelative).getDataString());
  }

  @Test
  public void privacyAndTermsLoadTheirPagesOrOfferRetryAndCancel() {
    SettingsActivity s = settings();
    // The privacy URL is the terms URL with terms replaced by privacy.
    assertEquals(TERMS.replace("terms", "privacy"), url(click(s, R.id.privacyPolicy)));
    Intent terms = click(s, R.id.TermsOfUse);
    assertEquals(TERMS, url(terms));
    ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
    NetworkInfo network = cm.getActiveNetworkInfo();
    // Taking the network away before the page is built makes it show the offline dialog instead of
    // loading.
    shadowOf(cm).setActiveNetworkInfo(null);
    PrivacyAndTerms page = Robolectric.buildActivity(PrivacyAndTerms.class, terms).setup().get();
    WebView web = page.findViewById(R.id.privacyandtermsWebview);
    AlertDialog offline = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("No connection", shadowOf(offline).getTitle().toString());
    Button retry = offline.getButton(AlertDialog.BUTTON_POSITIVE);
    Button cancel = offline.getButton(AlertDialog.BUTTON_NEGATIVE);
    assertEquals("Retry Cancel", retry.getText() + " " + cancel.getText());
    // Retry while still offline leaves nothing loaded; retry after the network is restored loads
    // the terms URL.
    retry.performClick();
    shadowOf(getMainLooper()).idle();
    assertNull(shadowOf(web).getLastLoadedUrl());
    shadowOf(cm).setActiveNetworkInfo(network);
    ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    shadowOf(getMainLooper()).idle();
    assertEquals(TERMS, shadowOf(web).getLastLoadedUrl());
    // cancel still belongs to the first dialog, and tapping it finishes the page.
    cancel.performClick();
    shadowOf(getMainLooper()).idle();
    assertTrue(page.isFinishing());
  }
}
