/*
 * Response type that extends LegacyApiResponseWrapper and carries one ProgramChanges in
 * IntegratedScratches.
 */
package com.zalrolin.android.data.network.models

data class ProgramChangesResponse(
    val IntegratedScratches: ProgramChanges
) : LegacyApiResponseWrapper()
