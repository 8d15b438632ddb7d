/*
 * Runs a timed workout session: it speaks each exercise with text-to-speech, counts down, then
 * counts the exercise's seconds on a Timer and reports progress to a SessionListener. The first
 * resume call announces the exercise at exerciseIndex. announceExercise schedules a countdown
 * every 1.5 s, and when it reaches zero ExerciseCountdownTask advances exerciseIndex and starts
 * ExerciseTickTask each second. When the duration is reached, the tick task announces the next
 * exercise, or the ending when none is left. The tick task, pause and resume share the active,
 * speaking and started flags, and every speech call is skipped while tts is null.
 */
package ui.exercise;

import aerobics.workout.home.R;

import android.content.Context;
import android.media.MediaPlayer;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import com.garrivia.domain.Exercise;

import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

public final class WorkoutController implements TextToSpeech.OnInitListener {

    public interface SessionListener {
        void onExerciseStarted();

        void onRestStarted();

        void onCountdownFinished();

        void closeSession();

        void onAnnouncementStarted();

        void onExerciseProgress(Exercise current, Exercise next, float progress);

        void togglePlayPauseAnimation();
    }

    public final Context context;
    public SessionListener listener;
    public final List<Exercise> exercises;
    public int startIndex;
    /**
     * Once a countdown finishes this points one past the running exercise, so the tick task reads
     * the next exercise at this index.
     */
    public int exerciseIndex;
    public int elapsedSeconds;
    public Timer exerciseTimer;
    public MediaPlayer tickPlayer;
    public Timer countdownTimer;
    public TextToSpeech tts;
    /**
     * While true, pause does nothing and ticks are skipped.
     */
    public boolean speaking;
    public boolean active;
    public boolean started;
    public final long delayMillis = 5L;
    public final int pauseMillis = 200;
    /**
     * Makes sure the ending note is spoken at most once, even if announceExercise(null) is reached
     * again.
     */
    public boolean endingSpoken;

    public WorkoutController(Context context, SessionListener listener, List<Exercise> exercises, int exerciseIndex) {
        Intrinsics.checkNotNullParameter(exercises, "exercises");
        this.context = context;
        this.listener = listener;
        this.exercises = exercises;
        this.startIndex = exerciseIndex;
        this.exerciseIndex = exerciseIndex;
        this.exerciseTimer = new Timer();
        this.countdownTimer = new Timer();
    }

    public void announceExercise(Exercise exercise) {
        if (exercise != null) {
            SessionListener sessionListener = this.listener;
            if (sessionListener != null) {
                sessionListener.onAnnouncementStarted();
            }
            SessionListener sessionListener2 = this.listener;
            if (sessionListener2 != null) {
                sessionListener2.onExerciseStarted();
            }
            this.speaking = true;
            String lowerCase = exercise.getTitle().toLowerCase();
            // The title is lower-cased first, so "Rest" matches; any title that merely contains
            // these letters, such as one with "interest", also gets the break wording.
            if (StringsKt.contains(lowerCase, "break", false) || StringsKt.contains(lowerCase, "rest", false)) {
                TextToSpeech textToSpeech = this.tts;
                if (textToSpeech != null) {
                    // QUEUE_ADD waits for any speech already queued.
                    textToSpeech.speak("Break for " + exercise.getDuration() + " seconds starts in " + "", TextToSpeech.QUEUE_ADD, null, "exercise_start");
                }
            } else {
                TextToSpeech textToSpeech2 = this.tts;
                if (textToSpeech2 != null) {
                    textToSpeech2.speak("Starting exercise " + exercise.getTitle() + " in " + "", TextToSpeech.QUEUE_ADD, null, "exercise_start");
                }
            }
            // An IntRef lets the countdown task and its subclass share and change one counter,
            // which starts at 3; the task runs at once and then every 1500 ms.
            Ref.IntRef countdown = new Ref.IntRef();
            countdown.element = 3;
            // A new Timer is needed because pause cancels countdownTimer, and a cancelled Timer
            // throws IllegalStateException on schedule.
            this.countdownTimer = new Timer();
            this.countdownTimer.schedule(new ExerciseCountdownTask(countdown, this, exercise), 0, 1500L);
            return;
        }
        // A null exercise means the list is used up, so the ending note is spoken.
        if (!this.endingSpoken) {
            SessionListener sessionListener3 = this.listener;
            if (sessionListener3 != null) {
                sessionListener3.onExerciseStarted();
            }
            this.speaking = true;
            SessionListener sessionListener4 = this.listener;
            if (sessionListener4 != null) {
                sessionListener4.onAnnouncementStarted();
            }
            TextToSpeech textToSpeech3 = this.tts;
            if (textToSpeech3 != null) {
                // This listener is installed just before the ending utterance so it receives that
                // utterance's events.
                textToSpeech3.setOnUtteranceProgressListener(new EndingUtteranceListener(this));
            }
            TextToSpeech textToSpeech4 = this.tts;
            if (textToSpeech4 != null) {
                textToSpeech4.speak(this.context.getString(R.string.ending_session_note), TextToSpeech.QUEUE_ADD, null, "ending_session");
            }
            this.endingSpoken = true;
        }
    }

