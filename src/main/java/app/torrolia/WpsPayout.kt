/*
 * Holds one runner's nullable win, place and show payouts with finish order and betting interest;
 * jockey and trainer default to empty strings.
 */
package app.torrolia

import com.zalrolin.android.utilities.empty
import java.math.BigDecimal

data class WpsPayout(
    val programNumber: String,
    val horseName: String,
    val win: BigDecimal?,
    val place: BigDecimal?,
    val show: BigDecimal?,
    val order: Int,
    val bettingInterest: Int,
    val jockeyName: String = String.empty(),
    val trainerName: String = String.empty()
)
