package start;

import aerobics.workout.home.R;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrivia.hiitapp.ui.onboarding_activity.OnBoardingMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/**
 * The app's host here: starts the manifest's launcher activity under Robolectric, follows each screen it opens and
 * prints what the screen shows. Run it with {@code mvn -q test -Dtest=StartApp}; {@code mvn test} leaves it out.
 * It starts the app twice: as a new user, who taps the onboarding page's skip link, and as the returning user.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

  @Test
  public void start() {
    // On the first start the prefs are empty, so the onboarding page shows.
    Activity onboarding = startLauncher("new user");
    WebView webView = onboarding.findViewById(R.id.webView);
    // The page's skip link navigates here; the WebView hands it to the app's client.
    System.out.println("  user taps skip");
    // Robolectric's WebView runs no page script, so the skip link is handed to the app's client
    // directly.
    Shadows.shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "app://skip");
    follow(onboarding);
    // Prefs persist within the test, and skipping set appOpened, so the second start goes straight
    // to the pack list.
    follow(startLauncher("returning user"));
  }

  private Activity startLauncher(String who) {
    Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setPackage(RuntimeEnvironment.getApplication().getPackageName());
    ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
        .queryIntentActivities(main, 0).get(0);
    System.out.println(who + ": start " + launcher.activityInfo.name);
    return show(main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name));
  }

  private void follow(Activity activity) {
    Intent next;
    // Each read takes the recorded intent away, so the loop ends at the first screen that starts
    // nothing.
    while ((next = Shadows.shadowOf(activity).getNextStartedActivity()) != null) {
      activity = show(next);
    }
  }

  private Activity show(Intent intent) {
    ActivityController<? extends Activity> controller;
    try {
      // Only onCreate runs first, so a screen that finishes itself there is shown as finished.
      controller = Robolectric.buildActivity(
          Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).create();
    } catch (ClassNotFoundException e) {
      throw new IllegalStateException(e);
    }
    Activity activity = controller.get();
    System.out.println("  screen " + activity.getClass().getSimpleName()
        + (activity.isFinishing() ? " (finished)" : ""));
    if (activity instanceof OnBoardingMainActivity && !activity.isFinishing()) {
      WebView webView = activity.findViewById(R.id.webView);
      System.out.println("    page " + Shadows.shadowOf(webView).getLastLoadedUrl());
    }
    if (!activity.isFinishing()) {
      // Finishing screens are not taken through the rest of the lifecycle.
      controller.start().postCreate(null).resume().visible();
    }
    printList(activity, R.id.heroPackRecyclerView, "hero row");
    printList(activity, R.id.packsRecyclerView, "grid");
    return activity;
  }

  private static void printList(Activity activity, int id, String name) {
    RecyclerView list = activity.findViewById(id);
    if (list == null || list.getAdapter() == null) {
      return;
    }
    RecyclerView.Adapter adapter = list.getAdapter();
    StringBuilder titles = new StringBuilder();
    for (int i = 0; i < adapter.getItemCount(); i++) {
      // Binding fresh holders prints every title, including tiles that aren't on screen.
      RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
      adapter.bindViewHolder(holder, i);
      TextView title = holder.itemView.findViewById(R.id.titleTextView);
      titles.append(i == 0 ? "" : ", ").append(title.getText());
    }
    System.out.println("    " + name + ": " + titles);
  }
}
