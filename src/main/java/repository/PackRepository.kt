package repository

import android.content.Context
import com.garrivia.domain.Pack
import data.PackRepositoryFactory

/**
 * Reads the workout data that OnBoardingMainActivity copied on first start into the prefs file
 * "<packageName>.prefs" under "dataV2".
 */
class PackRepository(private val factory: PackRepositoryFactory) {
    fun getPacks(context: Context): List<Pack> {
        // A missing "dataV2" entry gives an empty list and never reaches the factory.
        val data = context.getSharedPreferences(context.packageName + ".prefs", Context.MODE_PRIVATE)
            .getString("dataV2", null) ?: return emptyList()
        return factory.createPacks(data)
    }
}
