/*
 * Runs the workout session end to end: a pack of Jumps and Squats on PackActivity, its start
 * button, the ExerciseActivity built from the started intent, and that activity's
 * WorkoutController with its TextToSpeech, countdown and listener. Tests read what was spoken from
 * the shadow TextToSpeech, progress from a proxy listener, and the closing offer from the latest
 * dialog. idleSession builds an activity with an empty exercise list, for tests of the
 * end-of-session offer and purchase where no timer has to run.
 */
package ui.exercise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import aerobics.workout.home.R;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.TextView;

import app.premium.PremiumOfferDialog;
import com.android.billingclient.api.Purchase;
import com.garrivia.domain.Exercise;
import com.garrivia.domain.Pack;
import com.garrivia.hiitapp.ui.CircularSeekBar;
import com.garrivia.hiitapp.ui.exercise_activity.ExerciseActivity;
import com.garrivia.hiitapp.ui.main_activity.MainActivity;
import com.garrivia.hiitapp.ui.onboarding_activity.OnBoardingMainActivity;
import com.garrivia.hiitapp.ui.pack_activity.PackActivity;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import h1.f_2;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The session's timers run in real time, so its tests take a few seconds per exercise. */
@RunWith(RobolectricTestRunner.class)
public class WorkoutSessionTest {
  private final Context app = RuntimeEnvironment.getApplication();
  /**
   * Holds the paid flags and the stored price and trial that the session and its offer read.
   */
  private final SharedPreferences prefs = app.getSharedPreferences("prefs.xml", Context.MODE_PRIVATE);

