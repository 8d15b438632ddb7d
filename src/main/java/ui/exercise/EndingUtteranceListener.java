/*
 * Ends the workout session once text-to-speech has finished the utterance tagged "ending_session".
 * Any other utterance, start and error events are ignored, and nothing happens while the
 * controller has no listener.
 */
package ui.exercise;

import android.speech.tts.UtteranceProgressListener;

/**
 * Closes the session once the ending note has been spoken.
 */
public final class EndingUtteranceListener extends UtteranceProgressListener {
    public final WorkoutController controller;

    public EndingUtteranceListener(WorkoutController controller) {
        this.controller = controller;
    }

    @Override
    public void onStart(String utteranceId) {
    }

    @Override
    public void onDone(String utteranceId) {
        if ("ending_session".equals(utteranceId) && controller.listener != null) {
            controller.listener.closeSession();
        }
    }

    @Override
    public void onError(String utteranceId) {
    }
}
