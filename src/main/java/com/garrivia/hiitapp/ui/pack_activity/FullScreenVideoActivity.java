package com.garrivia.hiitapp.ui.pack_activity;

import aerobics.workout.home.R;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import f.e_2;

import java.util.LinkedHashMap;
import java.util.Map;

import m3.k5_2;

public final class FullScreenVideoActivity extends e_2  {


  public l7.e_2 youTubePlayer;
  public float currentDuration;


  public Map<Integer,View> viewCache=new LinkedHashMap<Integer, View>();


  /**
   * Looks up a view once and caches it by id. Null results are not cached, so a missing id is
   * looked up again on every call.
   */
  public View findCachedView(int i){
    Map<Integer,View> map=this.viewCache;
    View view=map.get(Integer.valueOf(i));
    if(view==null){
      view=A().e(i);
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

    // Returns the last known playback position to the caller, so it can resume from the same
    // point.
    Intent intent = new Intent();
    intent.putExtra("stretching.exercises.for.flexibility.current_duration", currentDuration);
    setResult(RESULT_OK, intent);
    finish();

  }


  @Override
  public void onConfigurationChanged(Configuration configuration) {
    // Rejects a null configuration before the superclass sees it.
    k5_2.g(configuration, "newConfig");
    super.onConfigurationChanged(configuration);

    // Returning to portrait ends full screen and hands back the position, the same way as pressing
    // back.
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
    // The start position defaults to 0 seconds when the caller supplies none.
    currentDuration = getIntent().getFloatExtra("stretching.exercises.for.flexibility.current_duration", 0f);


    p.a((YouTubePlayerView) findCachedView(R.id.youtube_player_view));
    ((YouTubePlayerView) findCachedView(R.id.youtube_player_view)).m.q.c();


    ((YouTubePlayerView) findCachedView(R.id.youtube_player_view))
            .n.a(new FullScreenVideoActivity$a());
    YouTubePlayerView youTubePlayerView = (YouTubePlayerView) findCachedView(R.id.youtube_player_view);
    m7.d_2 deckHandler = new m7.d_2() {
      @Override
      public void f(l7.e_2 youTubePlayer) {
        k5_2.g(youTubePlayer, "youTubePlayer");
        FullScreenVideoActivity.this.youTubePlayer = youTubePlayer;
        // With no URL extra, the player is kept but nothing is loaded.
        if (videoUrl != null) {
          youTubePlayer.g(w7.a_2.b(videoUrl), currentDuration);
        }
      }

      @Override
      public void b(l7.e_2 youTubePlayer, l7.d_2 state) {
        k5_2.g(youTubePlayer, "youTubePlayer");
        k5_2.g(state, "state");
      }


      @Override
      public void c(@NonNull l7.e_2 youTubePlayer) {


      }

      @Override
      public void g(@NonNull l7.e_2 youTubePlayer, @NonNull String videoId) {
      }

      @Override
      public void h(@NonNull l7.e_2 youTubePlayer, @NonNull l7.a_2 playbackQuality) {
      }

      @Override
      public void j(@NonNull l7.e_2 youTubePlayer, float second) {
      }

      @Override
      public void n(@NonNull l7.e_2 youTubePlayer, @NonNull l7.b_2 playbackRate) {
      }

      @Override
      public void r(@NonNull l7.e_2 youTubePlayer, @NonNull l7.c_2 error) {
      }

      @Override
      public void s(@NonNull l7.e_2 youTubePlayer, float second) {
      }

      @Override
      public void q(l7.e_2 youTubePlayer, float second) {
        k5_2.g(youTubePlayer, "youTubePlayer");
        currentDuration = second;
      }

    };

    youTubePlayerView.m.getYouTubePlayer$core_release().c(deckHandler);


  }

  @Override
  public void onPause() {
    super.onPause();
    // youTubePlayer stays null until the ready callback has run, so it is checked before use.
    l7.e_2 player = this.youTubePlayer;
    if (player != null) {
      player.e();
    }
  }
}
