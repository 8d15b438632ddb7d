/*
 * Runs a workout session. onCreate decodes the exercise list from the intent, repeats it into one
 * session list and hands it to a WorkoutController, which reports back through the SessionListener
 * callbacks. Those callbacks do their view work through runOnUiThread, and views are looked up
 * through a small id cache. The play/pause control switches the controller between pause and
 * resume. Back stops both timers and the speech engine and finishes the screen. The end of a
 * session does the same for buyers and subscribers, and otherwise shows the premium offer.
 */
package com.garrivia.hiitapp.ui.exercise_activity;

import aerobics.workout.home.R;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.garrivia.domain.Exercise;
import com.garrivia.hiitapp.ui.play_pause_button.PlayPauseView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import app.premium.PremiumOfferDialog;
import ui.exercise.ExerciseUpdateRunnable;
import ui.exercise.PlayPauseRevealRunnable;
import ui.exercise.RateAppClickListener;
import ui.exercise.WorkoutController;

/**
 * The workout session screen. The pack's exercises play "loop" times (0 plays them once); the
 * play/pause control starts, pauses and resumes the session.
 */
public final class ExerciseActivity extends AppCompatActivity implements WorkoutController.SessionListener {
    public static int DEFAULT_LOOP = 0;

    public Exercise currentExercise;
    public boolean isHero;
    public WorkoutController controller;
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public View findCachedView(int id) {
        View view = viewCache.get(id);
        // Only views that are found get cached, so an id with no view is looked up again on every
        // call.
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                viewCache.put(id, view);
            }
        }
        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercise);
        // The "exercises" extra must hold the JSON array text that Exercise.toExerciseArrayString
        // writes.
        ArrayList<Exercise> exercises = Exercise.Companion.fromExerciseArrayString(getIntent().getStringExtra("exercises"));
        isHero = getIntent().getBooleanExtra("isHero", false);
        int loop = getIntent().getIntExtra("loop", DEFAULT_LOOP);
        ArrayList<Exercise> session = new ArrayList<>();
        // There is always at least one pass. A loop of 0 or below gives the list once, and a loop
        // of 3 with 4 exercises gives 12 entries, the same Exercise objects repeated.
        for (int i = 0; i < Math.max(loop, 1); i++) {
            session.addAll(exercises);
        }
        controller = new WorkoutController(this, this, session, 0);
        // The controller is the speech engine's init listener, so it receives onInit once the
        // engine is ready.
        controller.tts = new TextToSpeech(this, controller);
        findCachedView(R.id.playPauseBackground).setOnClickListener(v -> {
            // controller.active decides the direction: an active session is paused, and any other
            // state is resumed.
            if (controller.active) {
                controller.pause();
            } else {
                controller.resume();
            }
        });
        findCachedView(R.id.closeButton).setOnClickListener(new RateAppClickListener(this));
    }

    @Override
    public void onBackPressed() {
        // Both timers and the speech engine are stopped before the screen finishes; after shutdown
        // the engine cannot be used again.
        controller.exerciseTimer.cancel();
        controller.countdownTimer.cancel();
        controller.tts.stop();
        controller.tts.shutdown();
        finish();
    }

    @Override
    public void onExerciseStarted() {
    }

    @Override
    public void onRestStarted() {
    }

    @Override
    public void onCountdownFinished() {
        // Controller callbacks may arrive off the main thread, so view work goes through
        // runOnUiThread, which runs the work at once when it is already on that thread.
        runOnUiThread(new PlayPauseRevealRunnable(this));
    }

    @Override
    public void closeSession() {
        runOnUiThread(() -> {
            SharedPreferences prefs = getSharedPreferences("prefs.xml", MODE_PRIVATE);
            // Any one of the three purchase flags ends the session through onBackPressed; without
            // them the screen stays open behind the premium offer, which is sized to the screen
            // width.
            if (prefs.getBoolean("purchased", false) || prefs.getBoolean("monthlySubscribed", false)
                    || prefs.getBoolean("sixMonthSubscribed", false)) {
                onBackPressed();
            } else {
                new PremiumOfferDialog(this, this, getResources().getDisplayMetrics().widthPixels).show();
            }
        });
    }

    /** An announcement is starting: the loader stands in for the play/pause control. */
    @Override
    public void onAnnouncementStarted() {
        // Alpha and visibility are set together, so the hidden control and the shown loader do not
        // depend on where an earlier fade stopped.
        runOnUiThread(() -> {
            View playPause = findCachedView(R.id.playPauseBackground);
            playPause.setVisibility(View.INVISIBLE);
            playPause.setAlpha(0.0f);
            View loader = findCachedView(R.id.announceLoaderIcon);
            loader.setAlpha(1.0f);
            loader.setVisibility(View.VISIBLE);
        });
    }

    @Override
    public void onExerciseProgress(Exercise current, Exercise next, float progress) {
        // A fresh runnable is built for each report, carrying that moment's current exercise, next
        // exercise and progress fraction.
        runOnUiThread(new ExerciseUpdateRunnable(current, this, progress, next));
    }

    /**
     * Each call flips the icon between the play triangle and the pause bars. The view keeps no
     * link to controller.active, so the icon follows only the number of calls.
     */
    @Override
    public void togglePlayPauseAnimation() {
        ((PlayPauseView) findCachedView(R.id.playPauseBackground)).toggle();
    }
}
