/*
 * Handles clicks for two screens, chosen by the kind set in the constructor. Kind 0 starts the
 * exercise screen for the pack shown in a PackActivity, and any other kind opens a share chooser
 * from SettingsActivity with a store link to the app. The target is cast back to the activity type
 * that matches the kind, so each constructor pairs one kind with one activity class.
 */
package app.exercise;

import aerobics.workout.home.R;

import android.app.ActivityOptions;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.garrivia.domain.Exercise;
import com.garrivia.domain.Pack;
import com.garrivia.hiitapp.ui.exercise_activity.ExerciseActivity;
import com.garrivia.hiitapp.ui.pack_activity.PackActivity;
import com.garrivia.hiitapp.ui.settings_activity.SettingsActivity;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class ButtonClickListener implements View.OnClickListener {

  /**
   * 0 for the pack screen and 1 for settings; onClick treats every non-zero value as settings.
   */
  public final int kind;
  public final Object target;

  public ButtonClickListener(PackActivity activity) {
    kind = 0;
    target = activity;
  }

  public ButtonClickListener(SettingsActivity activity) {
    kind = 1;
    target = activity;
  }

  @Override
  public final void onClick(View v) {
    switch (kind) {
      case 0:
        PackActivity activity0 = (PackActivity) target;
        ArrayList<Exercise> exercises = null;
        Pack pack = activity0.pack;
        if (pack != null) {
          exercises = pack.getExercises();
        }

        // A missing pack or missing exercise list counts as size 0 and leads to the dialog instead
        // of starting.
        int size = 0;
        if (exercises != null) {
          size = exercises.size();
        }

        if (size > 0) {
          Intent intent1 = new Intent(activity0, ExerciseActivity.class);
          Button button = (Button) activity0.findCachedView(R.id.startButton);
          // The start button is the shared element, matched on the next screen by the transition
          // name.
          ActivityOptions options =
              ActivityOptions.makeSceneTransitionAnimation(activity0, button,
              "start_button_transition");
          Pack pack1 = activity0.pack;
          // The pack is read from the field again here; this check throws if it is null.
          Intrinsics.checkNotNull(pack1);
          // The exercises travel as one string built by toExerciseArrayString, along with the hero
          // flag and the loop count.
          String exercisesString =
              Exercise.Companion.toExerciseArrayString(pack1.getExercises());
          intent1.putExtra("exercises", exercisesString);
          Pack pack2 = activity0.pack;
          intent1.putExtra("isHero",
              pack2 == null ? null : Boolean.valueOf(pack2.isHero()));
          Pack pack3 = activity0.pack;
          intent1.putExtra("loop",
              pack3 == null ? null : Integer.valueOf(pack3.getLoop()));
          activity0.startActivity(intent1, options.toBundle());
        } else {
          // An empty pack only shows a message dialog and starts nothing.
          new AlertDialog.Builder(activity0).setMessage(R.string.select_a_different_pack_message).create().show();
        }
        break;
      default:
        SettingsActivity activity1 = (SettingsActivity) target;
        Log.d("clickedcard", "tell friends");
        Intent intent = new Intent();
        // ACTION_SEND with text/plain, wrapped in a chooser so the user picks which app to share
        // with.
        intent.setAction("android.intent.action.SEND");
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.SUBJECT", "Enjoy this awesome app");
        // The store link ends with the application_id string resource.
        intent.putExtra("android.intent.extra.TEXT",
            "https://play.google.com/store/apps/details?id="
            + activity1.getResources().getString(R.string.application_id));
        activity1.startActivity(
            Intent.createChooser(intent, "Enjoy this awesome app"));
        break;
    }
  }
}
