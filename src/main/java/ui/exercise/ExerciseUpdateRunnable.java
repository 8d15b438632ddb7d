/*
 * Pushes one progress update onto an ExerciseActivity's views. When the given exercise differs
 * from the one the activity shows, it stores the new one and fades out both exercise labels,
 * handing the new current and next exercises to the listeners on those fades. The circular
 * progress bar is set on every run.
 */
package ui.exercise;

import aerobics.workout.home.R;

import com.garrivia.domain.Exercise;
import com.garrivia.hiitapp.ui.CircularSeekBar;
import com.garrivia.hiitapp.ui.exercise_activity.CurrentExerciseListener;
import com.garrivia.hiitapp.ui.exercise_activity.ExerciseActivity;
import com.garrivia.hiitapp.ui.exercise_activity.NextExerciseListener;

import java.util.Objects;

public final class ExerciseUpdateRunnable implements Runnable {
    public final ExerciseActivity activity;
    public final Exercise currentExercise;
    public final float progress;
    public final Exercise nextExercise;

    public ExerciseUpdateRunnable(Exercise currentExercise, ExerciseActivity activity, float progress, Exercise nextExercise) {
        this.currentExercise = currentExercise;
        this.activity = activity;
        this.progress = progress;
        this.nextExercise = nextExercise;
    }

    @Override
    public final void run() {
        // Objects.equals accepts null on either side; repeat updates for the same exercise only
        // move the progress bar.
        if (!Objects.equals(currentExercise, activity.currentExercise)) {
            // This is stored before the fades start, so updates that arrive during the animation
            // skip this branch.
            activity.currentExercise = currentExercise;
            activity.findCachedView(R.id.currentExerciseTextView).animate().alpha(0.0f).setListener(new CurrentExerciseListener(activity, currentExercise));
            activity.findCachedView(R.id.nextExerciseTextView).animate().alpha(0.0f).setListener(new NextExerciseListener(nextExercise, activity));
        }
        ((CircularSeekBar) activity.findCachedView(R.id.progressBar)).setProgress(progress);
    }
}
