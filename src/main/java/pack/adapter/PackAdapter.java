/*
 * Adapts a list of workout packs into tiles in a RecyclerView owned by the main activity. The
 * constructor keeps only hero packs when heroMode is true, or only non-hero packs when it is
 * false. onCreateViewHolder inflates one of two tile layouts by that same flag. onBindViewHolder
 * then fills each tile with title, total minutes, image and premium badge, and attaches a click
 * listener carrying an intent for PackActivity. PacksViewHolder looks up each child view once, so
 * binding only sets values.
 */
package pack.adapter;

import aerobics.workout.home.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.garrivia.domain.Exercise;
import com.garrivia.domain.Pack;
import com.garrivia.hiitapp.ui.main_activity.MainActivity;
import com.garrivia.hiitapp.ui.pack_activity.PackActivity;

import com.bumptech.glide.Glide;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

/**
 * A [PackAdapter] lists the packs shown by the main activity, keeping either
 * the hero packs or the other ones; it takes in the packs to be displayed along
 * with the activity as the context
 */
public final class PackAdapter extends RecyclerView.Adapter {
    /**
     * Reassigned on every bind from the activity's private "prefs.xml" file.
     */
    public SharedPreferences prefs;
    public final MainActivity activity;
    public final boolean heroMode;
    /**
     * The filtered packs. This is null when the constructor received null, and getItemCount then
     * reports zero rows.
     */
    public List<Pack> packs;

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final PacksViewHolder packsViewHolder = (PacksViewHolder) holder;
        Intrinsics.checkNotNullParameter(packsViewHolder, "holder");
        // A null list yields a null pack, and each section below falls back for it.
        final Pack packItem = this.packs != null ? this.packs.get(position) : null;

        this.prefs = this.activity.getSharedPreferences("prefs.xml", Context.MODE_PRIVATE);
        final Intent intent = new Intent(this.activity, PackActivity.class);
        // Built for every bind and handed to the click listener, so each tile carries its own pack
        // as an extra.
        intent.putExtra("stretching.exercises.for.flexibility.pack_item", packItem);

        if (packsViewHolder.titleTextView != null) {
            TextView titleTextView = packsViewHolder.titleTextView;
            String title;
            if (packItem != null) {
                title = packItem.getTitle();
                // Both a missing pack and a pack without a title show the same "No Title" text.
                if (title == null) {
                    title = "No Title";
                }
            } else {
                title = "No Title";
            }

            titleTextView.setText(title);
        }

        // Total time is the sum of each exercise's duration times the pack's loop count, divided
        // by 60. For example, durations 30 and 45 with loop 2 give 150, which becomes 2.5.
        if (packsViewHolder.totalDurationTextView != null) {
            TextView totalDurationTextView = packsViewHolder.totalDurationTextView;
            Activity hostActivity = this.activity;
            int formatRes = R.string.minutes_short_hand;
            Object[] formatArgs = new Object[1];
            // Stays null when the pack or its exercise list is missing, and that null is passed
            // into the format string.
            String durationText = null;
            if (packItem != null) {
                List<Exercise> exercises = packItem.getExercises();
                if (exercises != null) {
                    List<Long> durations = new ArrayList<>(exercises.size());

                    for (Exercise exercise : exercises) {
                        long duration = exercise.getDuration();

                        // A loop count of 0 still plays the exercise once
                        int loops;
                        // The loop count belongs to the pack, so the same multiplier applies to
                        // every exercise.
                        if (packItem.getLoop() == 0) {
                            loops = 1;
                        } else {
                            loops = packItem.getLoop();
                        }

                        durations.add(duration * loops);
                    }

                    long totalDuration = 0L;

                    for (Number durationValue : durations) {
                        totalDuration += durationValue.longValue();
                    }

                    // Convert the total to double and divide by 60
                    double minutes = (double) totalDuration / 60.0;

                    // Create BigDecimal from the minutes
                    BigDecimal roundedMinutes = new BigDecimal(String.valueOf(minutes));

                    // Set scale to 1 decimal place
                    roundedMinutes = roundedMinutes.setScale(1, RoundingMode.UP);

                    // Convert BigDecimal to String
                    durationText = roundedMinutes != null ? roundedMinutes.toString() : null;

                    // Check for null before proceeding
                    if (durationText != null) {
                        // With scale 1 the text always holds one digit after the point. For
                        // example, 120 gives "2.0", whose fraction parses as 0, so only "2" is
                        // kept. For 150, "2.5" is kept as it is.
                        String str = durationText;
                        char[] chars = {'.'};

                        // Find delimiter and get the number after the delimiter
                        int decimalPlaces = Integer.parseInt(StringsKt.split(str, chars, false, 0).get(1));

                        // If there are no decimal places, remove the decimal part
                        durationText = decimalPlaces == 0 ? StringsKt.split(str, chars, false, 0).get(0) : durationText;
                    }
                }
            }

            formatArgs[0] = durationText;
            String timeText = hostActivity.getString(formatRes, formatArgs);

            totalDurationTextView.setText(timeText);

        }

