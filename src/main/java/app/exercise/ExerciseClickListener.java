package app.exercise;

import android.view.View;

import com.garrivia.domain.Exercise;

/**
 * Tapping a row's top bar opens or closes it; the row is bound again to show or hide its player.
 * Break and rest rows, whose expand icon the adapter hides, stay closed.
 */
public final class ExerciseClickListener implements View.OnClickListener {

  public final Exercise exercise;
  public final ExerciseAdapter.ExerciseViewHolder holder;
  public final ExerciseAdapter adapter;
  public final int position;

  public ExerciseClickListener(Exercise exercise, ExerciseAdapter.ExerciseViewHolder holder,
      ExerciseAdapter adapter, int position) {
    this.exercise = exercise;
    this.holder = holder;
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    // Lowercased first, so "Break" or "REST" also stays closed; every other title toggles.
    String title = exercise.getTitle().toLowerCase();
    if (title.equals("break") || title.equals("rest")) {
      return;
    }
    exercise.setExpanded(!exercise.getExpanded());
    // Only this row is bound again; the adapter reads expanded at bind time to show or hide the
    // player.
    adapter.notifyItemChanged(position);
  }
}
