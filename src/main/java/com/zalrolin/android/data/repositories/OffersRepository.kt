/*
 * Keeps the stored offer tables in step with the offers API and wraps the other offer-related API
 * calls. fetchOffers rebuilds the stored offer list from the network and, when logged in, replaces
 * the stored claims. fetchOffer reads one offer from the database and goes to the network only
 * when none is stored. claimOffer calls the claim endpoint, logs analytics, then changes and
 * upserts the Offer it was given. Each method handles CdiNetworkException in its own way: rethrown
 * as OffersException, logged and turned into null, or swallowed into an empty list.
 */
package com.zalrolin.android.data.repositories

import app.analytics.AnalyticsEvent
import app.analytics.EventManager
import app.database.DaoProvider
import app.offers.ContestLeaderboard
import app.offers.Offer
import app.offers.OfferClaim
import app.offers.OfferSummary
import com.zalrolin.android.data.enums.offers.OfferStatus
import com.zalrolin.android.data.enums.offers.OfferTemplates
import com.zalrolin.android.data.models.ClaimOfferData
import com.zalrolin.android.data.network.CdiNetworkException
import com.zalrolin.android.data.network.NetworkBoundResourceLoader
import com.zalrolin.android.data.network.ZalroLinApi
import com.zalrolin.android.data.network.models.offers.OfferDetailsResponse
import com.zalrolin.android.exceptions.OffersException
import com.zalrolin.android.utilities.analytics.LoggableExceptionTypes
import kotlinx.coroutines.flow.Flow
import java.util.Date

/**
 * Offers repository
 *
 */
