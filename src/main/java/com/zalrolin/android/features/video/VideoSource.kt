/*
 * Enumerates the two video sources, RACE and EXPERT_PICKS.
 */
package com.zalrolin.android.features.video

enum class VideoSource {
    RACE, EXPERT_PICKS
}
