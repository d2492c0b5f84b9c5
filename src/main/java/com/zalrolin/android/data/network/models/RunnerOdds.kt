package com.zalrolin.android.data.network.models

/**
 * TextOdds is outside the constructor, so equals, hashCode, copy and toString ignore it.
 */
data class RunnerOdds(
    val ProgramNumber: String,
    val NumOdds: String,
) {
    // Stored and returned without surrounding whitespace
    var TextOdds: String = ""
        get() = field.trim()
        set(value) { field = value.trim() }
}
