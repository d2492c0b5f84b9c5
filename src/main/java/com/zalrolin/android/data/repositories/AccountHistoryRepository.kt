/*
 * Keeps a local Room table of account transactions in step with the remote account-history API. It
 * exposes that table as flows and paging sources, along with a frozen-account flag and a UI state
 * for the SSN prompt. Every history fetch goes through fetchAccountTransactions, which maps the
 * response, treats status 427 as frozen and logs other network errors; its callers then upsert the
 * rows. fetchTodaysTransactions wipes the table when the stored fetch date is not today, and
 * updateDaysToFetch drops rows older than today when the configured window switches to or from
 * zero. collectFrozenWager pushes the latest transaction into uiState until submitSSN succeeds and
 * sets ssnCollected.
 */
package com.zalrolin.android.data.repositories

import app.analytics.EventManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.PagingSource
import androidx.room.RoomDatabase
import androidx.room.withTransaction
import com.zalrolin.android.data.models.AccountTransaction
import com.zalrolin.android.data.models.FrozenWager
import com.zalrolin.android.data.network.CdiNetworkException
import com.zalrolin.android.data.network.NetworkResult
import com.zalrolin.android.data.network.ZalroLinApi
import com.zalrolin.android.data.store.AccountHistoryStore
import com.zalrolin.android.data.store.UserInfoStore
import com.zalrolin.android.utilities.CoroutineRunner
import com.zalrolin.android.utilities.analytics.LoggableExceptionTypes
import com.zalrolin.android.utilities.empty
import com.zalrolin.android.utilities.formatIsoDate
import com.zalrolin.android.utilities.plusDays
import com.zalrolin.android.utilities.plusYears
import com.zalrolin.android.utilities.startOfDay
import app.database.DaoProvider
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull

