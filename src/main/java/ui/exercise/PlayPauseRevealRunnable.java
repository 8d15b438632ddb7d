package ui.exercise;

import aerobics.workout.home.R;

import android.widget.LinearLayout;

import com.garrivia.hiitapp.ui.exercise_activity.ExerciseActivity;
import com.garrivia.hiitapp.ui.play_pause_button.PlayPauseView;

import kotlin.jvm.internal.Intrinsics;

/**
 * Swaps the loader for the play/pause control once it is ready.
 */
public final class PlayPauseRevealRunnable implements Runnable {
    public final ExerciseActivity put;

    public PlayPauseRevealRunnable(ExerciseActivity exerciseActivity) {
        this.put = exerciseActivity;
    }

    @Override
    public final void run() {
        ExerciseActivity exerciseActivity = this.put;
        int i = ExerciseActivity.DEFAULT_LOOP;
        Intrinsics.checkNotNullParameter(exerciseActivity, "this$0");
        PlayPauseView playPauseView = (PlayPauseView) exerciseActivity.findCachedView(R.id.playPauseBackground);
        Intrinsics.checkNotNullExpressionValue(playPauseView, "playPauseBackground");
        // 0 is View.VISIBLE. It is set before fading in, because an alpha animation on a hidden
        // view shows nothing.
        playPauseView.setVisibility(0);
        ((PlayPauseView) exerciseActivity.findCachedView(R.id.playPauseBackground)).animate().alpha(1.0f);
        ((LinearLayout) exerciseActivity.findCachedView(R.id.announceLoaderIcon)).animate().alpha(0.0f);
        LinearLayout linearLayout = (LinearLayout) exerciseActivity.findCachedView(R.id.announceLoaderIcon);
        Intrinsics.checkNotNullExpressionValue(linearLayout, "announceLoaderIcon");
        // 8 is View.GONE. It is applied right away rather than after the fade-out finishes.
        linearLayout.setVisibility(8);
    }
}
