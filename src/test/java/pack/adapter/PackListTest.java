/*
 * Checks the pack list in MainActivity, which has two RecyclerViews, a hero row and a grid, both
 * filled from the dataV2 JSON that start() copies from the bundled workout resource. Tests cover
 * their titles, durations, premium badges and images, and what tapping a tile opens. Tiles are
 * found through their view holders after a full setup, and taps are read back from the activity's
 * started-intent queue. A free pack opens PackActivity with the Pack as a serializable extra; a
 * premium pack shows OnboardingDialog until one of the paid flags in prefs.xml is set.
 */
package pack.adapter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import aerobics.workout.home.R;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.garrivia.domain.Pack;
import com.garrivia.hiitapp.ui.main_activity.MainActivity;
import com.garrivia.hiitapp.ui.onboarding_activity.OnBoardingMainActivity;
import com.garrivia.hiitapp.ui.pack_activity.PackActivity;
import com.garrivia.hiitapp.ui.settings_activity.SettingsActivity;
import dialog.OnboardingDialog;
import java.util.Scanner;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PackListTest {
  private MainActivity activity;

  @Before
  public void start() throws Exception {
    // What the launcher copies into prefs on a first start.
    Application app = RuntimeEnvironment.getApplication();
    String raw = new Scanner(app.getResources().openRawResource(R.raw.hiit_workout)).useDelimiter("\\A").next();
    app.getSharedPreferences(app.getPackageName() + ".prefs", 0).edit()
        .putString("dataV2", new JSONObject(raw).getString("data")).commit();
    // setup() runs through resume and makes the activity visible, so both lists lay out and the
    // view holders that tile() asks for exist.
    activity = Robolectric.buildActivity(MainActivity.class).setup().get();
  }

  private View tile(int list, int pos) {
    RecyclerView rv = activity.findViewById(list);
    // findViewHolderForAdapterPosition returns null for a position that is not laid out, and
    // reading itemView would then throw.
    return rv.findViewHolderForAdapterPosition(pos).itemView;
  }

  private String text(View tile, int id) {
    return ((TextView) tile.findViewById(id)).getText().toString();
  }

  private Intent clickTile(int list, int pos) {
    tile(list, pos).performClick();
    return shadowOf(activity).getNextStartedActivity();
  }

  @Test
  public void heroRowAndGridShowTheirTiles() throws Exception {
    int hero = R.id.heroPackRecyclerView, grid = R.id.packsRecyclerView;
    assertEquals(2, ((RecyclerView) activity.findViewById(hero)).getAdapter().getItemCount());
    assertEquals(3, ((RecyclerView) activity.findViewById(grid)).getAdapter().getItemCount());
    String[] heroTitles = {"HIIT Starter", "Tabata Burn"};
    String[] gridTitles = {"Quick Cardio", "Core Crusher", "Leg Burner"};
    for (int i = 0; i < 2; i++) assertEquals(heroTitles[i], text(tile(hero, i), R.id.titleTextView));
    for (int i = 0; i < 3; i++) assertEquals(gridTitles[i], text(tile(grid, i), R.id.titleTextView));
    // Three 30 s exercises: loop 2 -> 3, loop 0 plays once -> 1.5; 105 s rounds up to 1.8.
    assertEquals("3 min", text(tile(hero, 0), R.id.totalDurationTextView));
    assertEquals("1.5 min", text(tile(grid, 0), R.id.totalDurationTextView));
    assertEquals("2 min", text(tile(hero, 1), R.id.totalDurationTextView));
    assertEquals("1.8 min", text(tile(grid, 2), R.id.totalDurationTextView));
    // In each list the first tile hides the premium badge and the second shows it.
    assertEquals(View.GONE, tile(hero, 0).findViewById(R.id.premiumBadge).getVisibility());
    assertEquals(View.VISIBLE, tile(hero, 1).findViewById(R.id.premiumBadge).getVisibility());
    assertEquals(View.GONE, tile(grid, 0).findViewById(R.id.premiumBadge).getVisibility());
    assertEquals(View.VISIBLE, tile(grid, 1).findViewById(R.id.premiumBadge).getVisibility());
    // The pack with an image URL goes through Glide; the one without keeps the placeholder.
    ImageView withImage = tile(hero, 0).findViewById(R.id.packImageView);
    ImageView placeholder = tile(grid, 0).findViewById(R.id.packImageView);
    // Glide keeps its target in this tag once a load starts, so a tag marks a Glide load, and no
    // tag marks a tile left with its placeholder drawable.
    assertNotNull(withImage.getTag(R.id.glide_custom_view_target_tag));
    assertNull(placeholder.getTag(R.id.glide_custom_view_target_tag));
    assertNotNull(placeholder.getDrawable());

    // A pack without an "exercises" array shows at 0 min, and the other packs still show.
    SharedPreferences data = activity.getSharedPreferences(activity.getPackageName() + ".prefs", 0);
    JSONArray packs = new JSONArray(data.getString("dataV2", null));
    // Index 2 of dataV2 is the grid's first pack, as the 0 min on grid position 0 shows. A new
    // activity is built so the lists are filled from the edited data.
    packs.getJSONObject(2).remove("exercises");
    data.edit().putString("dataV2", packs.toString()).commit();
    activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    assertEquals(3, ((RecyclerView) activity.findViewById(grid)).getAdapter().getItemCount());
    assertEquals("0 min", text(tile(grid, 0), R.id.totalDurationTextView));
  }

  @Test
  public void freePackOpensPackScreenWithThatPack() {
    Intent next = clickTile(R.id.packsRecyclerView, 0);
    assertEquals(PackActivity.class.getName(), next.getComponent().getClassName());
    // The pack arrives under this extra key as a Serializable, carrying all three exercises.
    Pack pack = (Pack) next.getSerializableExtra("stretching.exercises.for.flexibility.pack_item");
    assertEquals("Quick Cardio", pack.getTitle());
    assertEquals(3, pack.getExercises().size());
  }

  @Test
  public void premiumPackLockedUntilPaid() {
    // A locked tile starts nothing and shows OnboardingDialog instead.
    assertNull(clickTile(R.id.packsRecyclerView, 1));
    OnboardingDialog dialog = (OnboardingDialog) ShadowDialog.getLatestDialog();
    assertTrue(dialog.isShowing());
    // The dialog's button dismisses it and opens the premium page with the fromCardView extra.
    dialog.findViewById(R.id.onboardingButton).performClick();
    assertFalse(dialog.isShowing());
    Intent next = shadowOf(activity).getNextStartedActivity();
    assertEquals(OnBoardingMainActivity.class.getName(), next.getComponent().getClassName());
    assertEquals("fromCardView", next.getStringExtra("fromCardView"));

    SharedPreferences prefs = activity.getSharedPreferences("prefs.xml", 0);
    for (String paid : new String[] {"purchased", "monthlySubscribed", "sixMonthSubscribed"}) {
      // clear() leaves exactly one paid flag per pass, so each of purchased, monthlySubscribed and
      // sixMonthSubscribed alone unlocks Core Crusher.
      prefs.edit().clear().putBoolean(paid, true).commit();
      next = clickTile(R.id.packsRecyclerView, 1);
      assertEquals(paid, PackActivity.class.getName(), next.getComponent().getClassName());
      assertEquals("Core Crusher", ((Pack) next.getSerializableExtra("stretching.exercises.for.flexibility.pack_item")).getTitle());
    }
  }

  @Test
  public void settingsIconOpensSettingsWhoseMoreAppsOpensStore() {
    activity.findViewById(R.id.settingImageView).performClick();
    Intent next = shadowOf(activity).getNextStartedActivity();
    assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());
    SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, next).setup().get();
    settings.findViewById(R.id.moreappsRelative).performClick();
    String uri = shadowOf(settings).getNextStartedActivity().getDataString();
    // Only the market scheme and the search prefix are checked.
    assertTrue(uri, uri.startsWith("market://search?q=pub:"));
  }
}
