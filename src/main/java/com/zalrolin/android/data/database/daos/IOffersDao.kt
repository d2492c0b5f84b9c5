/*
 * Declares Room queries on the Offer table: lookups by id, uuid or case-insensitive code, bulk
 * deletes, and a Flow of summaries filtered by status. deleteOthers trims the table to a given
 * keep set one status at a time, delegating each step to deleteStatusExcept.
 */
package com.zalrolin.android.data.database.daos

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.zalrolin.android.data.enums.offers.OfferStatus
import kotlinx.coroutines.flow.Flow
import app.offers.Offer
import app.offers.OfferSummary

@Dao
abstract class IOffersDao: BaseDao<Offer>() {

    @Query("SELECT * FROM Offer WHERE offerId = :offerId")
    abstract suspend fun getByOfferId(offerId: Long?): Offer?

    @Query("SELECT * FROM Offer WHERE uuid = :uuid")
    abstract suspend fun getByUuid(uuid: String): Offer?

    @Query("SELECT * FROM Offer WHERE offerCode = :offerCode COLLATE NOCASE")
    abstract suspend fun getByOfferCode(offerCode: String): Offer?


    @Query("DELETE FROM Offer")
    abstract suspend fun deleteAll()

    @Query("DELETE FROM Offer WHERE status = :status AND offerId NOT IN (:keepIds)")
    abstract suspend fun deleteStatusExcept(status: OfferStatus, keepIds: List<Long>)

    /**
     * Rows whose status is none of the three keys are left alone. If id 5 (Active) and id 8
     * (Ended) are kept, every Active row except 0 and 5 is deleted, every Available row except 0,
     * and every Ended row except 0 and 8.
     */
    open suspend fun deleteOthers(offersToKeep: List<Offer>) {
        // Track which ids are to be kept by status; the 0 keeps each NOT IN list non-empty
        val ids = hashMapOf(
            OfferStatus.Available to mutableListOf<Long>(0),
            OfferStatus.Active to mutableListOf<Long>(0),
            OfferStatus.Ended to mutableListOf<Long>(0),
        )
        for (offer in offersToKeep) {
            // Add the ID...
            ids[offer.status]?.add(offer.offerId)
        }

        // Delete additional...
        deleteStatusExcept(OfferStatus.Active, ids[OfferStatus.Active] ?: listOf(0))
        deleteStatusExcept(OfferStatus.Available, ids[OfferStatus.Available] ?: listOf(0))
        deleteStatusExcept(OfferStatus.Ended, ids[OfferStatus.Ended] ?: listOf(0))
    }


    @Transaction
    @Query("SELECT * FROM Offer WHERE status IN (:statuses) ORDER BY sortOrder ASC, name ASC")
    abstract fun observeByStatuses(statuses: List<OfferStatus>): Flow<List<OfferSummary>>
}
