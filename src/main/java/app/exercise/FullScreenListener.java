/*
 * Connects a row player's full-screen button to the pack screen, which opens its own full-screen
 * view of the same video. The start position is whatever the pack screen last recorded from
 * ExercisePlayerListener's ticks. Leaving full screen does nothing here.
 */
package app.exercise;

import com.garrivia.domain.Exercise;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerFullScreenListener;

/** Entering the row player's full screen opens the full-screen screen from the current position. */
public final class FullScreenListener implements YouTubePlayerFullScreenListener {

  public final ExerciseAdapter adapter;
  public final ExerciseAdapter.ExerciseViewHolder holder;
  public final Exercise exercise;

  public FullScreenListener(ExerciseAdapter adapter, ExerciseAdapter.ExerciseViewHolder holder,
      Exercise exercise) {
    this.adapter = adapter;
    this.holder = holder;
    this.exercise = exercise;
  }

  @Override
  public void onYouTubePlayerEnterFullScreen() {
    // The position belongs to whichever player last reported PLAYING, which is this row's only if
    // this row was the one playing.
    adapter.activity.launchFullScreenVideo(holder.youtubePlayerView, exercise.getVideoUrl(),
        adapter.activity.getCurrentDuration());
  }

  @Override
  public void onYouTubePlayerExitFullScreen() {
  }
}
