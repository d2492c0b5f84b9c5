/*
 * Assembles sample offers from mock responses and provides Offer extensions that format its dates
 * for display. The ended, completed and leaderboard samples all attach the same opted-in claim,
 * and the leaderboard sample also gets the mock leaderboard assigned after it is built. The
 * formatting helpers return null when a date they need is null, and all but the short expiration
 * form use the default locale.
 */
package app.offers

import com.zalrolin.android.data.enums.offers.OfferStatus
import com.zalrolin.android.data.network.models.offers.mockCompletedOfferResponse
import com.zalrolin.android.data.network.models.offers.mockExpiredOfferResponse
import com.zalrolin.android.data.network.models.offers.mockGetOffersBonus
import com.zalrolin.android.data.network.models.offers.mockLeaderboardOfferResponse
import com.zalrolin.android.data.network.models.offers.mockOfferDetailsResponse
import com.zalrolin.android.utilities.toCurrencyDecimal
import com.zalrolin.android.utilities.formatDate
import com.zalrolin.android.utilities.plusDays
import java.math.BigDecimal
import java.util.Date
import java.util.Locale

/**
 * One opted-in claim for offer 2 with amounts of one and claim id 1, reused by every sample below;
 * sampleOffers copies it with different end dates.
 */
private val optedInClaim =
    OfferClaim(2, null, null, toCurrencyDecimal(BigDecimal.ONE),
        toCurrencyDecimal(BigDecimal.ONE), "OPTED-IN", 1)

/**
 * The !! makes a null result from fromDetails throw as soon as this value is initialized.
 */
val endedOffer = Offer.fromDetails(mockExpiredOfferResponse.mockOfferDetailsResponse(), OfferStatus.Ended)!!
    .withOptInClaim(optedInClaim)

val completedOffer = Offer.fromDetails(mockCompletedOfferResponse.mockOfferDetailsResponse(), OfferStatus.Ended)!!
    .withOptInClaim(optedInClaim)

val activeBonusOffer = Offer.fromGetOffers(mockGetOffersBonus, OfferStatus.Active)!!

fun createLeaderboardOffer(): Offer {
    val offer = Offer.fromDetails(mockLeaderboardOfferResponse.mockOfferDetailsResponse(), OfferStatus.Active)!!
        .withOptInClaim(optedInClaim)

    // The leaderboard is set on the built instance after the claim is attached, so the returned
    // offer carries both.
    offer.leaderboard = mockLeaderboard
    return offer
}

val leaderboardOffer: Offer = createLeaderboardOffer()

/**
 * Three copies of the bonus offer with ids 1 to 3 and start dates of today, tomorrow and two days
 * out; each copy's claim end date matches its start offset, and the third copy's expiration is set
 * to now.
 */
private val sampleOffers = listOf(
    OfferSummary(
        activeBonusOffer.copy(
            offerId = 1,
            startDate = Date(),
            expirationDate = plusDays(Date(), 1)
        ),
        listOf(optedInClaim.copy(endedDate = null))
    ),
    OfferSummary(
        activeBonusOffer.copy(
            offerId = 2,
            startDate = plusDays(Date(), 1),
            expirationDate = plusDays(Date(), 2)
        ),
        listOf(optedInClaim.copy(endedDate = plusDays(Date(), 1)))
    ),
    OfferSummary(
        activeBonusOffer.copy(
            offerId = 3,
            startDate = plusDays(Date(), 2),
            expirationDate = Date()
        ),
        listOf(optedInClaim.copy(endedDate = plusDays(Date(), 2)))
    )
)

/**
 * Requires both start and opt-in dates; the completed date ends the range when there is one.
 */
fun Offer.offerDates(): String? =
    if (startDate == null || optInDate == null) null
    else "${startDate?.formatDate("MMMM d, yyyy", Locale.getDefault())}${completedDate?.let { " - " + it.formatDate("MMMM d, yyyy", Locale.getDefault()) }.orEmpty()}"

/**
 * Date, then a time with seconds, AM/PM marker and time zone, separated by slashes.
 */
fun Offer.completedDateTime(): String? =
    completedDate?.formatDate("MMMM d, yyyy / h:mm:ss a/z", Locale.getDefault())

fun Offer.optInDateTime(): String? =
    optInDate?.formatDate("MMMM d, yyyy / h:mm:ss a/z", Locale.getDefault())

/**
 * Date part only, in the same long-month pattern that offerDates uses.
 */
fun Offer.optInDate(): String? =
    optInDate?.formatDate("MMMM d, yyyy", Locale.getDefault())

fun Offer.optInTime(): String? =
    optInDate?.formatDate("h:mm:ss a/z", Locale.getDefault())

/**
 * Compact numeric month/day/two-digit-year form, formatted without an explicit locale argument.
 */
fun Offer.shortExpirationDate(): String? =
    expirationDate?.formatDate("M/d/yy")

/**
 * This formats endedDate, not optInDate, in the full timestamp pattern.
 */
fun Offer.optOutDate(): String? =
    endedDate?.formatDate("MMMM d, yyyy / h:mm:ss a/z", Locale.getDefault())
