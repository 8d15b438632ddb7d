package pack.adapter

import android.content.Context
import com.garrivia.domain.Pack
import source.PackSource

/** Loads the packs and hands them to its view while one is attached. */
class PacksPresenter(private val context: Context, var view: PacksView?, private val source: PackSource) {
    interface PacksView {
        fun showPacks(packs: List<Pack>)
    }

    fun loadPacks() {
        // With no view attached the source is not read at all.
        view?.showPacks(source.loadPacks(context))
    }
}
