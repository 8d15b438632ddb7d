/*
 * Plays a YouTube video in a full-screen activity and hands the last playback position back to its
 * caller. The video URL and start position arrive as intent extras; once the player reports ready
 * it loads the video at that position, and each current-second callback overwrites
 * currentDuration. Pressing back or turning the device to portrait finishes with RESULT_OK and
 * that position, so the caller can resume from the same second. The ready player is kept in a
 * field so onPause can pause it.
 */
package com.garrivia.hiitapp.ui.pack_activity;

import aerobics.workout.home.R;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerFullScreenListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class FullScreenVideoActivity extends AppCompatActivity  {


  public YouTubePlayer youTubePlayer;
  /**
   * Seconds into the video; starts at the caller's value and then follows the player's
   * onCurrentSecond updates.
   */
  public float currentDuration;


  /**
   * Views found through findCachedView, keyed by resource id.
   */
  public Map<Integer,View> viewCache=new LinkedHashMap<Integer, View>();


  /**
   * Looks up a view once and returns the cached instance afterwards; a missing view is not cached,
   * so each later call for that id searches again.
   */
  public View findCachedView(int i){
    Map<Integer,View> map=this.viewCache;
    View view=map.get(Integer.valueOf(i));
    if(view==null){
      view=getDelegate().findViewById(i);
      if(view!=null){
        map.put(Integer.valueOf(i),view);
      }
      else{
        view=null;
      }
    }
    return view;
  }


  @Override
  public void onBackPressed() {

    Intent intent = new Intent();
    // Uses the same key the caller sent the start position under, so the position is read back by
    // the same name.
    intent.putExtra("stretching.exercises.for.flexibility.current_duration", currentDuration);
    setResult(RESULT_OK, intent);
    finish();

  }


  @Override
  public void onConfigurationChanged(Configuration configuration) {
    Intrinsics.checkNotNullParameter(configuration, "newConfig");
    super.onConfigurationChanged(configuration);

    // Returning to portrait ends the screen with the same result as back; other configuration
    // changes do nothing here.
    if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
      Intent intent = new Intent();
      intent.putExtra("stretching.exercises.for.flexibility.current_duration", currentDuration);
      setResult(RESULT_OK, intent);
      finish();
    }


  }

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    getWindow().getDecorView().setSystemUiVisibility(5894);

    setContentView(R.layout.activity_full_screen_video);


    final String videoUrl = getIntent().getStringExtra("stretching.exercises.for.flexibility.video_url");
    // Defaults to 0, so without the extra the video starts at the beginning.
    currentDuration = getIntent().getFloatExtra("stretching.exercises.for.flexibility.current_duration", 0f);


    // Registered as a lifecycle observer so the player view receives this activity's lifecycle
    // events.
    getLifecycle().addObserver((YouTubePlayerView) findCachedView(R.id.youtube_player_view));
    ((YouTubePlayerView) findCachedView(R.id.youtube_player_view)).enterFullScreen();


    ((YouTubePlayerView) findCachedView(R.id.youtube_player_view))
            .addFullScreenListener(new FullScreenVideoActivity.EmptyFullScreenListener());
    YouTubePlayerView youTubePlayerView = (YouTubePlayerView) findCachedView(R.id.youtube_player_view);
    AbstractYouTubePlayerListener playerListener = new AbstractYouTubePlayerListener() {
      @Override
      public void onReady(YouTubePlayer youTubePlayer) {
        Intrinsics.checkNotNullParameter(youTubePlayer, "youTubePlayer");
        // Stored for onPause, which has no player to pause before this callback runs.
        FullScreenVideoActivity.this.youTubePlayer = youTubePlayer;
        if (videoUrl != null) {
          // With no URL extra nothing loads, and the result returns the starting position
          // unchanged.
          youTubePlayer.loadVideo(YouTubeUrl.videoId(videoUrl), currentDuration);
        }
      }

      @Override
      public void onStateChange(YouTubePlayer youTubePlayer, PlayerConstants.PlayerState state) {
        Intrinsics.checkNotNullParameter(youTubePlayer, "youTubePlayer");
        Intrinsics.checkNotNullParameter(state, "state");
      }


      @Override
      public void onApiChange(@NonNull YouTubePlayer youTubePlayer) {


      }

      @Override
      public void onVideoId(@NonNull YouTubePlayer youTubePlayer, @NonNull String videoId) {
      }

      @Override
      public void onPlaybackQualityChange(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlaybackQuality playbackQuality) {
      }

      @Override
      public void onVideoDuration(@NonNull YouTubePlayer youTubePlayer, float second) {
      }

      @Override
      public void onPlaybackRateChange(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlaybackRate playbackRate) {
      }

      @Override
      public void onError(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlayerError error) {
      }

      @Override
      public void onVideoLoadedFraction(@NonNull YouTubePlayer youTubePlayer, float second) {
      }

      @Override
      public void onCurrentSecond(YouTubePlayer youTubePlayer, float second) {
        Intrinsics.checkNotNullParameter(youTubePlayer, "youTubePlayer");
        // Called repeatedly during playback; e.g. after watching from 30 to 45 seconds, back
        // returns 45.
        currentDuration = second;
      }

    };

    youTubePlayerView.addYouTubePlayerListener(playerListener);


  }

  @Override
  public void onPause() {
    super.onPause();
    YouTubePlayer player = this.youTubePlayer;
    // Null until onReady has run, for example when the user leaves while the player is still
    // loading.
    if (player != null) {
      player.pause();
    }
  }

  /** The player's full-screen listener; this screen is always full screen, so both are empty. */
  public static final class EmptyFullScreenListener implements YouTubePlayerFullScreenListener {
    @Override
    public void onYouTubePlayerEnterFullScreen() {
    }

    @Override
    public void onYouTubePlayerExitFullScreen() {
    }
  }
}
