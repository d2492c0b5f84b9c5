/*
 * Exposes a preset MelvoTecCreationResponse with property true, which Java code reaches through
 * the MelvoTecCreationResponseKt class.
 */
@file:JvmName("MelvoTecCreationResponseKt")

package com.zalrolin.android.data.network.models.wagering

val mockMelvoTecCreationResponse = MelvoTecCreationResponse(
    property = true
)
