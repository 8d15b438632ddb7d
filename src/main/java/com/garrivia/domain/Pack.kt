package com.garrivia.domain

import java.io.Serializable

/**
 * A workout pack. [loop] is how many times its exercises play (0 plays them once); hero packs
 * fill the top row of the pack list, premium ones need a purchase.
 */
data class Pack(
    val title: String?,
    val image: String?,
    val loop: Int,
    val isHero: Boolean,
    val isPremium: Boolean,
    val exercises: ArrayList<Exercise>?
) : Serializable
