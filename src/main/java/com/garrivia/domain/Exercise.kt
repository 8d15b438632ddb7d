package com.garrivia.domain

import org.json.JSONArray
import org.json.JSONObject
import java.io.Serializable

/**
 * One exercise of a pack: its title, its length in seconds and the YouTube URL of its video.
 * [expanded] is the row's open state on the pack screen and takes no part in equality.
 */
data class Exercise(val title: String, val duration: Int, val videoUrl: String?) : Serializable {
    /**
     * Declared in the body, so equals, hashCode and copy ignore it; a copy starts closed.
     */
    var expanded: Boolean = false

    companion object {
        /**
         * A missing "video" gives a null videoUrl; a missing title or duration throws
         * JSONException.
         */
        fun fromJson(json: JSONObject) =
            Exercise(json.getString("title"), json.getInt("duration"), json.optString("video", null))

        /** Serialises the list for ExerciseActivity's "exercises" extra. */
        fun toExerciseArrayString(exercises: ArrayList<Exercise>): String {
            val array = JSONArray()
            for (exercise in exercises) {
                // A null videoUrl makes put drop the "video" key, which fromJson reads back as
                // null.
                array.put(JSONObject().put("title", exercise.title).put("duration", exercise.duration)
                    .put("video", exercise.videoUrl))
            }
            return array.toString()
        }

        /** The way back from [toExerciseArrayString]. */
        fun fromExerciseArrayString(exercises: String): ArrayList<Exercise> {
            val array = JSONArray(exercises)
            // expanded is not serialised, so every exercise comes back closed.
            return ArrayList((0 until array.length()).map { fromJson(array.getJSONObject(it)) })
        }
    }
}
