/*
 * Models one race's program changes: race-level changes with unchecked element type, plus typed
 * per-entry runner changes.
 */
package com.zalrolin.android.data.network.models

/**
 * Conditions is the only var property, so it can be reassigned after construction.
 */
data class ProgramChanges(
    val BrisCode: String,
    val Type: String,
    val Race: String,
    val DisplayName: String?,
    var Conditions: String?,
    val LastUpdate: String,
    val RaceChanges: List<*>,
    val EntryChanges: List<RunnerChangesApiModel>
)
