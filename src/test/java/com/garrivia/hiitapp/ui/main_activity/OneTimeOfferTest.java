/*
 * Robolectric tests of the one-time premium offer shown from MainActivity. Each test starts with
 * the offer pending and "showindtroductory" set, then opens MainActivity and reads the next
 * started activity, which must be the PremiumOneTime screen or nothing. The tests check how many
 * opens show the offer, how "introductoryshow" stops it and the notification extra brings it back,
 * and buying the intro plan from the offer screen. They also check the two daily reminder alarms
 * and when a reminder posts the discount notification.
 */
package com.garrivia.hiitapp.ui.main_activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import com.android.billingclient.api.Purchase;
import com.aravind.onetimepurchase.PremiumOneTime;
import com.garrivia.hiitapp.ui.onboarding_activity.oneTime.sendNotification;
import com.google.firebase.analytics.FirebaseAnalytics;
import h1.f_2;
import h1.j_2;
import java.util.ArrayList;
import java.util.Calendar;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class OneTimeOfferTest {
  private final Application app = RuntimeEnvironment.getApplication();
  /**
   * The flags these tests set and check are kept in this prefs file.
   */
  private final SharedPreferences prefs = app.getSharedPreferences("prefs.xml", 0);
  private final ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
  private final NotificationManager notifications = app.getSystemService(NotificationManager.class);

  @Before
  public void offerEnabled() {
    MainActivity.Companion.setOneTimeOfferPending(true);
    prefs.edit().putBoolean("showindtroductory", true).apply();
  }

  /** Opens the pack list; returns the offer screen's intent if it was started. */
  private Intent open(Intent intent) {
    MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    Intent next = shadowOf(main).getNextStartedActivity();
    // Any started activity other than the offer screen fails the test here.
    assertTrue(next == null || next.getComponent().getClassName().endsWith("PremiumOneTime"));
    return next;
  }

  private Intent open() {
    return open(new Intent(app, MainActivity.class));
  }

  /** Fires the next reminder alarm; returns the notification posted, if any. */
  private Notification remind() {
    // Clears earlier notifications so that a null result means this alarm posted nothing under id
    // 1.
    notifications.cancelAll();
    // Fires whichever alarm is due next, then idles the main looper so that the receiver's work
    // runs.
    alarms.fireAlarm(alarms.peekNextScheduledAlarm());
    shadowOf(getMainLooper()).idle();
    return shadowOf(notifications).getNotification(1);
  }

  @Test
  public void firstTwoOpensShowTheOffer() {
    // The third open shows nothing, so only the first two opens show the offer.
    assertNotNull(open());
    assertNotNull(open());
    assertNull(open());
  }

  @Test
  public void introductoryShowStopsTheOfferAndTheNotificationRearmsIt() {
    prefs.edit().putBoolean("introductoryshow", true).apply();
    assertNotNull(open()); // the flag is read after this open's offer
    assertNull(open());
    // The notification's extra brings the offer back and is passed on to the offer screen's
    // intent.
    Intent offer = open(new Intent(app, MainActivity.class).putExtra("fromOneTimeNotifiacation", true));
    assertTrue(offer.getBooleanExtra("fromOneTimeNotifiacation", false));
  }

  @Test
  public void offerScreenBuysTheIntroPlanAndClosingRecordsItSeen() {
    String intro = "6month_premium_ios4_intro";
    prefs.edit().putString("six_month_premiumId_intro", intro).apply();
    boolean[] queried = {false};
    // Details for the intro id with a single offer. The overridden get records that the offer list
    // was read during the purchase.
    j_2 details = new j_2(intro, new j_2.Offer("intro", new j_2.Phase("99", 99000000L, "INR", "P6M")));
    details.h = new ArrayList<j_2.Offer>(details.h) {
      @Override public j_2.Offer get(int i) {
        queried[0] = true;
        return super.get(i);
      }
    };
    f_2.catalogue.put(intro, details);
    // Gives f_2 the purchase the flow under test should finish with; its token is checked as
    // acknowledged below.
    f_2.completeNextFlow(new Purchase(intro, 1, "intro-token", "order"));
    PremiumOneTime offer = Robolectric.buildActivity(PremiumOneTime.class, open()).setup().get();
    // The offer's layout root is the first child of the content view. Its children are picked by
    // position: 1 starts the purchase and 2 closes the screen.
    ViewGroup screen = (ViewGroup) ((ViewGroup) offer.findViewById(android.R.id.content)).getChildAt(0);
    screen.getChildAt(1).performClick();
    shadowOf(getMainLooper()).idle();
    assertTrue(queried[0]);
    assertTrue(f_2.acknowledged.contains("intro-token"));
    screen.getChildAt(2).performClick();
    // Closing sets both introductoryshow and onTimeOfferViewed, finishes the offer screen and
    // starts MainActivity again.
    assertTrue(prefs.getBoolean("introductoryshow", false) && prefs.getBoolean("onTimeOfferViewed", false));
    assertTrue(offer.isFinishing());
    assertEquals(new ComponentName(app, MainActivity.class), shadowOf(offer).getNextStartedActivity().getComponent());
  }

  @Test
  public void firstLaunchSchedulesTheDailyRemindersOnce() {
    open();
    // The first open schedules daily repeating alarms at 7 and 18 o'clock, both aimed at the
    // sendNotification receiver. getNextScheduledAlarm takes each one off the list in that order.
    for (int hour : new int[] {7, 18}) {
      ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
      Calendar at = Calendar.getInstance();
      at.setTimeInMillis(alarm.getTriggerAtMs());
      assertEquals(hour, at.get(Calendar.HOUR_OF_DAY));
      assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
      assertEquals(new ComponentName(app, sendNotification.class), shadowOf(alarm.operation).getSavedIntent().getComponent());
    }
    open();
    // The second open adds no alarm, so the reminders are scheduled once.
    assertNull(alarms.peekNextScheduledAlarm());
  }

  @Test
  public void reminderArmsFirstThenPostsTheDiscountThatOpensTheOffer() {
    // An intro price of 37 against a monthly price of 100 gives (100 - 37) / 100 = 63% off in the
    // text.
    prefs.edit().putString("actualIntroprice", "37").putString("actualmonthprice", "100").apply();
    open();
    // The first alarm posts nothing, and the second posts the discount notification.
    assertNull(remind());
    Notification n = remind();
    assertEquals("Get it now", shadowOf(n).getContentTitle().toString());
    assertEquals("Get 63% off premium today", shadowOf(n).getContentText().toString());
    Intent tap = shadowOf(n.contentIntent).getSavedIntent();
    assertTrue(tap.getBooleanExtra("fromOneTimeNotifiacation", false));
    // Opening from the notification's intent shows the offer and logs "oneTimeNotificationOpened"
    // as the latest event.
    assertNotNull(open(tap));
    assertEquals("oneTimeNotificationOpened", FirebaseAnalytics.events.get(FirebaseAnalytics.events.size() - 1).getKey());
  }

  @Test
  public void noReminderOnceViewedAfterTwoOpensOrOnAFractionalPrice() {
    // With alarmring already set, a reminder posts as soon as nothing blocks it, as the "37" case
    // shows. A viewed offer blocks it here.
    prefs.edit().putBoolean("alarmring", true).putBoolean("onTimeOfferViewed", true).apply();
    open();
    assertNull(remind());
    // A fractional intro price such as 37.5 blocks the notification even when the offer has not
    // been viewed.
    prefs.edit().putBoolean("onTimeOfferViewed", false).putString("actualIntroprice", "37.5").apply();
    assertNull(remind());
    prefs.edit().putString("actualIntroprice", "37").apply();
    assertNotNull(remind());
    // This makes a second open, and after it the reminders post nothing.
    open();
    assertNull(remind());
  }
}
