/*
 * Holds one set of run-style and post statistics taken from a BdsTrackBiasStatsResponse, together
 * with the surface, distance, date range and race count they cover. The companion's fromResponse
 * turns a network response into this class. It rejects responses that lack either date or the race
 * count, passes each date through formatDate and copies every rs and post field into the matching
 * constructor argument. Instances only hold vals of String, Int and BigDecimal. equals, hashCode
 * and toString are written out by hand over the same 29 values, so a field added to the
 * constructor must be added to all three to keep equal objects hashing alike.
 */
package app.sydalix

import com.zalrolin.android.data.network.models.races.racedetails.BdsTrackBiasStatsResponse
import com.zalrolin.android.utilities.empty
import com.zalrolin.android.utilities.formatDate
import java.math.BigDecimal

/**
 * The first five constructor parameters are plain parameters, not properties. The init block
 * copies them into private fields, so outside code cannot read surface, distance, the dates or the
 * race count, while the other 24 values are public read-only properties. Every parameter defaults
 * to null except the two dates, which default to String.empty().
 */
class RunStyleStats(
    surface: String? = null,
    distance: String? = null,
    beginDate: String = String.empty(),
    endDate: String = String.empty(),
    countRaces: Int? = null,

    val runStyle1Plusser: String? = null,
    val runStyle2Plusser: String? = null,
    val runstyle3Plusser: String? = null,
    val runStyle4Plusser: String? = null,

    val runStyle1Impact: BigDecimal? = null,
    val runStyle2Impact: BigDecimal? = null,
    val runStyle3Impact: BigDecimal? = null,
    val runStyle4Impact: BigDecimal? = null,

    val runStyle1Percent: BigDecimal? = null,
    val runStyle2Percent: BigDecimal? = null,
    val runStyle3Percent: BigDecimal? = null,
    val runStyle4Percent: BigDecimal? = null,

    val post1Plusser: String? = null,
    val post2Plusser: String? = null,
    val post3Plusser: String? = null,
    val post4Plusser: String? = null,

    val post1Impact: BigDecimal? = null,
    val post2Impact: BigDecimal? = null,
    val post3Impact: BigDecimal? = null,
    val post4Impact: BigDecimal? = null,

    val post1Percent: BigDecimal? = null,
    val post2Percent: BigDecimal? = null,
    val post3Percent: BigDecimal? = null,
    val post4Percent: BigDecimal? = null
) {
    /**
     * These fields have no initializer and get their values only in the init block at the end of
     * the class; Kotlin accepts this because nothing declared before that block reads them.
     */
    private val surface: String?
    private val distance: String?
    private val beginDate: String
    private val endDate: String
    private val countRaces: Int?

    override fun equals(obj: Any?): Boolean {
        if (this === obj) return true
        // A null argument also fails this type check, so equals(null) returns false.
        if (obj !is RunStyleStats) return false
        // The private fields of obj are readable here because Kotlin's private is scoped to the
        // class, not to the instance.
        if (surface != obj.surface) return false
        if (distance != obj.distance) return false
        if (beginDate != obj.beginDate) return false
        if (endDate != obj.endDate) return false
        if (countRaces != obj.countRaces) return false
        // obj.runStyle1Plusser is already a String?, so the is-check yields either the value
        // itself or null. The comparison therefore behaves like a plain != on nullable strings:
        // null matches null, and any difference in case or whitespace makes the objects unequal.
        if (runStyle1Plusser != if (obj.runStyle1Plusser is String) (obj.runStyle1Plusser) else null) return false
        if (runStyle2Plusser != if (obj.runStyle2Plusser is String) (obj.runStyle2Plusser) else null) return false
        if (runstyle3Plusser != if (obj.runstyle3Plusser is String) (obj.runstyle3Plusser) else null) return false
        if (runStyle4Plusser != if (obj.runStyle4Plusser is String) (obj.runStyle4Plusser) else null) return false
        // BigDecimal equality includes scale, so an impact of 1.0 and one of 1.00 make otherwise
        // identical objects unequal. BigDecimal.hashCode follows the same rule, which keeps
        // hashCode below consistent with this method.
        if (runStyle1Impact != obj.runStyle1Impact) return false
        if (runStyle2Impact != obj.runStyle2Impact) return false
        if (runStyle3Impact != obj.runStyle3Impact) return false
        if (runStyle4Impact != obj.runStyle4Impact) return false
        if (runStyle1Percent != obj.runStyle1Percent) return false
        if (runStyle2Percent != obj.runStyle2Percent) return false
        if (runStyle3Percent != obj.runStyle3Percent) return false
        if (runStyle4Percent != obj.runStyle4Percent) return false
        if (post1Plusser != if (obj.post1Plusser is String) (obj.post1Plusser) else null) return false
        if (post2Plusser != if (obj.post2Plusser is String) (obj.post2Plusser) else null) return false
        if (post3Plusser != if (obj.post3Plusser is String) (obj.post3Plusser) else null) return false
        if (post4Plusser != if (obj.post4Plusser is String) (obj.post4Plusser) else null) return false
        if (post1Impact != obj.post1Impact) return false
        if (post2Impact != obj.post2Impact) return false
        if (post3Impact != obj.post3Impact) return false
        if (post4Impact != obj.post4Impact) return false
        if (post1Percent != obj.post1Percent) return false
        if (post2Percent != obj.post2Percent) return false
        if (post3Percent != obj.post3Percent) return false
        if (post4Percent != obj.post4Percent) return false
        return true
    }

    override fun hashCode(): Int {
        // Folds each field's hash in the same order as equals, using result = 31 * result + h,
        // where a null field contributes 0. For two fields hashing to a and b this gives 31 * a +
        // b. Int arithmetic wraps on overflow, which changes the value but never throws.
        var result = 0
        result = 31 * result + (surface?.hashCode() ?: 0)
        result = 31 * result + (distance?.hashCode() ?: 0)
        result = 31 * result + (beginDate.hashCode())
        result = 31 * result + (endDate.hashCode())
        result = 31 * result + (countRaces?.hashCode() ?: 0)
        result = 31 * result + (runStyle1Plusser?.hashCode() ?: 0)
        result = 31 * result + (runStyle2Plusser?.hashCode() ?: 0)
        result = 31 * result + (runstyle3Plusser?.hashCode() ?: 0)
        result = 31 * result + (runStyle4Plusser?.hashCode() ?: 0)
        result = 31 * result + (runStyle1Impact?.hashCode() ?: 0)
        result = 31 * result + (runStyle2Impact?.hashCode() ?: 0)
        result = 31 * result + (runStyle3Impact?.hashCode() ?: 0)
        result = 31 * result + (runStyle4Impact?.hashCode() ?: 0)
        result = 31 * result + (runStyle1Percent?.hashCode() ?: 0)
        result = 31 * result + (runStyle2Percent?.hashCode() ?: 0)
        result = 31 * result + (runStyle3Percent?.hashCode() ?: 0)
        result = 31 * result + (runStyle4Percent?.hashCode() ?: 0)
        result = 31 * result + (post1Plusser?.hashCode() ?: 0)
        result = 31 * result + (post2Plusser?.hashCode() ?: 0)
        result = 31 * result + (post3Plusser?.hashCode() ?: 0)
        result = 31 * result + (post4Plusser?.hashCode() ?: 0)
        result = 31 * result + (post1Impact?.hashCode() ?: 0)
        result = 31 * result + (post2Impact?.hashCode() ?: 0)
        result = 31 * result + (post3Impact?.hashCode() ?: 0)
        result = 31 * result + (post4Impact?.hashCode() ?: 0)
        result = 31 * result + (post1Percent?.hashCode() ?: 0)
        result = 31 * result + (post2Percent?.hashCode() ?: 0)
        result = 31 * result + (post3Percent?.hashCode() ?: 0)
        result = 31 * result + (post4Percent?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Prints every field in constructor order, including the private ones. A null field
        // appears as the text null through string concatenation.
        return ("RunStyleStats(surface="
                + surface + ", distance="
                + distance + ", beginDate="
                + beginDate + ", endDate="
                + endDate + ", countRaces="
                + countRaces + ", runStyle1Plusser="
                + runStyle1Plusser + ", runStyle2Plusser="
                + runStyle2Plusser + ", runstyle3Plusser="
                + runstyle3Plusser + ", runStyle4Plusser="
                + runStyle4Plusser + ", runStyle1Impact="
                + runStyle1Impact + ", runStyle2Impact="
                + runStyle2Impact + ", runStyle3Impact="
                + runStyle3Impact + ", runStyle4Impact="
                + runStyle4Impact + ", runStyle1Percent="
                + runStyle1Percent + ", runStyle2Percent="
                + runStyle2Percent + ", runStyle3Percent="
                + runStyle3Percent + ", runStyle4Percent="
                + runStyle4Percent + ", post1Plusser="
                + post1Plusser + ", post2Plusser="
                + post2Plusser + ", post3Plusser="
                + post3Plusser + ", post4Plusser="
                + post4Plusser + ", post1Impact="
                + post1Impact + ", post2Impact="
                + post2Impact + ", post3Impact="
                + post3Impact + ", post4Impact="
                + post4Impact + ", post1Percent="
                + post1Percent + ", post2Percent="
                + post2Percent + ", post3Percent="
                + post3Percent + ", post4Percent=" + post4Percent + ")")
    }

    companion object {
        // A plusser value counts when it is "+" or "++".
        fun isPlusser(value: String?): Boolean {
            // The match is exact and case-sensitive: null, "+++", " +" or any other text gives
            // false.
            return (value == "+" || value == "++")
        }

        // Returns null unless the response has begin date, end date and race count.
        fun fromResponse(response: BdsTrackBiasStatsResponse?): RunStyleStats? {
            // Surface and distance are not checked, so a result may still hold null for them.
            // countRaces is never null in a returned object, but a date is still stored as
            // String.empty() when formatDate returns null for it.
            if (response != null
                && response.beginDate != null
                && response.endDate != null
                && response.countRaces != null
            ) {
                // The arguments are positional and must follow constructor order: rs1 to rs4
                // Plusser, Impact and Percent, then post1 to post4 in the same three groups.
                // Swapping two lines of the same type would compile and put the values in the
                // wrong fields.
                return RunStyleStats(
                    response.surface,
                    response.distance,
                    formatDate(response.beginDate) ?: String.empty(),
                    formatDate(response.endDate) ?: String.empty(),
                    response.countRaces,

                    response.rs1Plusser,
                    response.rs2Plusser,
                    response.rs3Plusser,
                    response.rs4Plusser,

                    response.rs1Impact,
                    response.rs2Impact,
                    response.rs3Impact,
                    response.rs4Impact,

                    response.rs1Percent,
                    response.rs2Percent,
                    response.rs3Percent,
                    response.rs4Percent,

                    response.post1Plusser,
                    response.post2Plusser,
                    response.post3Plusser,
                    response.post4Plusser,

                    response.post1Impact,
                    response.post2Impact,
                    response.post3Impact,
                    response.post4Impact,

                    response.post1Percent,
                    response.post2Percent,
                    response.post3Percent,
                    response.post4Percent
                )
            }
            // Reached when the response is null or lacks any of the three required values.
            return null
        }
    }

    /**
     * Kotlin runs this block in declaration order, after the private field declarations, and it
     * copies the five constructor parameters into those fields.
     */
    init {
        this.surface = surface
        this.distance = distance
        this.beginDate = beginDate
        this.endDate = endDate
        this.countRaces = countRaces
    }
}
