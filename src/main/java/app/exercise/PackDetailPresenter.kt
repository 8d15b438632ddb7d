package app.exercise

import com.garrivia.domain.Pack

/** Hands its pack to the pack screen while one is attached. */
class PackDetailPresenter(var view: PackDetailView?, private val pack: Pack) {
    interface PackDetailView {
        fun showPack(pack: Pack)
    }

    fun loadExercises() {
        // With a null view this does nothing, and the pack is not delivered later.
        view?.showPack(pack)
    }
}
