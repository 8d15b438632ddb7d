package source

import android.content.Context
import com.garrivia.domain.Pack
import repository.PackRepository

/** Where the pack list gets its packs. */
class PackSource(private val repository: PackRepository) {
    /**
     * Reads prefs on every call; nothing is cached on this path.
     */
    fun loadPacks(context: Context): List<Pack> = repository.getPacks(context)
}