    public void resume() {
        SessionListener sessionListener = this.listener;
        if (sessionListener != null) {
            sessionListener.togglePlayPauseAnimation();
        }
        // After the first countdown, exerciseIndex is one past the running exercise. Example: with
        // exerciseIndex 1 it repeats exercises[0]; index 0 stays 0 to avoid reading -1.
        if (this.started) {
            List<Exercise> list = this.exercises;
            int i = this.exerciseIndex;
            Exercise exercise = list.get(i == 0 ? 0 : i - 1);
            SessionListener sessionListener2 = this.listener;
            if (sessionListener2 != null) {
                sessionListener2.onAnnouncementStarted();
            }
            this.speaking = true;
            TextToSpeech textToSpeech = this.tts;
            if (textToSpeech != null) {
                textToSpeech.speak("Continuing exercise " + exercise.getTitle() + " in " + "", TextToSpeech.QUEUE_ADD, null, "continue_exercise");
            }
            Ref.IntRef countdown = new Ref.IntRef();
            countdown.element = 3;
            this.countdownTimer = new Timer();
            // pause leaves exerciseTimer running, so the tick task already on it counts again once
            // active is true and speaking is false.
            this.countdownTimer.schedule(new ResumeCountdownTask(countdown, this), 0, 1500L);
        } else {
            this.started = true;
            List<Exercise> list2 = this.exercises;
            int i2 = this.exerciseIndex;
            announceExercise(list2.get(i2));
        }
        // active is set even while speech is still running; ticks still wait for speaking to
        // clear.
        this.active = true;
    }

    public void pause() {
        // Ignored during speech, so an announcement and its countdown cannot be paused partway.
        if (!this.speaking) {
            SessionListener sessionListener = this.listener;
            if (sessionListener != null) {
                sessionListener.togglePlayPauseAnimation();
            }
            this.active = false;
            TextToSpeech textToSpeech = this.tts;
            if (textToSpeech != null) {
                textToSpeech.stop();
            }
            // Only the countdown is cancelled; the tick task keeps firing but returns early while
            // active is false.
            this.countdownTimer.cancel();
        }
    }

    @Override
    public void onInit(int i) {
        // The status argument is not checked; the tick sound player is created here once the
        // engine reports ready.
        this.tickPlayer = MediaPlayer.create(this.context, R.raw.tick);
        TextToSpeech textToSpeech = this.tts;
        if (textToSpeech != null) {
            textToSpeech.setLanguage(Locale.UK);
        }
        TextToSpeech textToSpeech2 = this.tts;
        Log.d("voices", String.valueOf(textToSpeech2 != null ? textToSpeech2.getVoices() : null));
    }

    /**
     * The countdown after an announcement. At its end the announced exercise becomes the running
     * one and its seconds start to count.
     */
    public static final class ExerciseCountdownTask extends ResumeCountdownTask {
        public final Exercise exercise;

        public ExerciseCountdownTask(Ref.IntRef countdown, WorkoutController controller, Exercise exercise) {
            super(countdown, controller);
            this.exercise = exercise;
        }

        @Override
        public void run() {
            // The exercise starts on the run where the counter reads 0, before the base task's own
            // step.
            if (countdown.element == 0) {
                controller.exerciseIndex++;
                controller.elapsedSeconds = 0;
                // The first tick comes one second after the countdown ends, then one every second.
                controller.exerciseTimer.schedule(new ExerciseTickTask(controller, exercise), 1000L, 1000L);
            }
            super.run();
        }
    }

    /**
     * Counts the running exercise's seconds. It holds while paused or speaking, and at the end
     * announces the next exercise, or the ending when there is none.
     */
    public static final class ExerciseTickTask extends TimerTask {
        public final WorkoutController controller;
        public final Exercise exercise;

        public ExerciseTickTask(WorkoutController controller, Exercise exercise) {
            this.controller = controller;
            this.exercise = exercise;
        }

        @Override
        public void run() {
            // Skipped ticks don't add to elapsedSeconds, so paused or spoken time isn't counted.
            if (!controller.active || controller.speaking) {
                return;
            }
            int i = controller.exerciseIndex;
            Exercise next = i < controller.exercises.size() ? controller.exercises.get(i) : null;
            controller.elapsedSeconds++;
            if (controller.listener != null) {
                // The cast avoids integer division: a 30 s exercise at 15 elapsed seconds reports
                // 0.5.
                controller.listener.onExerciseProgress(exercise, next, (float) controller.elapsedSeconds / exercise.getDuration());
            }
            if (controller.elapsedSeconds >= exercise.getDuration()) {
                // cancel stops only this task, not exerciseTimer, so the next exercise's tick task
                // can use the same timer.
                cancel();
                controller.announceExercise(next);
            }
        }
    }
}
