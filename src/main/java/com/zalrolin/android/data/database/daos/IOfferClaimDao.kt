/*
 * Declares the Room DAO for OfferClaim rows, with the BaseDao write methods plus one suspending
 * call that clears the whole table.
 */
package com.zalrolin.android.data.database.daos

import androidx.room.Dao
import androidx.room.Query
import app.offers.OfferClaim

@Dao
abstract class IOfferClaimDao : BaseDao<OfferClaim>() {
    /**
     * Removes every claimed_offers row in one statement, with no filter by user or offer.
     */
    @Query("delete from claimed_offers")
    abstract suspend fun clearAll()
}
