/*
 * Robolectric tests of the pack screen and its full-screen video screen. Each test opens
 * PackActivity with a Pack under the KEY-prefixed extra and lays out the exercise list at a fixed
 * size so that its rows exist. The tests check titles, padding rows, expanding rows, the YouTube
 * player's JavaScript calls, the rotation hand-off to FullScreenVideoActivity and back, and the
 * start button. Player events are sent through the player's JS bridge after a connectivity
 * broadcast. Player calls are read back as the last URL loaded into the player's WebView.
 */
package app.exercise;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import aerobics.workout.home.R;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;
import app.exercise.ExerciseAdapter.ExerciseViewHolder;
import com.garrivia.domain.Exercise;
import com.garrivia.domain.Pack;
import com.garrivia.hiitapp.ui.exercise_activity.ExerciseActivity;
import com.garrivia.hiitapp.ui.pack_activity.FullScreenVideoActivity;
import com.garrivia.hiitapp.ui.pack_activity.PackActivity;
import com.garrivia.hiitapp.ui.pack_activity.YouTubeUrl;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PackScreenTest {
  static final String KEY = "stretching.exercises.for.flexibility.";
  static final String URL = "https://www.youtube.com/watch?v=vid1&t=3";
  /**
   * The round count is 2, as the "2 times" row and the loop extra show, and the fourth argument
   * comes back as the isHero extra. Two exercises share a video URL, and the 10-second break has
   * none.
   */
  final Pack pack = new Pack("Core", null, 2, true, false, new ArrayList<>(Arrays.asList(
      new Exercise("Squats", 30, URL), new Exercise("Break", 10, null), new Exercise("Plank", 45, URL))));
  ActivityController<PackActivity> controller;

  /**
   * Runs the full activity setup with the pack under KEY + "pack_item". The controller is kept so
   * that tests can later send configuration changes.
   */
  PackActivity open(Pack p) {
    Intent in = new Intent(RuntimeEnvironment.getApplication(), PackActivity.class).putExtra(KEY + "pack_item", p);
    controller = Robolectric.buildActivity(PackActivity.class, in).setup();
    return controller.get();
  }

  /**
   * Measures and lays out the list at 1000 by 9000 pixels so that every row, including the padding
   * rows, has a view holder. findViewHolderForAdapterPosition gives null for rows that are not
   * laid out.
   */
  static ExerciseViewHolder row(Activity a, int i) {
    RecyclerView rv = a.findViewById(R.id.exercisesRecyclerView);
    int exactly = View.MeasureSpec.EXACTLY;
    rv.measure(View.MeasureSpec.makeMeasureSpec(1000, exactly), View.MeasureSpec.makeMeasureSpec(9000, exactly));
    rv.layout(0, 0, 1000, 9000);
    return (ExerciseViewHolder) rv.findViewHolderForAdapterPosition(i);
  }

  // The network comes up, so the players load their page; returns the first player's JS bridge.
  static YouTubePlayerBridge bridge(Activity a, View root) {
    a.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
    shadowOf(Looper.getMainLooper()).idle();
    // The bridge is taken from the first WebView under root, found by web.
    return (YouTubePlayerBridge) shadowOf(web(root)).getJavascriptInterface("YouTubePlayerBridge");
  }

  /**
   * Depth-first search: returns v if it is a WebView, otherwise the first WebView found among its
   * children in order, or null.
   */
  static WebView web(View v) {
    if (v instanceof WebView) return (WebView) v;
    for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
      WebView w = web(((ViewGroup) v).getChildAt(i));
      if (w != null) return w;
    }
    return null;
  }

  /**
   * Idles the main looper first so that posted player calls run; the last loaded URL is then the
   * most recent javascript: call.
   */
  static String lastJs(View root) {
    shadowOf(Looper.getMainLooper()).idle();
    return shadowOf(web(root)).getLastLoadedUrl();
  }

  @Test
  public void showsTitleImageAndRows() {
    PackActivity a = open(pack);
    CollapsingToolbarLayout bar = a.findViewById(R.id.collapsing_toolbar);
    assertEquals("Core", bar.getTitle());
    assertSame(ResourcesCompat.getFont(a, R.font.roboto_regular), bar.getExpandedTitleTypeface());
    ImageView bg = a.findViewById(R.id.collapsing_toolbar_bg);
    assertEquals(R.drawable.pack_image_placeholder, shadowOf(bg.getDrawable()).getCreatedFromResId());
    assertEquals("30 s", row(a, 0).durationView.getText().toString());
    assertEquals("Squats", row(a, 0).titleView.getText().toString());
    // Row 3 follows the three exercises and is the repeat row, which shows the round count 2.
    assertEquals("Repeat the pack", row(a, 3).titleView.getText().toString());
    assertEquals("2 times", row(a, 3).durationView.getText().toString());
    // 3 exercises + repeat row are padded to 7 rows; 1 row or 7+ rows are not.
    assertEquals(7, row(a, 0).getBindingAdapter().getItemCount());
    // Row 6 is the last padding row and stays invisible.
    assertEquals(View.INVISIBLE, row(a, 6).rootView.getVisibility());
    assertEquals(1, new ExerciseAdapter(a, pack.getExercises().subList(0, 1), a.getLifecycle(), 0).getItemCount());
    // Seven exercises with a round count of 5 give 8 rows, one more than the exercises, with no
    // padding added.
    assertEquals(8, new ExerciseAdapter(a, Collections.nCopies(7, pack.getExercises().get(0)), a.getLifecycle(), 5).getItemCount());
  }

  @Test
  public void tappingRowExpandsAndCollapses() {
    PackActivity a = open(pack);
    // The first tap on the top bar shows the row's player, and the second tap hides it again.
    row(a, 0).topBar.performClick();
    assertEquals(View.VISIBLE, row(a, 0).youtubePlayerView.getVisibility());
    row(a, 0).topBar.performClick();
    assertEquals(View.GONE, row(a, 0).youtubePlayerView.getVisibility());
    // A break row, whose expand icon is hidden, stays closed.
    row(a, 1).topBar.performClick();
    assertEquals(View.GONE, row(a, 1).youtubePlayerView.getVisibility());
  }

  @Test
  public void reboundRowShowsOnlyItsNewExercise() {
    PackActivity a = open(pack);
    ExerciseAdapter adapter = (ExerciseAdapter) row(a, 0).getBindingAdapter();
    ExerciseViewHolder filler = row(a, 6);
    // Binding the invisible padding holder to position 0 makes it visible, so a bind resets the
    // visibility that padding set.
    adapter.onBindViewHolder(filler, 0);
    assertEquals(View.VISIBLE, filler.rootView.getVisibility());
    // Bound to Squats, then to the repeat row and the Break: a tap leaves Squats closed, and once
    // ready the player cues no Squats video.
    ExerciseViewHolder holder = row(a, 0);
    adapter.onBindViewHolder(holder, 3);
    holder.topBar.performClick();
    assertFalse(pack.getExercises().get(0).getExpanded());
    adapter.onBindViewHolder(holder, 1);
    bridge(a, holder.youtubePlayerView).sendReady();
    assertNotEquals("javascript:cueVideo('vid1', 0.0)", lastJs(holder.youtubePlayerView));
    // Once the holder is bound last to Plank, entering full screen starts exactly one activity, as
    // the two checks below show.
    adapter.onBindViewHolder(holder, 2);
    holder.youtubePlayerView.enterFullScreen();
    assertNotNull(shadowOf(a).getNextStartedActivity());
    assertNull(shadowOf(a).getNextStartedActivity());
  }

  @Test
  public void landscapeOpensFullScreenAndReturnedPositionIsUsed() {
    PackActivity a = open(pack);
    row(a, 0).topBar.performClick();
    View player = row(a, 0).youtubePlayerView;
    YouTubePlayerBridge b = bridge(a, player);
    // Once the player reports ready, the expanded row cues vid1 from 0 seconds.
    b.sendReady();
    assertEquals("javascript:cueVideo('vid1', 0.0)", lastJs(player));
    // The player reports that it is playing at 12.5 s, and that is the position handed on at
    // rotation.
    b.sendStateChange("PLAYING");
    b.sendVideoCurrentTime("12.5");
    shadowOf(Looper.getMainLooper()).idle();
    // Rotating to landscape starts FullScreenVideoActivity with the row's URL and the 12.5-second
    // position.
    RuntimeEnvironment.setQualifiers("+land");
    controller.configurationChange();
    Intent started = shadowOf(a).getNextStartedActivity();
    assertEquals(FullScreenVideoActivity.class.getName(), started.getComponent().getClassName());
    assertEquals(URL, started.getStringExtra(KEY + "video_url"));
    assertEquals(12.5f, started.getFloatExtra(KEY + "current_duration", 0f), 0f);

    FullScreenVideoActivity full = Robolectric.buildActivity(FullScreenVideoActivity.class, started).setup().get();
    View fullPlayer = full.findCachedView(R.id.youtube_player_view);
    // The full-screen player reports 40 s, and going back returns that time as the activity's
    // result.
    bridge(full, fullPlayer).sendVideoCurrentTime("40");
    shadowOf(Looper.getMainLooper()).idle();
    full.onBackPressed();
    // The result is handed to PackActivity by hand from the full-screen activity's result code and
    // intent. PackActivity then stores 40 and tells its player to play.
    shadowOf(a).receiveResult(started, shadowOf(full).getResultCode(), shadowOf(full).getResultIntent());
    assertEquals(40f, a.getCurrentDuration(), 0f);
    assertEquals("javascript:playVideo()", lastJs(player));
  }

  @Test
  public void fullScreenLoadsVideoIdAtGivenSecond() {
    // The id comes from a youtu.be short link, and its t=4 parameter is ignored. The 42 s in the
    // extra is where loading starts.
    Intent in = new Intent(RuntimeEnvironment.getApplication(), FullScreenVideoActivity.class)
        .putExtra(KEY + "video_url", "https://youtu.be/abc_12-X?t=4").putExtra(KEY + "current_duration", 42f);
    ActivityController<FullScreenVideoActivity> c = Robolectric.buildActivity(FullScreenVideoActivity.class, in).setup();
    View player = c.get().findCachedView(R.id.youtube_player_view);
    bridge(c.get(), player).sendReady();
    assertEquals("javascript:loadVideo('abc_12-X', 42.0)", lastJs(player));
    // Turning back to portrait sets a result that carries the current time, here still the
    // starting 42 s.
    RuntimeEnvironment.setQualifiers("+port");
    c.configurationChange();
    assertEquals(42f, shadowOf(c.get()).getResultIntent().getFloatExtra(KEY + "current_duration", 0f), 0f);
    // videoId handles a watch URL with more parameters, an embed URL with a query, and a bare id,
    // which comes back unchanged.
    assertEquals("id1", YouTubeUrl.videoId("https://www.youtube.com/watch?v=id1&list=x"));
    assertEquals("id2", YouTubeUrl.videoId("https://www.youtube.com/embed/id2?start=5"));
    assertEquals("id3", YouTubeUrl.videoId("id3"));
  }

  @Test
  public void startButtonOpensExercises() {
    PackActivity a = open(pack);
    a.findViewById(R.id.startButton).performClick();
    Intent started = shadowOf(a).getNextStartedActivity();
    assertEquals(ExerciseActivity.class.getName(), started.getComponent().getClassName());
    // The exercises are sent as one string from toExerciseArrayString, together with the isHero
    // flag and the round count 2 as loop.
    assertEquals(Exercise.Companion.toExerciseArrayString(pack.getExercises()), started.getStringExtra("exercises"));
    assertTrue(started.getBooleanExtra("isHero", false));
    assertEquals(2, started.getIntExtra("loop", 0));
  }

  @Test
  public void emptyPackShowsMessage() {
    // A pack with no exercises: the start button shows the select-a-different-pack dialog and
    // starts no activity.
    PackActivity a = open(new Pack("Empty", null, 0, false, false, new ArrayList<>()));
    a.findViewById(R.id.startButton).performClick();
    Dialog d = ShadowDialog.getLatestDialog();
    assertTrue(d.isShowing());
    assertEquals(a.getString(R.string.select_a_different_pack_message),
        ((TextView) d.findViewById(android.R.id.message)).getText().toString());
    assertNull(shadowOf(a).getNextStartedActivity());
  }
}
