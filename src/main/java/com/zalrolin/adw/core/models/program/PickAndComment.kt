/*
 * Serializable value type for one pick, holding an Int order, a pick number string and its comment
 * text.
 */
package com.zalrolin.adw.core.models.program

import kotlinx.serialization.Serializable

@Serializable
data class PickAndComment(
    val pickOrder: Int,
    val pickNumber: String,
    val pickComment: String
)
