/*
 * Wraps a single boolean flag that is false when not given.
 */
package com.zalrolin.android.data.network.models.wagering

data class MelvoTecCreationResponse(
    val property: Boolean = false
)
