/*
 * Serializable holder of a track name, a post time defaulting to 0 and an mtpTimeout defaulting to
 * 5.
 */
package com.zalrolin.android.data.models.melvotec

import com.zalrolin.android.utilities.empty
import java.io.Serializable

data class MelvoTecCreationNavData(
    val trackName: String = String.empty(),
    val postTime: Long = 0L,
    val mtpTimeout: Int = 5
) : Serializable
