package com.zalrolin.android.data.database.daos

import androidx.paging.PagingSource
import com.zalrolin.android.data.models.AccountTransaction
import kotlinx.coroutines.flow.Flow

/**
 * getAllTransactions and getAllTransactionsFlow have the same signature.
 */
abstract class AccountTransactionDao : BaseDao<AccountTransaction>() {

    /** The latest frozen wager (its winnings held until the SSN is collected): what the SSN banner tells of. */
    abstract fun getLatestTransaction(): Flow<AccountTransaction?>

    abstract fun getAllTransactions(): Flow<List<AccountTransaction>>

    abstract fun getAllTransactionsFlow(): Flow<List<AccountTransaction>>

    abstract suspend fun deleteAll()

    abstract suspend fun deleteOlderThan(olderThanTimestamp: Long)

    abstract suspend fun clearPending()

    /**
     * The paging sources take timestamps in the same Long units that deleteOlderThan uses.
     */
    abstract fun getTransactionsPagedBetween(
        startTimestamp: Long,
        endTimestamp: Long
    ): PagingSource<Int, AccountTransaction>

    abstract fun getTransactionsPagedUntil(
        endTimestamp: Long
    ): PagingSource<Int, AccountTransaction>

}
