/*
 * Drives OnBoardingMainActivity under Robolectric through the intent extras it reacts to. Each
 * test checks which page its WebView loads, which URLs its browser client takes over, and when it
 * hands off to MainActivity and finishes. Tests build activities through launch or start, read
 * results from the shadow WebView and the started-activity queue, and run posted work with idle.
 * Flags and the plan live in prefs.xml, while the seeded workout data lives in a file named after
 * the package. Purchase tests first queue a Purchase through f_2 and then look for its token in
 * f_2.acknowledged.
 */
package com.garrivia.hiitapp.ui.onboarding_activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import aerobics.workout.home.R;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.android.billingclient.api.Purchase;
import com.garrivia.hiitapp.ui.main_activity.MainActivity;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowWebView;

import h1.f_2;

@RunWith(RobolectricTestRunner.class)
public class OnBoardingTest {
  private final Context ctx = RuntimeEnvironment.getApplication();
  /**
   * Tests write appOpened, purchased and prefsPlan into this file and read back what the activity
   * stored there.
   */
  private final SharedPreferences prefs = ctx.getSharedPreferences("prefs.xml", Context.MODE_PRIVATE);

  /**
   * Calls f_2.reset before each test because several tests queue purchases through f_2 and then
   * read f_2.acknowledged.
   */
  @Before
  public void clean() {
    f_2.reset();
  }

  private ActivityController<OnBoardingMainActivity> launch(String extra) {
    Intent intent = new Intent(ctx, OnBoardingMainActivity.class);
    // The extra's name is also its value, so passing fromOverlayPage, fromCardView or changePrefs
    // sets that key. Passing null gives a launch with no extra.
    if (extra != null) intent.putExtra(extra, extra);
    return Robolectric.buildActivity(OnBoardingMainActivity.class, intent);
  }

  private OnBoardingMainActivity start(String extra) {
    // Runs only onCreate, which is enough to see the page URL, the hand-off and finishing; tests
    // that need the full lifecycle call launch(...).setup() instead.
    return launch(extra).create().get();
  }