class OffersRepository(
    private val db: DaoProvider,
    private val cdiApi: ZalroLinApi,
    private val eventManager: EventManager
) {
    /**
     * Fetch the available offers and, when logged in, the completed offers and their claims
     */
    suspend fun fetchOffers(loggedIn: Boolean) {
        // Holds a network failure so that updateOffers still runs before the error is thrown. In
        // that case allOffers holds only what was collected before the failure.
        var cdiException: OffersException? = null
        val allOffers = arrayListOf<Offer>()
        val claimsList = arrayListOf<OfferClaim>()

        try {
            for (offer in Offer.fromOffersResponse(cdiApi.getOffers())) {
                allOffers.add(offer)
            }

            if (loggedIn) {
                for (offer in Offer.fromCompletedOffers(cdiApi.getCompletedOffers())) {
                    // A completed offer already present among the available offers is not added
                    // twice, but every completed offer still produces a claim.
                    if (allOffers.none { it.offerId == offer.offerId }) {
                        allOffers.add(offer)
                    }

                    claimsList.add(
                        OfferClaim(
                            offerId = offer.offerId,
                            endedDate = offer.endedDate,
                            completedDate = offer.completedDate,
                            amountAwarded = offer.amountAwarded,
                            amount = offer.amount,
                            assignmentStatus = offer.assignmentStatus
                        )
                    )
                }

                // Claims are cleared and replaced only in the logged-in branch, so a logged-out
                // fetch leaves stored claims as they are. If getCompletedOffers throws, these
                // calls are never reached.
                db.offerClaimDao.clearAll()
                db.offerClaimDao.suspendingUpsert(claimsList)
            }
        } catch (cdiNetworkException: CdiNetworkException) {
            cdiException = OffersException(cdiNetworkException.message, cdiNetworkException)
        }

        // Reset offers
        updateOffers(allOffers).also {
            // Throw an exception if there was one
            cdiException?.also {
                // Thrown only after updateOffers has finished with the collected offers.
                throw it
            }
        }
    }

    /**
     * Fetch an offer by its offer code
     */
    suspend fun getOfferByCode(offerCode: String): Offer? =
        fetchOffer(offerCode = offerCode)

    /**
     * Fetch an offer by its UUID
     */
    suspend fun getOfferByUuid(uuid: String): Offer? =
        fetchOffer(uuid = uuid)

    suspend fun getOfferById(offerId: Long?): Offer? =
        db.offersDao.getByOfferId(offerId)

    fun observeOffers(offerTypes: List<OfferStatus>): Flow<List<OfferSummary>> {
        return db.offersDao.observeByStatuses(offerTypes)
    }

    /**
     * Update the available and completed offers
     */
    private suspend fun updateOffers(allOffers: List<Offer>) {
        // Called from fetchOffers with the merged list, including after a network failure. The
        // upsert runs before deleteOthers, and both are given the same list.
        db.offersDao.suspendingUpsert(allOffers)
        db.offersDao.deleteOthers(allOffers)
    }

    /**
     * Load an offer from the database, fetching its details from the network when it is not stored
     */
    private suspend fun fetchOffer(offerCode: String? = null, uuid: String? = null): Offer? {
        // Supplies the database lookup, the fetch decision, the network call and the save step to
        // the loader, and returns the result of loadData.
        return object : NetworkBoundResourceLoader<Offer?, OfferDetailsResponse?>() {
            override suspend fun loadFromDatabase(): Offer? {
                return when {
                    // The database lookup prefers uuid, while the network fetch below prefers
                    // offerCode. For example, with code "ABC" and uuid "u1", the database is
                    // searched by "u1" but the network is asked for "ABC".
                    !uuid.isNullOrBlank() -> db.offersDao.getByUuid(uuid)
                    !offerCode.isNullOrBlank() -> db.offersDao.getByOfferCode(offerCode)
                    else -> null
                }
            }

            override fun shouldFetchFromNetwork(data: Offer?): Boolean {
                // The network is consulted only when no stored offer matched.
                return data == null
            }

            override suspend fun fetchNetworkResponse(): OfferDetailsResponse? {
                return try {
                    when {
                        !offerCode.isNullOrBlank() -> {
                            eventManager.logBreadcrumb("Offers", "Fetch Code: $offerCode")

                            cdiApi.getOfferDetails(offerCode)
                        }

                        !uuid.isNullOrBlank() -> {
                            eventManager.logBreadcrumb("Offers", "Fetch uuid: $uuid")

                            cdiApi.getOfferDetailsById(uuid)
                        }

                        else -> null
                    }
                } catch (cdiException: CdiNetworkException) {
                    // The error is logged and null is returned, so saveNetworkResponse receives
                    // null and stores nothing.
                    eventManager.logException(cdiException, LoggableExceptionTypes.OFFERS)
                    null
                }
            }

            override suspend fun saveNetworkResponse(response: OfferDetailsResponse?) {
                if (response != null) {
                    val offer =
                        Offer.fromOfferDetails(response, OfferStatus.Available, uuid = uuid)

                    if (offer != null) {
                        // insertIfAbsent is used here, unlike the upserts elsewhere in this class.
                        db.offersDao.insertIfAbsent(offer)
                    }
                }
            }

            init {
                // At least one key must be non-blank. If both are null or blank, require throws
                // IllegalArgumentException while the object is being built, before loadData runs.
                require(!(offerCode.isNullOrBlank() && uuid.isNullOrBlank()))
            }
        }.loadData()
    }

    suspend fun clearOffers() {
        db.offersDao.deleteAll()
    }

    /**
     * Claims the given offer by its code and stores the updated offer
     */
    suspend fun claimOffer(offer: Offer, camId: Long): Offer {
        // The Offer passed in is changed in place, and that same instance is returned after it is
        // stored.
        return claimOfferByCode(offer.offerCode, offer.name, offer.offerId, camId)
            .also {
                offer.apply {
                    status = it.assignmentStatus

                    if (status == OfferStatus.Ended) {
                        // endedDate is set to the device's current time only when the claim
                        // response reports Ended.
                        endedDate = Date()
                    }

                    // amountAwarded and completedDate are updated only when the response includes
                    // the claimed offer.
                    it.offer?.also { claimed ->
                        amountAwarded = claimed.amount
                        completedDate = claimed.completedDate
                    }
                }

                db.offersDao.upsert(offer)
            }
            .let { offer }
    }

    /**
     * Claims an offer by the given code through the CDI
     */
    private suspend fun claimOfferByCode(bonusCode: String, bonusName: String, bonusId: Long, camId: Long): ClaimOfferData {
        // track api call
        eventManager.incrementMetric("Create Account", "API Calls", 1)

        return ClaimOfferData.fromResponse(cdiApi.claimOffer(bonusCode)).also {
            // An error flag throws a plain Exception rather than OffersException. The OfferClaimed
            // event is then not logged, and claimOffer stores nothing.
            if (it.error) throw Exception("failed to claim bonus code! ($bonusCode)")

            // OfferTemplates.Custom is used when the response carries no offer.
            val offerTemplate = it.offer?.offerType ?: OfferTemplates.Custom
            eventManager.logEvent(
                AnalyticsEvent.OfferClaimed(camId, bonusName, bonusId, offerTemplate)
            )
        }
    }

    suspend fun fetchOfferTerms(offer: Offer): String? {
        return try {
            // isPromo selects the "promo" terms; every other offer asks for "bonus" terms.
            val termsType = if (offer.isPromo) "promo" else "bonus"

            cdiApi.getOfferTerms(offer.offerId, termsType)
                .agreement
        } catch (cdiException: CdiNetworkException) {
            throw OffersException(cdiException.message, cdiException)
        }
    }

    suspend fun fetchLeaderboardDetails(bonusId: Long): ContestLeaderboard? {
        return try {
            ContestLeaderboard.fromResponse(cdiApi.getLeaderboardDetails(bonusId))
        } catch (cdiException: CdiNetworkException) {
            eventManager.logException(cdiException, LoggableExceptionTypes.OFFERS)
            // The failure is logged and callers receive null, the same value as having no
            // leaderboard.
            null
        }
    }

    suspend fun fetchPendingOffers(): List<String> {
        return try {
            cdiApi.getOfferOptOutList().bonusShortDescriptionList
        } catch (cdiException: CdiNetworkException) {
            // The failure is not logged, and the empty list returned cannot be told apart from
            // having no pending offers.
            emptyList()
        }
    }

    companion object
}
