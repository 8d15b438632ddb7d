package com.garrivia.hiitapp.ui.exercise_activity;

import aerobics.workout.home.R;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.TextView;

import com.garrivia.domain.Exercise;

/**
 * Once the next-exercise label has faded out, shows the next title (none after the last) and
 * fades it back in.
 */
public final class NextExerciseListener extends AnimatorListenerAdapter {
    public final Exercise next;
    public final ExerciseActivity activity;

    public NextExerciseListener(Exercise next, ExerciseActivity activity) {
        this.next = next;
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        TextView textView = (TextView) activity.findCachedView(R.id.nextExerciseTextView);
        // next is null after the last exercise; the label is then blanked.
        textView.setText(next == null ? "" : next.getTitle());
        // Cleared so the end of this fade-in does not run onAnimationEnd again.
        textView.animate().alpha(1.0f).setListener(null);
    }
}
