package com.zalrolin.android.data.enums

/**
 * The part of a runner's program a race page shows.
 */
enum class ProgramSection {
    BASIC,
    SPEED,
    CLASS,
    PACE,
    ANGLES,
    RESULTS
}