class AccountHistoryRepository(
    private val cdiApi: ZalroLinApi,
    private val appDatabase: DaoProvider,
    private val userInfoStore: UserInfoStore,
    private val appDataStore: AccountHistoryStore,
    private val eventManager: EventManager
) {

    /**
     * Rewritten after every fetchAccountTransactions call, so it is true only while the most
     * recent call got status 427. It is assigned through value, which LiveData requires to happen
     * on the main thread.
     */
    private val accountFrozen = MutableLiveData<Boolean>()
    val accountFrozenLiveData: LiveData<Boolean> = accountFrozen

    /**
     * Holds the prompt's transaction, canSubmitSSN, submitSSNFailure and ssnCollected, which
     * collectFrozenWager and submitSSN update through copy.
     */
    private val mutableUiState = MutableStateFlow(FrozenWager())
    val uiState: StateFlow<FrozenWager> = mutableUiState.asStateFlow()

    private val coroutineRunner = CoroutineRunner<Pair<Date, Int>>()

    /**
     * Recomputed from the current time on every read. It moves back three years, forward one day,
     * then to the start of that day, so a read at any hour gives midnight of the day after the
     * same calendar day three years ago.
     */
    val earliestFetchDate: Date
        get(): Date {
            val oldestTransactions = plusYears(Date(), -3)
            val dayOfFirst = plusDays(oldestTransactions, 1)
            return startOfDay(dayOfFirst)
        }

    /**
     * Each read asks the DAO for a new flow of the newest stored transaction, or null when none is
     * stored.
     */
    val transactionsFlow: Flow<AccountTransaction?>
        get() = appDatabase.accountTransactionDao.getLatestTransaction()

    val daysToFetch: Int
        get() = appDataStore.daysToFetch

    /**
     * Returns an empty list instead of throwing when the API raises CdiNetworkException, so
     * callers upsert nothing on failure.
     */
    private suspend fun fetchAccountTransactions(
        raceDate: String,
        startDate: Date,
        endDate: Date,
        nextPage: Int
    ): List<AccountTransaction> {
        var transactions = emptyList<AccountTransaction>()
        var frozen: Boolean = false

        try {
            val fetchAccountTransactionsResult = cdiApi.getAccountHistory(
                startDate,
                endDate,
                nextPage
            )
            val result = (fetchAccountTransactionsResult as NetworkResult.Success).data
            transactions = AccountTransaction.fromAccountHistory(
                result,
                endDate,
                raceDate,
                eventManager
            )
        } catch (e: CdiNetworkException) {
            // Status 427 means the account is frozen; it is reported through accountFrozen and not
            // logged as an error.
            if (e.statusCode == 427) {
                frozen = true
            }
            if (!frozen) {
                eventManager.logException(
                    e,
                    LoggableExceptionTypes.ACCOUNT_HISTORY,
                    mapOf(
                        "criticalError" to "Account History",
                        "startDate" to SimpleDateFormat("yyyy-MM-dd", Locale.US).format(startDate),
                        "endDate" to SimpleDateFormat("yyyy-MM-dd", Locale.US).format(endDate),
                        "nextPage" to nextPage
                    )
                )
            }
        }
        // Any outcome other than a 427, success included, clears the frozen flag.
        accountFrozen.value = frozen

        return transactions
    }

    /**
     * Suspends for as long as the caller's scope lives, updating uiState for each non-null latest
     * transaction.
     */
    suspend fun collectFrozenWager(canSubmitSSN: Boolean) {
        transactionsFlow.filterNotNull()
            .collect {
                // Once the SSN has been collected, new transactions no longer reach the prompt
                // state.
                val transaction = if (userInfoStore.ssnCollected) null else it
                if (transaction != null) {
                    mutableUiState.value = mutableUiState.value.copy(
                        transaction = transaction,
                        canSubmitSSN = canSubmitSSN
                    )
                }
            }
    }

    suspend fun clearAccountTransactions() {
        appDatabase.accountTransactionDao.deleteAll()
    }

    suspend fun fetchFinishOrder(atabCode: String, raceNumber: Int, raceDate: String): String {
        return try {
            cdiApi.getRaceSummary(atabCode, raceNumber, raceDate)
        } catch (e: CdiNetworkException) {
            // Network failures yield an empty string instead of an exception.
            return String.empty()
        }
    }

    suspend fun fetchPriorTransactions(
        endDate: Date,
        nextPage: Int,
        daysRange: Int,
        raceDate: String
    ): Pair<Date, Int> = coroutineRunner.run {
        // With daysRange 30 this goes back 30 days from endDate; the result is clamped to
        // earliestFetchDate below.
        val oldestTransactions = plusDays(endDate, daysRange.times(-1))
        val startDate = if (oldestTransactions < earliestFetchDate) {
            earliestFetchDate
        } else {
            oldestTransactions
        }
        // When endDate is already before the three-year limit, no request is made, an empty list
        // is upserted, and the result is (earliestFetchDate, 0).
        val transactions = if (endDate >= earliestFetchDate) {
            fetchAccountTransactions(
                raceDate,
                startDate,
                endDate,
                nextPage
            )
        } else {
            emptyList()
        }

        appDatabase.accountTransactionDao.suspendingUpsert(transactions)

        // Returns the window start, which a caller can pass back as the next endDate, and the row
        // count, which is 0 when nothing was fetched or the fetch failed.
        return@run Pair(startDate, transactions.size)
    }

    /**
     * Fetches Today's Bets and Wagers inserts into the database
     */
    @Throws(CdiNetworkException::class)
    suspend fun fetchTodayBets() {
        // Network errors are not caught here and propagate to the caller, as @Throws declares.
        val todayBetTransactionResponse = cdiApi.getBetTransactions()
        val todayDate = Date()
        val betTransactions = AccountTransaction.fromResponse(
            todayBetTransactionResponse,
            todayDate,
            eventManager
        )
        (appDatabase as RoomDatabase).withTransaction {
            appDatabase.accountTransactionDao.clearPending()
            appDatabase.accountTransactionDao.suspendingUpsert(betTransactions)
        }
    }

    /**
     * Fetch the transactions for today and save them in the database.
     */
    suspend fun fetchTodaysTransactions(raceDate: String) {
        val today = startOfDay(Date())

        // Rows saved on an earlier day are wiped before today's fetch, so the table does not mix
        // days.
        if (userInfoStore.dateFetched != formatIsoDate(today)) {
            appDatabase.accountTransactionDao.deleteAll()
        }

        // Start and end are both today's midnight, and paging starts at page 0.
        val transactions = fetchAccountTransactions(
            raceDate,
            today,
            today,
            0
        )
        appDatabase.accountTransactionDao.suspendingUpsert(transactions)
        // Recorded after the upsert, so later calls on the same day keep the stored rows.
        userInfoStore.dateFetched = formatIsoDate(today)
    }

    suspend fun fetchAllTransactionsFlow(): Flow<List<AccountTransaction>> {
        return appDatabase.accountTransactionDao.getAllTransactionsFlow()
    }

    suspend fun fetchTodayTransactionsFlow(): Flow<List<AccountTransaction>> {
        return appDatabase.accountTransactionDao.getAllTransactions()
    }

    fun createPagingSource(latestDate: Date, singleDay: Boolean = false): PagingSource<Int, AccountTransaction> {
        // The upper bound is the start of the next day. For a latestDate taken in the afternoon,
        // singleDay pages rows from that day's midnight up to the following midnight.
        val endDate = startOfDay(plusDays(latestDate, 1))
        return if (singleDay) {
            appDatabase.accountTransactionDao.getTransactionsPagedBetween(
                startOfDay(latestDate).time,
                endDate.time
            )
        } else {
            appDatabase.accountTransactionDao.getTransactionsPagedUntil(endDate.time)
        }
    }

    @Throws(CdiNetworkException::class)
    suspend fun submitSSN(first5: String, canSubmitSSN: Boolean): Boolean {
        try {
            val camId = userInfoStore.getUserInfo()?.camId.toString()
            val result = cdiApi.verifyCamId(first5, camId)

            // A successful check clears the prompt transaction; a failed one keeps it and sets
            // submitSSNFailure.
            val transaction = if (result) null else mutableUiState.value.transaction
            if (result) {
                userInfoStore.ssnCollected = true
            }
            mutableUiState.value = mutableUiState.value.copy(
                transaction = transaction,
                canSubmitSSN = canSubmitSSN,
                submitSSNFailure = !result,
                ssnCollected = userInfoStore.ssnCollected
            )
            return result
        } catch (e: CdiNetworkException) {
            // Marks the attempt as failed in uiState before rethrowing, so observers still see the
            // failure.
            mutableUiState.value = mutableUiState.value.copy(
                canSubmitSSN = canSubmitSSN,
                submitSSNFailure = true,
                ssnCollected = userInfoStore.ssnCollected
            )
            throw e
        }
    }

    /**
     * Any exception, not only network ones, falls back to the stored value without changing it.
     */
    suspend fun updateDaysToFetch(): Int {
        return try {
            val oldDaysToFetch = appDataStore.daysToFetch
            val accountConfig = cdiApi.getAccountHistoryConfig()
            val daysToFetch = accountConfig.daysToFetch

            if (daysToFetch == oldDaysToFetch) {
                appDataStore.daysToFetch
            } else {
                // Rows older than today are removed only when history turns on or off. For
                // example, 0 to 7 deletes them, while 7 to 14 only stores the new value.
                if (daysToFetch == 0 || oldDaysToFetch == 0) {
                    val today = startOfDay(Date())
                    appDatabase.accountTransactionDao.deleteOlderThan(today.time)
                }
                appDataStore.daysToFetch = daysToFetch
                appDataStore.daysToFetch
            }
        } catch (e: Exception) {
            appDataStore.daysToFetch
        }
    }

    companion object
}