        // An image is loaded only when the pack has an image URL. The placeholder appears while
        // Glide fetches it.
        if ((packItem != null ? packItem.getImage() : null) != null) {
            MainActivity mainActivity = this.activity;
            String imageURL = packItem.getImage();
            ImageView packImageView = packsViewHolder.packImageView;
            // Fails fast if the inflated layout lacks the image view, instead of passing null to
            // Glide.
            Objects.requireNonNull(packImageView);
            Glide.with(mainActivity).load(imageURL).placeholder(R.drawable.pack_image_placeholder).into(packImageView);
        }

        if (packsViewHolder.workoutCardView != null) {
            packsViewHolder.workoutCardView.setOnClickListener(new PackClickListener(packItem, this, intent));
        }

        if (packsViewHolder.premiumBadge != null) {
            // The badge is hidden for a missing pack as well as a non-premium one. It is set on
            // every bind so a recycled tile does not keep a stale badge.
            packsViewHolder.premiumBadge.setVisibility(packItem == null || !packItem.isPremium() ? View.GONE : View.VISIBLE);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater inflater = activity.getLayoutInflater();

        View rootView;
        // The layout depends only on heroMode, so every row in one adapter shares a view type.
        if(heroMode) {
            // The parent is passed without attaching so the tile gets the RecyclerView's layout
            // params. The RecyclerView attaches the view itself.
            rootView = inflater.inflate(R.layout.hero_tile_list_item, parent, false);
        }
        else {
            rootView = inflater.inflate(R.layout.normal_tile_list_item, parent, false);
        }

        Intrinsics.checkNotNullExpressionValue(rootView, "rootView");
        return new PacksViewHolder(rootView);
    }

    public PackAdapter(MainActivity activity, List<Pack> packs, boolean heroMode) {
        super();
        this.activity = activity;
        this.heroMode = heroMode;
        // Replaced by the filtered result below, which may be null.
        this.packs = Collections.emptyList();

        // Keep the hero packs in hero mode and the other packs otherwise
        List<Pack> filteredList;
        if(packs != null) {
            filteredList = new ArrayList<Pack>();
            for(Pack pack : packs) {
                // Each pack lands in the list only when its hero flag matches heroMode. Packs
                // whose flag differs are dropped.
                if(!heroMode && !pack.isHero()) {
                    filteredList.add(pack);
                }

                else if(heroMode && pack.isHero()) {
                    filteredList.add(pack);
                }
            }
        }
        else {
            // A null input is kept as null rather than turned into an empty list.
            filteredList = null;
        }
        this.packs = filteredList;
    }

    @Override
    public int getItemCount() {
        return this.packs != null ? this.packs.size() : 0;
    }

    public static final class PacksViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        public ImageView packImageView;
        public TextView titleTextView;
        public ImageView premiumBadge;
        public TextView totalDurationTextView;
        public CardView workoutCardView;

        public PacksViewHolder(final View rootView) {
            super(rootView);
            this.rootView = rootView;
            // Any of these lookups returns null when the inflated layout lacks that id, which is
            // why onBindViewHolder checks each view first.
            this.packImageView = rootView.findViewById(R.id.packImageView);
            this.titleTextView = rootView.findViewById(R.id.titleTextView);
            this.premiumBadge = rootView.findViewById(R.id.premiumBadge);
            this.totalDurationTextView = rootView.findViewById(R.id.totalDurationTextView);
            this.workoutCardView = rootView.findViewById(R.id.workoutCardView);
        }

        @Override
        public boolean equals(final Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof PacksViewHolder)) {
                return false;
            } else {
                PacksViewHolder otherHolder = (PacksViewHolder)other;
                // Two holders are equal exactly when they wrap the same root view, matching
                // hashCode below.
                return Objects.equals(this.rootView, otherHolder.rootView);
            }
        }

        @Override
        public int hashCode() {
            return this.rootView.hashCode();
        }

        @Override
        public String toString() {
            return "PacksViewHolder(rootView=" + this.rootView + ')';
        }
    }
}
