package com.zalrolin.adw.core.models.program

import com.zalrolin.android.utilities.normalize
import java.util.Locale

enum class TrackType(private val value: Int, private val code: String, private val typeValue: Int) {
    THOROUGHBRED(100, "TB", 1),
    HARNESS(200, "HS", 2),
    GREYHOUND(300, "GH", 4);

    override fun toString(): String {
        // Locale.ROOT keeps "HARNESS" as "harness" under any device locale before normalize().
        return name.lowercase(Locale.ROOT).normalize()
    }

    companion object
}
