/*
 * Attached to the fade-out of the current-exercise label. When that fade ends, it writes this
 * exercise's title and starts the fade back in.
 */
package com.garrivia.hiitapp.ui.exercise_activity;

import aerobics.workout.home.R;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.TextView;

import com.garrivia.domain.Exercise;

/**
 * Once the current-exercise label has faded out, shows the new title and fades it back in.
 */
public final class CurrentExerciseListener extends AnimatorListenerAdapter {
    public final ExerciseActivity activity;
    public final Exercise exercise;

    public CurrentExerciseListener(ExerciseActivity activity, Exercise exercise) {
        this.activity = activity;
        this.exercise = exercise;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        TextView textView = (TextView) activity.findCachedView(R.id.currentExerciseTextView);
        textView.setText(exercise.getTitle());
        // A view's animator keeps its listener across animations, so clearing it stops the end of
        // the fade-in from running this listener again.
        textView.animate().alpha(1.0f).setListener(null);
    }
}
