/*
 * Extends LegacyApiResponseWrapper with a non-null list of ProgramChanges.
 */
package com.zalrolin.android.data.network.models

data class ScratchesChangesResponse(
    val IntegratedScratches: List<ProgramChanges>
) : LegacyApiResponseWrapper()
