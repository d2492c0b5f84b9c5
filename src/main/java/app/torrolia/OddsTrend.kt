/*
 * Captures up to four successive odds readings for a race entry, each an odds text paired with a
 * change value, built from a live entries response. fromEntry copies the current reading and three
 * earlier ones, uses 0f for any missing change, and returns null when all four texts are null or
 * blank. equals, hashCode and toString are written by hand over all eight fields, giving the class
 * value semantics like a data class.
 */
package app.torrolia

import com.zalrolin.android.data.network.models.races.EntriesLiveResponse

class OddsTrend(
    val current: String? = null,
    val currentChange: Float? = null,
    val previous: String? = null,
    val previousChange: Float? = null,
    val older: String? = null,
    val olderChange: Float? = null,
    val oldest: String? = null,
    val oldestChange: Float? = null
) {
    companion object {
        fun fromEntry(entry: EntriesLiveResponse): OddsTrend? {
            // Every read goes through safe calls, so a missing oddsTrend or a missing reading
            // gives a null text and a 0f change rather than a null change.
            val current = entry.oddsTrend?.current?.oddsText
            val currentChange = entry.oddsTrend?.current?.change ?: 0f
            val previous = entry.oddsTrend?.odds2?.oddsText
            val previousChange = entry.oddsTrend?.odds2?.change ?: 0f
            val older = entry.oddsTrend?.odds3?.oddsText
            val olderChange = entry.oddsTrend?.odds3?.change ?: 0f
            val oldest = entry.oddsTrend?.odds4?.oddsText
            val oldestChange = entry.oddsTrend?.odds4?.change ?: 0f

            // No trend when none of the odds texts has content
            return when {
                // A trend is kept when any one text has content. For example, if only odds3 has
                // "5-2", the result holds older="5-2", three null texts, and 0f for every missing
                // change.
                current.isNullOrBlank() && previous.isNullOrBlank() && older.isNullOrBlank() && oldest.isNullOrBlank() -> null
                else -> OddsTrend(current, currentChange, previous, previousChange, older, olderChange, oldest, oldestChange)
            }
        }

    }

    /**
     * Two trends are equal only when all eight fields match, texts and changes alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OddsTrend) return false

        if (current != other.current) return false
        if (currentChange != other.currentChange) return false
        if (previous != other.previous) return false
        if (previousChange != other.previousChange) return false
        if (older != other.older) return false
        if (olderChange != other.olderChange) return false
        if (oldest != other.oldest) return false
        if (oldestChange != other.oldestChange) return false

        return true
    }

    override fun hashCode(): Int {
        // A 31-multiplier fold over the same eight fields that equals compares, with 0 for nulls,
        // so equal trends always hash equal.
        var result = current?.hashCode() ?: 0
        result = 31 * result + (currentChange?.hashCode() ?: 0)
        result = 31 * result + (previous?.hashCode() ?: 0)
        result = 31 * result + (previousChange?.hashCode() ?: 0)
        result = 31 * result + (older?.hashCode() ?: 0)
        result = 31 * result + (olderChange?.hashCode() ?: 0)
        result = 31 * result + (oldest?.hashCode() ?: 0)
        result = 31 * result + (oldestChange?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "OddsTrend(current=$current, currentChange=$currentChange, previous=$previous, previousChange=$previousChange, older=$older, olderChange=$olderChange, oldest=$oldest, oldestChange=$oldestChange)"
    }
}
