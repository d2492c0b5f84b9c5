/*
 * Pairs a track key and race date with a display name and favorite flag.
 */
package app.torrolia

data class BasicTrack(
    val trackKey: String,
    val raceDate: String,
    val name: String,
    val isFavorite: Boolean
)
