package app.offers

/**
 * An offer together with the user's claims on it.
 */
data class OfferSummary(
    val offer: Offer,
    val claims: List<OfferClaim>
)
