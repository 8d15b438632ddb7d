package ui.exercise;

import aerobics.workout.home.R;

import android.widget.TextView;

import com.garrivia.domain.Exercise;
import com.garrivia.hiitapp.ui.CircularSeekBar;
import com.garrivia.hiitapp.ui.exercise_activity.CurrentExerciseListener;
import com.garrivia.hiitapp.ui.exercise_activity.ExerciseActivity;
import com.garrivia.hiitapp.ui.exercise_activity.NextExerciseListener;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

/**
 * Applies one progress update to the exercise screen, using values captured when it was created.
 */
public final class ExerciseUpdateRunnable implements Runnable {
    public final ExerciseActivity get;
    public final Exercise put;
    public final float set;
    public final Exercise values;

    public ExerciseUpdateRunnable(Exercise exercise, ExerciseActivity exerciseActivity, float f, Exercise exercise2) {
        this.put = exercise;
        this.get = exerciseActivity;
        this.set = f;
        this.values = exercise2;
    }

    @Override
    public final void run() {
        Exercise exercise = this.put;
        ExerciseActivity exerciseActivity = this.get;
        float f = this.set;
        Exercise exercise2 = this.values;
        int i = ExerciseActivity.DEFAULT_LOOP;
        Intrinsics.checkNotNullParameter(exercise, "$currentExercise");
        Intrinsics.checkNotNullParameter(exerciseActivity, "this$0");
        // The fade-out runs only when the exercise actually changes. currentExercise is updated
        // first, so later runs with the same exercise only move the progress bar.
        if (!Objects.equals(exercise, exerciseActivity.currentExercise)) {
            // The listeners receive the new current and next exercise to show after the fade.
            exerciseActivity.currentExercise = exercise;
            ((TextView) exerciseActivity.findCachedView(R.id.currentExerciseTextView)).animate().alpha(0.0f).setListener(new CurrentExerciseListener(exerciseActivity, exercise));
            ((TextView) exerciseActivity.findCachedView(R.id.nextExerciseTextView)).animate().alpha(0.0f).setListener(new NextExerciseListener(exercise2, exerciseActivity));
        }
        ((CircularSeekBar) exerciseActivity.findCachedView(R.id.progressBar)).setProgress(f);
    }
}
