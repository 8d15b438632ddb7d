/*
 * Shows one workout pack. onCreate takes the serialized Pack from the launching intent, hands it
 * to PackDetailPresenter and asks it to load exercises, and the presenter calls back showPack,
 * which fills the collapsing toolbar and the exercise list. Four public video fields hold the
 * embedded player's state. Turning to landscape while a player is set opens
 * FullScreenVideoActivity with request code 121. When it returns, onActivityResult seeks to the
 * position it reports and resumes playback.
 */
package com.garrivia.hiitapp.ui.pack_activity

import aerobics.workout.home.R
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.transition.Fade
import android.view.View
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.bumptech.glide.Glide
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import com.garrivia.domain.Pack
import kotlinx.android.synthetic.main.activity_pack_details.*
import app.exercise.ButtonClickListener
import app.exercise.ExerciseAdapter
import app.exercise.PackDetailPresenter

class PackActivity : AppCompatActivity(), PackDetailPresenter.PackDetailView {
    @JvmField
    var pack: Pack? = null
    /**
     * This is true between onPause and onResume.
     */
    var paused: Boolean = false

    /**
     * onConfigurationChanged and onActivityResult act only while videoListener is non-null.
     */
    var videoListener: YouTubePlayer? = null
    var youTubePlayerView: YouTubePlayerView? = null
    var currentDuration: Float? = null
    var videoUrl: String? = null

    companion object {
        const val defaultFlag = 0
    }

    private var presenter: PackDetailPresenter? = null
    /**
     * Backs findCachedView: a view that is found is cached by its id, and a missing view is not
     * cached, so it is looked up again on the next call.
     */
    private val viewCache = HashMap<Int, View>()

    /** Looks up a view once and caches it by id, like FullScreenVideoActivity's. */
    fun findCachedView(id: Int): View? = viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }

    /**
     * Nulls all four video fields, so later rotations and full-screen results are ignored until a
     * player is set again.
     */
    fun clearVideoState(videoListener: YouTubePlayer?, youTubePlayerView: YouTubePlayerView?, videoUrl: String?, currentDuration: Float?) {
        this.videoListener = null
        this.youTubePlayerView = null
        this.currentDuration = null
        this.videoUrl = null
    }

    /**
     * The extra keys must match the ones read back in onActivityResult, and the request code 121
     * is the one that method checks.
     */
    fun launchFullScreenVideo(youTubePlayerView: YouTubePlayerView?, videoUrl: String?, currentDuration: Float?) {
        val intent = Intent(this, FullScreenVideoActivity::class.java)
        intent.putExtra("stretching.exercises.for.flexibility.video_url", videoUrl)
        intent.putExtra("stretching.exercises.for.flexibility.current_duration", currentDuration)
        startActivityForResult(intent, 121)
        youTubePlayerView?.exitFullScreen()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 121 && videoListener != null) {
            // If the result has no position extra, the stored value is kept: a stored 42.5 stays
            // 42.5, and a null is read as 0f. If data is null, the value becomes null and playback
            // restarts from 0.
            currentDuration = data?.extras?.getFloat("stretching.exercises.for.flexibility.current_duration", currentDuration ?: 0f)
            videoListener?.seekTo(currentDuration ?: 0f)
            videoListener?.play()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        if (videoListener != null && newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
            // Only a switch to landscape with an active player opens full screen, and a switch
            // back to portrait does nothing.
            launchFullScreenVideo(youTubePlayerView, videoUrl, currentDuration)
    }

    override fun onPause() {
        super.onPause()
        paused = true
    }

    override fun onResume() {
        super.onResume()
        paused = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pack_details)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        val actionBar: ActionBar? = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)

        // The launching intent must carry this extra, because the non-null cast throws when it is
        // missing.
        pack = intent.getSerializableExtra("stretching.exercises.for.flexibility.pack_item") as Pack
        presenter = PackDetailPresenter(this, pack!!)

        presenter!!.loadExercises()

        // The cast relies on the default item animator being a SimpleItemAnimator. Turning off
        // change animations stops changed rows from cross-fading when they update.
        exercisesRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        (exercisesRecyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        // The status bar and navigation bar backgrounds are left out of the fade, so they stay in
        // place during the window transition.
        val fade = Fade().apply {
            excludeTarget(android.R.id.statusBarBackground, true)
            excludeTarget(android.R.id.navigationBarBackground, true)
        }
        window.enterTransition = fade
        window.exitTransition = fade

        startButton.setOnClickListener(ButtonClickListener(this))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the presenter's reference to this activity.
        presenter?.view = null
    }

    override fun showPack(pack: Pack) {
        this.pack = pack
        val toolbarLayout = collapsing_toolbar
        // The same Roboto font is set for the expanded and the collapsed title, so the title keeps
        // one typeface while the toolbar collapses.
        toolbarLayout.title = pack.title
        toolbarLayout.setExpandedTitleTypeface(ResourcesCompat.getFont(this, R.font.roboto_regular))
        toolbarLayout.setCollapsedTitleTypeface(ResourcesCompat.getFont(this, R.font.roboto_regular))

        // Glide shows the placeholder while it loads, and a pack with no image gets the
        // placeholder directly.
        if (pack.image != null) {
            Glide.with(this)
                .load(pack.image)
                .placeholder(R.drawable.pack_image_placeholder)
                .into(collapsing_toolbar_bg)
        } else {
            collapsing_toolbar_bg.setImageResource(R.drawable.pack_image_placeholder)
        }

        // The adapter gets the activity lifecycle and the pack's loop value along with its
        // exercises.
        exercisesRecyclerView.adapter = ExerciseAdapter(this, pack.exercises, lifecycle, pack.loop)
    }
}
