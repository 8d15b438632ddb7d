package com.garrivia.hiitapp.ui.onboarding_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;

import com.android.billingclient.api.Purchase;
import com.garrivia.hiitapp.ui.main_activity.MainActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import h1.f_2;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
  private final SharedPreferences prefs =
      RuntimeEnvironment.getApplication().getSharedPreferences("prefs.xml", Context.MODE_PRIVATE);

  @Before
  public void clean() {
    // f_2 and the event list are static, so each test clears what earlier tests left in them.
    f_2.reset();
    FirebaseAnalytics.events.clear();
  }

  private ActivityController<OnBoardingMainActivity> launch(String extra) {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnBoardingMainActivity.class);
    if (extra != null) intent.putExtra(extra, extra);
    // Returns an unstarted controller, so each test chooses how far the lifecycle runs: create
    // only or a full setup.
    return Robolectric.buildActivity(OnBoardingMainActivity.class, intent);
  }

  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static void page(OnBoardingMainActivity activity, String url) {
    // Hands url to the page's WebViewClient as if the page navigated there, then idles so that the
    // posted work runs.
    shadowOf(activity.webView).getWebViewClient().shouldOverrideUrlLoading(activity.webView, url);
    idle();
  }

  /** Starts the launcher and returns what it loads into its page. */
  private List<String> launchAndCollectPage() {
    // Only create runs before the WebView is swapped for one that records loadUrl calls. The price
    // calls that run when the looper idles then land in the list.
    OnBoardingMainActivity activity = launch(null).create().get();
    List<String> loaded = new ArrayList<>();
    activity.webView = new WebView(activity) {
      @Override
      public void loadUrl(String url) {
        loaded.add(url);
      }
    };
    idle();
    return loaded;
  }

  @Test
  public void launcherPutsEveryPriceIntoPrefsAndOntoThePage() {
    prefs.edit().putBoolean("appOpened", true).commit();
    List<String> loaded = launchAndCollectPage();
    // The six-month price is stored as text, and its trial period as P3D, an ISO 8601 duration of
    // three days.
    assertEquals("₹1,999.00", prefs.getString("6month", ""));
    assertEquals("P3D", prefs.getString("6month_trial", ""));
    assertEquals("99", prefs.getString("actualIntroprice", ""));
    assertEquals("299", prefs.getString("actualmonthprice", ""));
    // The lifetime price is stored as the number 4999 and shown on the page as ₹4,999.00.
    assertEquals(4999f, prefs.getFloat("lifetimeCurrencyValue", 0), 0);
    assertTrue(loaded.contains("javascript:setPrice('lifetime','₹4,999.00')"));
    assertTrue(loaded.contains("javascript:setPrice('monthly','₹299.00')"));
    assertTrue(loaded.contains("javascript:setPrice('sixmonth','₹1,999.00')"));

    // A monthly id the store lacks gets no price on the page.
    prefs.edit().putString("monthly_premiumId", "not_in_store").commit();
    // An id the store does not know gives no setPrice call for monthly, while the other calls are
    // not checked here.
    assertFalse(launchAndCollectPage().toString().contains("setPrice('monthly'"));
  }

  /** Buys plan from the premium page (six-month through the overlay page's own purchase). */
  private OnBoardingMainActivity buy(String plan, Purchase purchase, boolean appOpened) {
    // Prefs are cleared first so that flags from the previous plan in the loop cannot satisfy this
    // plan's checks.
    prefs.edit().clear().putBoolean("appOpened", appOpened).commit();
    FirebaseAnalytics.events.clear();
    f_2.completeNextFlow(purchase);
    boolean overlay = plan.equals("sixmonth");
    OnBoardingMainActivity activity = launch(overlay ? "fromOverlayPage" : "fromCardView").setup().get();
    if (!overlay) page(activity, "app://buy/" + plan);
    return activity;
  }

  @Test
  public void completedPurchaseOfEachKindIsGrantedAcknowledgedLoggedAndMovesOn() {
    // Each row gives the plan named on the page, the product id, the prefs flag it grants, and
    // what comes next. Lifetime shows a dialog, and both subscriptions go to MainActivity.
    String[][] kinds = {
      {"lifetime", "lifetime_iap_ios4", "purchased", "dialog"},
      {"monthly", "monthly_premium_ios4", "monthlySubscribed", "main"},
      {"sixmonth", "6month_premium_ios4", "sixMonthSubscribed", "main"},
    };
    for (String[] kind : kinds) {
      // appOpened is set only for the plans expected to go on to MainActivity; lifetime runs with
      // it false.
      boolean main = kind[3].equals("main");
      OnBoardingMainActivity activity =
          buy(kind[0], new Purchase(kind[1], 1, "token-" + kind[0], "GPA." + kind[0]), main);
      assertTrue(kind[0], prefs.getBoolean(kind[2], false));
      assertTrue(f_2.acknowledged.contains("token-" + kind[0]));
      // Exactly one purchase event is logged, in INR, with the order id as transaction_id and a
      // value present.
      assertEquals(1, FirebaseAnalytics.events.size());
      assertEquals("purchase", FirebaseAnalytics.events.get(0).getKey());
      Bundle payload = FirebaseAnalytics.events.get(0).getValue();
      assertEquals("INR", payload.getString("currency"));
      assertEquals("GPA." + kind[0], payload.getString("transaction_id"));
      assertTrue(payload.containsKey("value"));
      if (main) {
        assertEquals(MainActivity.class.getName(),
            shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
      } else {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Premium User", shadowOf(dialog).getTitle().toString());
        // Confirming the Premium User dialog starts OnBoardingMainActivity again.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(OnBoardingMainActivity.class.getName(),
            shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
      }
      assertTrue(activity.isFinishing());
    }
  }

  @Test
  public void pendingPurchaseGrantsNothing() {
    // Purchase state 2 is PENDING in the billing library, where 1 is PURCHASED. It grants no flag
    // and gets no acknowledgement or event, and the activity stays open.
    OnBoardingMainActivity activity =
        buy("monthly", new Purchase("monthly_premium_ios4", 2, "token-p", "GPA.p"), true);
    assertFalse(prefs.getBoolean("purchased", true));
    assertFalse(prefs.getBoolean("monthlySubscribed", true));
    assertFalse(prefs.getBoolean("sixMonthSubscribed", true));
    assertTrue(f_2.acknowledged.isEmpty());
    assertTrue(FirebaseAnalytics.events.isEmpty());
    assertFalse(activity.isFinishing());
  }

  @Test
  public void newUserCancellingTheFlowLandsOnThePackList() {
    // Without appOpened, a buy click whose flow does not complete sets appOpened and tells the
    // page to run handleSkip('back').
    OnBoardingMainActivity activity = launch(null).setup().get();
    page(activity, "app://buy/lifetime");
    assertTrue(prefs.getBoolean("appOpened", false));
    assertEquals("javascript:handleSkip('back')", shadowOf(activity.webView).getLastLoadedUrl());
    // what the page's handleSkip('back') does
    page(activity, "app://skip");
    assertEquals(MainActivity.class.getName(),
        shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void restoreClearsFlagsThatNoPurchaseBacks() {
    // Both subscription flags are set while f_2 reports no purchases, so starting the launcher
    // clears them.
    prefs.edit().putBoolean("appOpened", true).putBoolean("monthlySubscribed", true)
        .putBoolean("sixMonthSubscribed", true).commit();
    launch(null).setup();
    assertFalse(prefs.getBoolean("monthlySubscribed", true));
    assertFalse(prefs.getBoolean("sixMonthSubscribed", true));

    // an owned monthly subscription keeps its flag, and is not logged again
    prefs.edit().putBoolean("monthlySubscribed", true).putBoolean("sixMonthSubscribed", true).commit();
    // Only the monthly subscription is reported owned under "subs". Its flag stays, the six-month
    // flag is cleared, and the restore logs no purchase event.
    f_2.setPurchases("subs", new Purchase("monthly_premium_ios4", 1, "token-m", "GPA.m"));
    launch(null).setup();
    assertTrue(prefs.getBoolean("monthlySubscribed", false));
    assertFalse(prefs.getBoolean("sixMonthSubscribed", true));
    assertTrue(FirebaseAnalytics.events.isEmpty());
  }
}
