/*
 * Shows a pack's exercises in a RecyclerView, one expandable row per exercise, each row holding a
 * YouTube player that observes the given lifecycle. When repeatCount is positive, one extra row
 * after the exercises shows how many times the pack repeats, and a total between 2 and 6 is padded
 * to 7 rows with invisible filler rows. Each bind attaches click, full-screen and player listeners
 * for the row's current exercise, removing those the holder kept from an earlier bind.
 * ExerciseViewHolder caches the row's child views and those listeners.
 */
package app.exercise;

import aerobics.workout.home.R;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.garrivia.domain.Exercise;
import com.garrivia.hiitapp.ui.pack_activity.PackActivity;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ExerciseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  public final PackActivity activity;
  public final List<Exercise> exercises;
  public final Lifecycle lifecycle;
  /**
   * Repeats shown in the extra last row; 0 or less means there is no such row.
   */
  public final int repeatCount;

  public ExerciseAdapter(
      PackActivity activity,
      List<Exercise> exercises,
      Lifecycle lifecycle,
      int repeatCount
  ) {
    this.activity = activity;
    this.exercises = exercises;
    this.lifecycle = lifecycle;
    this.repeatCount = repeatCount;
  }

  @Override
  public int getItemCount() {
    // For example, 3 exercises with repeatCount 2 give 4 rows, padded to 7; 1 exercise with no
    // repeats stays 1, and 8 stays 8.
    int exercisesCount = exercises.size();
    if (repeatCount > 0) {
      exercisesCount += 1;
    }

    // Between 2 and 6 rows, the count expression always evaluates to 7, for example 7 - 3 + 3 = 7,
    // so filler rows pad the list to 7.
    return exercisesCount < 7 && exercisesCount > 1 ? 7 - exercisesCount + exercisesCount : exercisesCount;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    Lifecycle currentLifecycle = lifecycle;
    View rootView = activity.getLayoutInflater().inflate(R.layout.exercise_item_layout, parent, false);
    ExerciseViewHolder holder = new ExerciseViewHolder(rootView);
    YouTubePlayerView youtubePlayerView = holder.youtubePlayerView;
    // Throws if the inflated layout has no youtube_player_view.
    Intrinsics.checkNotNull(youtubePlayerView);
    // Registered once per created holder, not per bind, so reused holders add no further
    // observers.
    currentLifecycle.addObserver(youtubePlayerView);
    return holder;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
    ExerciseViewHolder holder = (ExerciseViewHolder) viewHolder;
    // A recycled holder may have been a filler row, so each bind shows the row again first.
    holder.rootView.setVisibility(View.VISIBLE);
    // Positions past the exercises are either the repeat row, at exactly exercises.size(), or
    // filler.
    if (i >= exercises.size()) {
      // With 3 exercises and a positive repeatCount, position 3 is the repeat row and positions 4
      // to 6 are filler.
      if (i == exercises.size() && repeatCount > 0) {
        View view = holder.youtubePlayerView;
        if (view != null) {
          view.setVisibility(View.GONE);
        }
        TextView titleView = holder.titleView;
        if (titleView != null) {
          titleView.setText(activity.getString(R.string.repeat_the_pack));
        }

        TextView durationView = holder.durationView;
        if (durationView != null) {
          Resources resources = activity.getResources();
          int timesQuantity = repeatCount;
          // The count is passed both as the quantity that picks the plural form and as the format
          // argument.
          durationView.setText(resources.getQuantityString(R.plurals.times, timesQuantity, Integer.valueOf(timesQuantity)));
        }

        ImageView iconView = holder.expandIcon;
        if (iconView != null) {
          // INVISIBLE rather than GONE keeps the icon's space in the layout.
          iconView.setVisibility(View.INVISIBLE);
        }
        // A recycled holder's top bar would still open its earlier exercise, so its listener goes.
        View topBar = holder.topBar;
        if (topBar != null) {
          topBar.setOnClickListener(null);
        }
      } else {
        // Filler rows keep their place in the layout but draw nothing, and their player is hidden.
        holder.rootView.setVisibility(View.INVISIBLE);
        View view = holder.youtubePlayerView;
        if (view != null) {
          view.setVisibility(View.GONE);
        }
      }
    } else {
      Exercise exercise = exercises.get(i);
      TextView durationView = holder.durationView;
      if (durationView != null) {
        // Duration is shown in seconds through the short-hand format string.
        durationView.setText(activity.getString(
            R.string.seconds_short_hand, String.valueOf(exercise.getDuration())));
      }

      TextView titleView = holder.titleView;
      if (titleView != null) {
        titleView.setText(exercise.getTitle());
      }

      View view = holder.youtubePlayerView;
      if (view != null) {
        // The expanded state is stored on the Exercise, so it survives holder reuse and scrolling.
        view.setVisibility(exercise.getExpanded() ? View.VISIBLE : View.GONE);
      }

      YouTubePlayerView youtubePlayerView = holder.youtubePlayerView;
      if (youtubePlayerView != null) {
        // A new full-screen listener is built on every bind for this holder and exercise.
        FullScreenListener fullScreenListener = new FullScreenListener(this,
            holder, exercise);
        // The listener from the holder's earlier bind is removed, so a recycled holder keeps only the
        // listener for its current exercise.
        if (holder.fullScreenListener != null) {
          youtubePlayerView.removeFullScreenListener(holder.fullScreenListener);
        }
        holder.fullScreenListener = fullScreenListener;
        youtubePlayerView.addFullScreenListener(fullScreenListener);
      }

      ImageView iconView = holder.expandIcon;
      if (iconView != null) {
        // Rows titled break or rest, in any letter case, get no expand icon.
        String title = exercise.getTitle().toLowerCase();
        int visibility;
        if (Intrinsics.areEqual(title, "break")) {
          visibility = View.INVISIBLE;
        } else {
          String title2 = exercise.getTitle().toLowerCase();
          visibility = Intrinsics.areEqual(title2, "rest") ? View.INVISIBLE : View.VISIBLE;
        }
        iconView.setVisibility(visibility);
      }

      View view1 = holder.topBar;
      if (view1 != null) {
        // A new click listener on every bind captures this row's exercise, holder and position.
        view1.setOnClickListener(new ExerciseClickListener(exercise, holder,
            this, i));
      }

      YouTubePlayerView youtubePlayerView1 = holder.youtubePlayerView;
      if (youtubePlayerView1 != null) {
        ExercisePlayerListener youTubePlayerListener =
            new ExercisePlayerListener(holder, this,
            exercise);
        // Same swap as the full-screen listener: the earlier player listener is removed, so only
        // the current exercise's listener stays attached.
        if (holder.playerListener != null) {
          youtubePlayerView1.removeYouTubePlayerListener(holder.playerListener);
        }
        holder.playerListener = youTubePlayerListener;
        youtubePlayerView1
            .addYouTubePlayerListener(youTubePlayerListener);
      }
    }
  }

  /**
   * Looks up its child views once; any of them may be null if the layout lacks that id, which is
   * why the adapter checks each before use.
   */
  public static final class ExerciseViewHolder extends RecyclerView.ViewHolder {

    public final View rootView;
    public ImageView expandIcon;
    public TextView titleView;
    public TextView durationView;
    public View topBar;
    public YouTubePlayerView youtubePlayerView;
    public FullScreenListener fullScreenListener;
    public ExercisePlayerListener playerListener;
    public float alpha;

    public ExerciseViewHolder(View rootView) {
      super(rootView);
      this.rootView = rootView;
      this.expandIcon =
          (ImageView) this.rootView.findViewById(R.id.expandCollapseIconImageView);
      this.titleView = (TextView) this.rootView.findViewById(R.id.titleTextView);
      this.durationView =
          (TextView) this.rootView.findViewById(R.id.durationTextView);
      this.topBar = this.rootView.findViewById(R.id.topBarLayout);
      this.youtubePlayerView =
          (YouTubePlayerView) this.rootView.findViewById(R.id.youtube_player_view);
    }


    @Override
    public boolean equals(Object o) {
      if (this == o) {
        return true;
      }
      if (!(o instanceof ExerciseViewHolder)) {
        return false;
      }
      ExerciseViewHolder another = (ExerciseViewHolder) o;
      if (!Intrinsics.areEqual(rootView, another.rootView)) {
        return false;
      }
      return true;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder("ExerciseViewHolder(rootView=");
      builder.append(this.rootView);
      builder.append(')');
      return builder.toString();
    }

    @Override
    public int hashCode() {
      // Hashes only the root view, which matches equals.
      return rootView.hashCode();
    }
  }

}