  /** Opens a pack of Jumps and Squats on the pack screen and taps its start button. */
  private ExerciseActivity start(int seconds, int loop) {
    ArrayList<Exercise> exercises = new ArrayList<>(Arrays.asList(
        new Exercise("Jumps", seconds, null), new Exercise("Squats", seconds, null)));
    Intent intent = new Intent(app, PackActivity.class).putExtra(
        "stretching.exercises.for.flexibility.pack_item", new Pack("Pack", null, loop, false, false, exercises));
    PackActivity pack = Robolectric.buildActivity(PackActivity.class, intent).setup().get();
    pack.findViewById(R.id.startButton).performClick();
    Intent next = shadowOf(pack).getNextStartedActivity();
    ExerciseActivity activity = Robolectric.buildActivity(ExerciseActivity.class, next).setup().get();
    // Delivers SUCCESS to the controller's init listener by hand so speech can start.
    shadowOf(activity.controller.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
    return activity;
  }

  private ExerciseActivity idleSession() {
    return Robolectric.buildActivity(ExerciseActivity.class,
        new Intent(app, ExerciseActivity.class).putExtra("exercises", "[]")).setup().get();
  }

  private static void idle() {
    // Advances the paused main looper by one second, running every delayed task due by then.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
  }

  private static void await(BooleanSupplier condition) throws InterruptedException {
    // Polls every 20 ms, idling the main looper each time so posted callbacks run, and fails after
    // 120 s of real time.
    long end = System.currentTimeMillis() + 120_000;
    while (!condition.getAsBoolean()) {
      assertTrue("timed out", System.currentTimeMillis() < end);
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }
  }

  private static List<String> spoken(ExerciseActivity activity) {
    return shadowOf(activity.controller.tts).getSpokenTextList();
  }

  /** Records each progress report (current, next, fraction) on its way to the activity. */
  private static List<String> reports(ExerciseActivity activity) {
    // The list is synchronized so adds from session callbacks and reads from the test share one
    // lock.
    List<String> reports = Collections.synchronizedList(new ArrayList<>());
    activity.controller.listener = (WorkoutController.SessionListener) Proxy.newProxyInstance(
        WorkoutSessionTest.class.getClassLoader(), new Class<?>[] {WorkoutController.SessionListener.class},
        (proxy, method, args) -> {
          if (method.getName().equals("onExerciseProgress")) {
            reports.add(((Exercise) args[0]).getTitle() + ">" + (args[1] == null ? "" : ((Exercise) args[1]).getTitle()) + " " + args[2]);
          }
          // Every call, recorded or not, is forwarded to the activity, so the screen updates just
          // as it would without the proxy.
          return method.invoke(activity, args);
        });
    return reports;
  }

  private static Dialog offer(ExerciseActivity activity) {
    // Closing the session and then idling lets the offer dialog show.
    activity.closeSession();
    idle();
    return ShadowDialog.getLatestDialog();
  }

  @Test
  public void sessionPlaysBothRoundsThenOffersSixMonths() throws Exception {
    ExerciseActivity a = start(2, 2);
    List<String> reports = reports(a);
    a.findViewById(R.id.playPauseBackground).performClick();
    await(() -> ShadowDialog.getLatestDialog() instanceof PremiumOfferDialog);
    List<String> said = new ArrayList<>();
    for (String title : new String[] {"Jumps", "Squats", "Jumps", "Squats"}) {
      // Each exercise is announced with its title and a 3-2-1 count, four times over two rounds,
      // and then the ending note is spoken.
      said.addAll(Arrays.asList("Starting exercise " + title + " in ", "3", "2", "1"));
    }
    said.add(a.getString(R.string.ending_session_note));
    assertEquals(said, spoken(a));
    // Each 2 s exercise reports twice, 1/2 = 0.5 and 2/2 = 1.0. The final Squats has no next
    // exercise, so nothing follows the > sign.
    assertEquals(Arrays.asList("Jumps>Squats 0.5", "Jumps>Squats 1.0", "Squats>Jumps 0.5", "Squats>Jumps 1.0",
        "Jumps>Squats 0.5", "Jumps>Squats 1.0", "Squats> 0.5", "Squats> 1.0"), reports);
    idle();
    assertEquals("Squats", ((TextView) a.findViewById(R.id.currentExerciseTextView)).getText().toString());
    assertEquals("", ((TextView) a.findViewById(R.id.nextExerciseTextView)).getText().toString());
    // After the last report the bar is full, and the offer stays open over the still running
    // activity.
    assertEquals(1f, ((CircularSeekBar) a.findViewById(R.id.progressBar)).getProgress(), 0f);
    assertTrue(ShadowDialog.getLatestDialog().isShowing());
    assertFalse(a.isFinishing());
  }

  @Test
  public void payingUserSessionClosesAfterTheEndingNote() {
    prefs.edit().putBoolean("monthlySubscribed", true).commit();
    ExerciseActivity a = idleSession();
    // With monthlySubscribed set, announcing no exercise ends the session without an offer.
    a.controller.announceExercise(null);
    idle();
    assertTrue(a.isFinishing());
    assertNull(ShadowDialog.getLatestDialog());
  }

  @Test
  public void pauseHoldsAndResumeGoesOnFromTheSameSecond() throws Exception {
    ExerciseActivity a = start(20, 0);
    List<String> reports = reports(a);
    View playPause = a.findViewById(R.id.playPauseBackground);
    playPause.performClick();
    await(() -> !reports.isEmpty());
    playPause.performClick();
    // During 1.5 s and then another 2 s of pause, the report count and the progress bar must stay
    // the same.
    Thread.sleep(1500);
    idle();
    int held = reports.size();
    float progress = ((CircularSeekBar) a.findViewById(R.id.progressBar)).getProgress();
    // A 20 s exercise reports count/20, so after 3 reports the last entry is Jumps>Squats 0.15.
    assertEquals("Jumps>Squats " + held / 20f, reports.get(held - 1));
    assertEquals(held / 20f, progress, 0f);
    Thread.sleep(2000);
    idle();
    assertEquals(held, reports.size());
    assertEquals(progress, ((CircularSeekBar) a.findViewById(R.id.progressBar)).getProgress(), 0f);
    playPause.performClick();
    await(() -> reports.size() > held);
    // Resuming goes on from the next second, so after 3 held reports the next one is 4/20 = 0.2.
    assertEquals("Jumps>Squats " + (held + 1) / 20f, reports.get(held));
    List<String> said = spoken(a);
    // The first four spoken items are the starting announcement; resuming announces Continuing
    // with the same 3-2-1 count.
    assertEquals(Arrays.asList("Continuing exercise Jumps in ", "3", "2", "1"), said.subList(4, said.size()));
    a.onBackPressed();
  }

  @Test
  public void sessionStartsAtTheExerciseItIsGiven() {
    WorkoutController c = new WorkoutController(app, null, Arrays.asList(
        new Exercise("Jumps", 5, null), new Exercise("Squats", 5, null)), 1);
    // The controller serves as its own TextToSpeech init listener.
    c.tts = new TextToSpeech(app, c);
    c.resume();
    // Cancelling the countdown keeps it from running on after the assertion.
    c.countdownTimer.cancel();
    assertEquals("Starting exercise Squats in ", shadowOf(c.tts).getSpokenTextList().get(0));
  }

  @Test
  public void closeButtonLeavesTheSession() {
    ExerciseActivity a = start(30, 0);
    a.findViewById(R.id.playPauseBackground).performClick();
    a.findViewById(R.id.closeButton).performClick();
    assertTrue(a.isFinishing());
    // The close button finishes the activity and shuts its TextToSpeech down.
    assertTrue(shadowOf(a.controller.tts).isShutdown());
  }

  @Test
  public void offerShowsTheStoredPriceWithItsTrial() {
    ExerciseActivity a = idleSession();
    // With no stored price or trial the offer shows 3 days and ₹1999; a P1W trial then reads as 7
    // days and P3D as 3.
    assertEquals("3 days free, then ₹1999 / 6 months.", message(offer(a)));
    prefs.edit().putString("6month", "₹2,499.00").putString("6month_trial", "P1W").commit();
    assertEquals("7 days free, then ₹2,499.00 / 6 months.", message(offer(a)));
    prefs.edit().putString("6month_trial", "P3D").commit();
    assertEquals("3 days free, then ₹2,499.00 / 6 months.", message(offer(a)));
  }

  private static String message(Dialog dialog) {
    return ((TextView) dialog.findViewById(R.id.vMessage)).getText().toString();
  }

  @Test
  public void buyRunsTheSixMonthFlowForTheActivity() {
    f_2.reset();
    // The purchase is queued before the buy tap so the six-month flow completes with it.
    f_2.completeNextFlow(new Purchase("6month_premium_ios4", 1, "token", "order"));
    ExerciseActivity a = idleSession();
    Dialog dialog = offer(a);
    dialog.findViewById(R.id.buttonAction).performClick();
    idle();
    assertFalse(dialog.isShowing());
    assertTrue(prefs.getBoolean("sixMonthSubscribed", false));
    // Confirming the success dialog finishes the session and opens the onboarding activity.
    ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idle();
    assertTrue(a.isFinishing());
    assertEquals(OnBoardingMainActivity.class.getName(),
        shadowOf(a).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void firstCancelDismissesThenLaterReturnsToThePackList() {
    ExerciseActivity a = idleSession();
    Dialog dialog = offer(a);
    // The first cancel only dismisses the offer; the next offer's cancel reads Later and leads to
    // MainActivity.
    dialog.findViewById(R.id.tvCancel).performClick();
    assertFalse(dialog.isShowing());
    assertFalse(a.isFinishing());
    assertNull(shadowOf(a).getNextStartedActivity());
    TextView cancel = offer(a).findViewById(R.id.tvCancel);
    assertEquals("Later", cancel.getText().toString());
    cancel.performClick();
    assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    assertTrue(a.isFinishing());
  }
}
