package ui.exercise;

import android.speech.tts.TextToSpeech;

import java.util.TimerTask;

import kotlin.jvm.internal.Ref;

/**
 * The 3-2-1 countdown, one tick and spoken number every run. At its end the exercise's second
 * count goes on from where it stood.
 */
public class ResumeCountdownTask extends TimerTask {
    public final Ref.IntRef countdown;
    public final WorkoutController controller;

    public ResumeCountdownTask(Ref.IntRef countdown, WorkoutController controller) {
        this.countdown = countdown;
        this.controller = controller;
    }

    @Override
    public void run() {
        // From 3, three runs tick and speak 3, 2, 1; the fourth run finds 0 and finishes.
        if (countdown.element > 0) {
            if (controller.tickPlayer != null) {
                controller.tickPlayer.start();
            }
            if (controller.tts != null) {
                // QUEUE_ADD lets a number finish instead of being cut off by the next.
                controller.tts.speak(String.valueOf(countdown.element), TextToSpeech.QUEUE_ADD, null, null);
            }
            countdown.element--;
            return;
        }
        // Cancelling the whole timer stops further runs, so the listener is told only once.
        controller.countdownTimer.cancel();
        controller.speaking = false;
        if (controller.listener != null) {
            controller.listener.onCountdownFinished();
        }
    }
}
