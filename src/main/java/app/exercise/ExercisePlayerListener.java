/*
 * Each expandable exercise row hands one of these to its player. When the player is ready it cues
 * the row's video. When the player starts playing it makes itself the pack screen's current
 * player, and from then on its per-second ticks become the screen's stored position. The stored
 * player, view, URL and position are fields on the pack activity that every row's listener writes
 * to, so the last row to start playing owns them.
 */
package app.exercise;

import com.garrivia.domain.Exercise;
import com.garrivia.hiitapp.ui.pack_activity.PackActivity;
import com.garrivia.hiitapp.ui.pack_activity.YouTubeUrl;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;

/**
 * A row's player listener: cues the exercise's video once ready, and while it plays keeps the pack
 * screen's player, view, URL and position current for rotation and the full-screen result.
 */
public final class ExercisePlayerListener extends AbstractYouTubePlayerListener {

  public final ExerciseAdapter.ExerciseViewHolder holder;
  public final ExerciseAdapter adapter;
  public final Exercise exercise;

  public ExercisePlayerListener(ExerciseAdapter.ExerciseViewHolder holder, ExerciseAdapter adapter, Exercise exercise) {
    this.holder = holder;
    this.adapter = adapter;
    this.exercise = exercise;
  }

  @Override
  public void onReady(YouTubePlayer youTubePlayer) {
    // Rows without a video URL keep an empty player; a URL that matches none of YouTubeUrl's
    // markers is passed through as the id.
    if (exercise.getVideoUrl() != null) {
      youTubePlayer.cueVideo(YouTubeUrl.videoId(exercise.getVideoUrl()), 0f);
    }
  }

  @Override
  public void onStateChange(YouTubePlayer youTubePlayer, PlayerConstants.PlayerState state) {
    // Only the PLAYING state registers the player; pausing or ending leaves it registered until
    // another row starts playing.
    if (state == PlayerConstants.PlayerState.PLAYING) {
      PackActivity activity = adapter.activity;
      activity.setVideoListener(youTubePlayer);
      activity.setYouTubePlayerView(holder.youtubePlayerView);
      activity.setVideoUrl(exercise.getVideoUrl());
    }
  }

  @Override
  public void onCurrentSecond(YouTubePlayer youTubePlayer, float second) {
    // This identity check drops ticks from any player that was not the last to report PLAYING, so
    // two rows cannot interleave their positions.
    if (adapter.activity.getVideoListener() == youTubePlayer) {
      adapter.activity.setCurrentDuration(second);
    }
  }
}