  private static void idle() {
    // Runs the main looper's queued tasks, such as dialogs or purchase callbacks posted after
    // onCreate.
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static String url(OnBoardingMainActivity a) {
    // Returns null when no page has been loaded, as for a returning user or while offline.
    return shadowOf(a.webView).getLastLoadedUrl();
  }

  private static void assertPackList(OnBoardingMainActivity a) {
    // Passes only when the next started activity is MainActivity and this one is finishing, which
    // is the hand-off every exit to the pack list must make.
    assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    assertTrue(a.isFinishing());
  }

  @Test
  public void newUserGetsOnboardingPageAndDataIsCopiedOnce() throws Exception {
    OnBoardingMainActivity a = start(null);
    assertTrue(url(a), url(a).startsWith("file:///android_asset/weight.html?appname=aerobics.workout.home&country="));
    assertTrue(url(a), url(a).endsWith("&account=walking&pageType=onboarding"));
    assertFalse(a.isFinishing());
    // The \\A delimiter makes next() return the whole stream as one token, so raw holds the entire
    // JSON file.
    String raw = new Scanner(ctx.getResources().openRawResource(R.raw.hiit_workout), "UTF-8").useDelimiter("\\A").next();
    SharedPreferences data = ctx.getSharedPreferences(ctx.getPackageName() + ".prefs", Context.MODE_PRIVATE);
    assertEquals(new JSONObject(raw).getString("data"), data.getString("dataV2", null));
    // After dataV2 is overwritten with [], a second start must leave it untouched; a repeated copy
    // would bring the full data back.
    data.edit().putString("dataV2", "[]").commit();
    start(null);
    assertEquals("[]", data.getString("dataV2", null));
  }

  @Test
  public void returningUserGoesToPackList() {
    for (String key : new String[] {"appOpened", "purchased"}) {
      // Calling clear() first leaves just one of the two flags per pass, which proves that either
      // flag alone sends the user to the pack list with no page loaded.
      prefs.edit().clear().putBoolean(key, true).commit();
      OnBoardingMainActivity a = start(null);
      assertPackList(a);
      assertNull(url(a));
    }
  }

  @Test
  public void overlayLoadsPremiumPageAndStartsSixMonthPurchase() {
    // The purchase is queued before start because the fromOverlayPage launch begins the six-month
    // purchase by itself; idle then delivers it, and t6 must be acknowledged.
    f_2.completeNextFlow(new Purchase(ctx.getString(R.string.premium_sub_sixmonth), 1, "t6", "o6"));
    OnBoardingMainActivity a = start("fromOverlayPage");
    assertTrue(url(a), url(a).endsWith("&account=walking&pageType=premium#slide6"));
    idle();
    assertTrue(f_2.acknowledged.contains("t6"));
  }

  @Test
  public void cardViewBackWalksPageHistory() {
    OnBoardingMainActivity a = start("fromCardView");
    String premium = url(a);
    assertTrue(premium, premium.endsWith("&pageType=premium#slide6"));
    // Reports the premium page as finished, then pushes two history entries so back has a page to
    // return to. The first back must call goBack once and keep the activity; the second must
    // finish it.
    a.browserClient.onPageFinished(a.webView, premium);
    ShadowWebView web = shadowOf(a.webView);
    web.pushEntryToHistory(premium);
    web.pushEntryToHistory(premium.replace("#slide6", "#slide2"));
    a.onBackPressed();
    assertEquals(1, web.getGoBackInvocations());
    assertFalse(a.isFinishing());
    a.onBackPressed();
    assertTrue(a.isFinishing());
  }

  @Test
  public void changePrefsLoadsChangePage() {
    assertTrue(url(start("changePrefs")).endsWith("&account=walking&pageType=change#change"));
    prefs.edit().putString("prefsPlan", "advanced").commit();
    // Once prefsPlan is stored, the plan is appended as a prefs parameter before the #change
    // fragment.
    assertTrue(url(start("changePrefs")).endsWith("&pageType=change&prefs=advanced#change"));
  }

  @Test
  public void backOnPremiumSlideSkipsToPackList() {
    // setup() runs the whole lifecycle rather than just onCreate; premiumLoaded stays false on the
    // onboarding page.
    OnBoardingMainActivity a = launch(null).setup().get();
    idle();
    assertFalse(a.browserClient.premiumLoaded);
    a.browserClient.onPageFinished(a.webView, a.onboardingUrl + "#slide6");
    a.onBackPressed();
    idle();
    assertEquals("javascript:handleSkip('back')", url(a));
    assertTrue(a.browserClient.shouldOverrideUrlLoading(a.webView, "app://skip"));
    assertPackList(a);
  }

  @Test
  public void pageSkipBuyAndSave() {
    OnBoardingMainActivity a = start(null);
    assertTrue(a.browserClient.shouldOverrideUrlLoading(a.webView, "app://skip"));
    assertTrue(prefs.getBoolean("appOpened", false));
    assertPackList(a);

    prefs.edit().clear().commit();
    f_2.completeNextFlow(new Purchase(ctx.getString(R.string.premium_sub_monthly), 1, "tm", "om"));
    a = start(null);
    idle();
    // An ordinary page URL, even with a fragment, returns false and loads in the WebView.
    assertFalse(a.browserClient.shouldOverrideUrlLoading(a.webView, "file:///android_asset/weight.html#slide2"));
    assertTrue(a.browserClient.shouldOverrideUrlLoading(a.webView, "app://buy/monthly"));
    idle();
    assertTrue(f_2.acknowledged.contains("tm"));
    assertTrue(a.browserClient.shouldOverrideUrlLoading(a.webView, "app://save/advanced"));
    assertEquals("advanced", prefs.getString("prefsPlan", null));
    assertPackList(a);
  }

  @Test
  public void noNetworkDialogRetriesAndCancels() {
    ShadowConnectivityManager net = shadowOf((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE));
    // The online NetworkInfo is kept so the test can restore it later; setting null makes the
    // activity see no network.
    NetworkInfo online = ((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    net.setActiveNetworkInfo(null);
    OnBoardingMainActivity a = start(null);
    assertNull(url(a));
    idle();
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals(ctx.getString(R.string.no_connection), shadowOf(dialog).getTitle());
    // Retrying while still offline must show a fresh dialog and load no page; String.valueOf keeps
    // the check from failing on a null URL.
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    idle();
    assertNotSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    assertFalse(String.valueOf(url(a)).contains("weight.html"));
    net.setActiveNetworkInfo(online);
    ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    idle();
    assertTrue(url(a).endsWith("&pageType=onboarding"));

    // A second activity checks the negative button: cancelling the offline dialog finishes the
    // activity.
    net.setActiveNetworkInfo(null);
    OnBoardingMainActivity b = start(null);
    ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
    idle();
    assertTrue(b.isFinishing());
  }

  @Test
  public void configJsonSetsIdsAndFlags() throws Exception {
    byte[] body = ("{\"premiumIds\":{\"sixMonth\":\"s6\",\"monthly\":\"m1\",\"lifetime\":\"l1\"},"
        + "\"premiumIdsIntroductory\":{\"sixMonth\":\"s6i\"},\"onboarding\":\"false\",\"indtroductory\":\"true\"}").getBytes("UTF-8");
    // Port 0 takes a free port, and the context at / answers every path, so the /grid.php request
    // gets this body.
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", ex -> {
      ex.sendResponseHeaders(200, body.length);
      ex.getResponseBody().write(body);
      ex.close();
    });
    server.start();
    try {
      OnBoardingMainActivity a = start(null);
      a.fetchPremiumConfig("http://127.0.0.1:" + server.getAddress().getPort() + "/grid.php?page=isLang");
      // The response arrives in real time, so the loop sleeps 10 ms and idles up to 1000 times,
      // about 10 s, until the awaited key appears.
      for (int i = 0; i < 1000 && !prefs.contains("lifeTime_premiumId_intro"); i++) {
        Thread.sleep(10);
        idle();
      }
    } finally {
      server.stop(0);
    }
    assertEquals("s6", prefs.getString("six_month_premiumId", null));
    assertEquals("m1", prefs.getString("monthly_premiumId", null));
    assertEquals("l1", prefs.getString("lifeTime_premiumId", null));
    assertEquals("s6i", prefs.getString("six_month_premiumId_intro", null));
    // The body gives an introductory id only for sixMonth, so the monthly and lifetime intro keys
    // take the regular ids m1 and l1.
    assertEquals("m1", prefs.getString("monthly_premiumId_intro", null));
    assertEquals("l1", prefs.getString("lifeTime_premiumId_intro", null));
    // The string "false" for onboarding sets onboardingskip to true, and "true" for indtroductory
    // sets showindtroductory.
    assertTrue(prefs.getBoolean("onboardingskip", false));
    assertTrue(prefs.getBoolean("showindtroductory", false));
  }
}
