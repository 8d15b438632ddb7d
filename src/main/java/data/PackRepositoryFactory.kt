/*
 * Parses the workout JSON text into one Pack per array entry, kept in array order.
 */
package data

import com.garrivia.domain.Exercise
import com.garrivia.domain.Pack
import org.json.JSONArray

/** Makes packs out of the workout data's JSON array. */
class PackRepositoryFactory {
    fun createPacks(json: String): List<Pack> {
        val array = JSONArray(json)
        return (0 until array.length()).map {
            val pack = array.getJSONObject(it)
            // Missing exercises give an empty list, never null. A missing title or image gives
            // null, and a missing loop, hero or premium gives 0 or false.
            val exercises = pack.optJSONArray("exercises") ?: JSONArray()
            // Each exercise goes through Exercise.fromJson, which throws if title or duration is
            // absent.
            Pack(
                pack.optString("title", null),
                pack.optString("image", null),
                pack.optInt("loop"),
                pack.optBoolean("hero"),
                pack.optBoolean("premium"),
                ArrayList((0 until exercises.length()).map { i -> Exercise.fromJson(exercises.getJSONObject(i)) })
            )
        }
    }
}
