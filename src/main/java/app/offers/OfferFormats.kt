/*
 * Turns an offer's optional dates into display strings, and each function returns null when its
 * date is absent.
 */
package app.offers

import com.zalrolin.android.utilities.formatDate
import java.util.Locale

/*
 * The dates the offer screens show, in the forms of the formatters in Offers.kt (left out with its
 * samples). The opt-in date is the offer's start, which is when a claimed offer began for the user.
 */

/** The expiry as "M/d/yy"; null without one. */
fun formatShortExpirationDate(offer: Offer): String? = offer.expirationDate?.formatDate("M/d/yy")

/** From the opt-in to the completion, as "MMMM d, yyyy - MMMM d, yyyy"; null without a start. */
fun formatOfferDates(offer: Offer): String? = offer.startDate?.let {
    // Month names follow the default locale, which is read again at each call.
    val start = it.formatDate("MMMM d, yyyy", Locale.getDefault())
    // Without a completion date only the start is returned, with no dash.
    offer.completedDate?.let { end -> "$start - ${end.formatDate("MMMM d, yyyy", Locale.getDefault())}" } ?: start
}

/**
 * Gives the date, then " / ", then the 12-hour time with AM or PM, then a slash before the zone
 * name.
 */
fun formatCompletedDateTime(offer: Offer): String? = offer.completedDate?.formatDate("MMMM d, yyyy / h:mm:ss a/z", Locale.getDefault())

fun formatOptInDateTime(offer: Offer): String? = offer.startDate?.formatDate("MMMM d, yyyy / h:mm:ss a/z", Locale.getDefault())

/**
 * This is the date half of the opt-in date-time pattern, and the next function gives the time
 * half.
 */
fun formatOptInDate(offer: Offer): String? = offer.startDate?.formatDate("MMMM d, yyyy", Locale.getDefault())

fun formatOptInTime(offer: Offer): String? = offer.startDate?.formatDate("h:mm:ss a/z", Locale.getDefault())

/** When the offer ended for the user. */
fun formatOptOutDate(offer: Offer): String? = offer.endedDate?.formatDate("MMMM d, yyyy / h:mm:ss a/z", Locale.getDefault())
