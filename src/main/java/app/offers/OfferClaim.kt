/*
 * One claim on an offer, with optional end and completion dates, awarded and total amounts, a
 * status string, and an id that defaults to 0.
 */
package app.offers

import java.math.BigDecimal
import java.util.Date

data class OfferClaim(
    val offerId: Long,
    val endedDate: Date?,
    val completedDate: Date?,
    val amountAwarded: BigDecimal,
    val amount: BigDecimal,
    val assignmentStatus: String,
    val offerClaimId: Int = 0
)
