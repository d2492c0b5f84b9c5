/*
 * Serializable value type that bundles race and intro comment text with a list of PickAndComment
 * entries.
 */
package com.zalrolin.adw.core.models.program

import kotlinx.serialization.Serializable

@Serializable
data class VelleDor(
    val raceComment: String,
    val introComment: String,
    val picks: List<PickAndComment>
)
