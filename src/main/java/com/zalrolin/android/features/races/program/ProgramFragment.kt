package com.zalrolin.android.features.races.program

/**
 * At most one race page on each side of the visible one is kept alive off screen.
 */
private const val OFFSCREEN_RACES_LIMIT = 1
