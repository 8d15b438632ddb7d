package ui.exercise;

import aerobics.workout.home.R;

import android.view.View;

import com.garrivia.hiitapp.ui.exercise_activity.ExerciseActivity;

/**
 * Swaps the loader for the play/pause control once it is ready.
 */
public final class PlayPauseRevealRunnable implements Runnable {
    public final ExerciseActivity activity;

    public PlayPauseRevealRunnable(ExerciseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        View playPauseView = activity.findCachedView(R.id.playPauseBackground);
        // The control is made visible before fading in, because an alpha animation on a hidden
        // view shows nothing.
        playPauseView.setVisibility(View.VISIBLE);
        playPauseView.animate().alpha(1.0f);
        View loader = activity.findCachedView(R.id.announceLoaderIcon);
        loader.animate().alpha(0.0f);
        // The loader is gone right away rather than after the fade-out finishes.
        loader.setVisibility(View.GONE);
    }
}
