/*
 * Nullable starts, wins, places and shows, with a year range.
 */
package app.brinezo

data class FavoritePersonRecord(
    val starts: Int?,
    val wins: Int?,
    val places: Int?,
    val shows: Int?,
    val yearRange: String?
)
