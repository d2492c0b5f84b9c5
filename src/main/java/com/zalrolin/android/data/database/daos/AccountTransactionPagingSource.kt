/*
 * Turns pages of AccountTransaction rows into model objects for Room's LimitOffsetPagingSource.
 * The base class runs the given query with a limit and an offset for each page and hands that
 * page's cursor to convertRows. convertRows first resolves every column index by name, then walks
 * the cursor row by row. It reads each column with the matching getter, checks for SQL NULL on
 * nullable columns and applies the same converters the insert and update adapters use when
 * writing. The tables passed in are forwarded to the base class, which watches them to invalidate
 * the source. The DAO is held only for the wager-type conversion.
 */
package com.zalrolin.android.data.database.daos

import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.paging.LimitOffsetPagingSource
import androidx.room.util.getColumnIndexOrThrow
import com.zalrolin.android.data.enums.BetTypes
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.models.AccountTransaction
import com.zalrolin.android.data.models.AccountTransactionWagerTypes
import app.data.converters.BetTypeConverter
import app.data.converters.BigDecimalConverter
import app.data.converters.TrackTypeConverter
import java.math.BigDecimal

/**
 * sourceQuery must return all 44 AccountTransaction columns under their own names, because
 * convertRows looks up each one and fails on any that is missing. tables is forwarded unchanged to
 * the base class.
 */
class AccountTransactionPagingSource(
  sourceQuery: RoomSQLiteQuery,
  private val dao: IAccountHistoryDao_Impl,
  db: RoomDatabase,
  vararg tables: String,
) : LimitOffsetPagingSource<AccountTransaction>(sourceQuery, db, *tables) {
  /**
   * Returns one AccountTransaction for each row left in the cursor, in cursor order, and an empty
   * page gives an empty list. If any row cannot be mapped, the exception leaves this method, so no
   * partial list is returned for that page.
   */
  protected override fun convertRows(cursor: Cursor): MutableList<AccountTransaction> {
    // Indexes are looked up once per page rather than once per row, and by name, so the query's
    // column order does not matter. getColumnIndexOrThrow throws if a name is absent; for example,
    // a SELECT that omits tournamentName fails here before any row is read.
    val _cursorIndexOfTransactionId: Int = getColumnIndexOrThrow(cursor, "transactionId")
    val _cursorIndexOfTransactionType: Int = getColumnIndexOrThrow(cursor, "transactionType")
    val _cursorIndexOfServerTransactionType: Int = getColumnIndexOrThrow(cursor, "serverTransactionType")
    val _cursorIndexOfServerTransactionId: Int = getColumnIndexOrThrow(cursor, "serverTransactionId")
    val _cursorIndexOfAtabCode: Int = getColumnIndexOrThrow(cursor, "atabCode")
    val _cursorIndexOfRaceNumber: Int = getColumnIndexOrThrow(cursor, "raceNumber")
    val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(cursor, "title")
    val _cursorIndexOfSubTitle: Int = getColumnIndexOrThrow(cursor, "subTitle")
    val _cursorIndexOfAmount: Int = getColumnIndexOrThrow(cursor, "amount")
    val _cursorIndexOfWagerAmount: Int = getColumnIndexOrThrow(cursor, "wagerAmount")
    val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(cursor, "status")
    val _cursorIndexOfPending: Int = getColumnIndexOrThrow(cursor, "pending")
    val _cursorIndexOfIsTodaysTransactions: Int = getColumnIndexOrThrow(cursor, "isTodaysTransactions")
    val _cursorIndexOfTransactionDate: Int = getColumnIndexOrThrow(cursor, "transactionDate")
    val _cursorIndexOfEventDate: Int = getColumnIndexOrThrow(cursor, "eventDate")
    val _cursorIndexOfDateFetched: Int = getColumnIndexOrThrow(cursor, "dateFetched")
    val _cursorIndexOfRunners: Int = getColumnIndexOrThrow(cursor, "runners")
    val _cursorIndexOfDisplayRunners: Int = getColumnIndexOrThrow(cursor, "displayRunners")
    val _cursorIndexOfBetType: Int = getColumnIndexOrThrow(cursor, "betType")
    val _cursorIndexOfBrisCode: Int = getColumnIndexOrThrow(cursor, "brisCode")
    val _cursorIndexOfTrackType: Int = getColumnIndexOrThrow(cursor, "trackType")
    val _cursorIndexOfTrackName: Int = getColumnIndexOrThrow(cursor, "trackName")
    val _cursorIndexOfWagerTotal: Int = getColumnIndexOrThrow(cursor, "wagerTotal")
    val _cursorIndexOfRefundAmount: Int = getColumnIndexOrThrow(cursor, "refundAmount")
    val _cursorIndexOfPayout: Int = getColumnIndexOrThrow(cursor, "payout")
    val _cursorIndexOfFrozenWager: Int = getColumnIndexOrThrow(cursor, "frozenWager")
    val _cursorIndexOfNextPage: Int = getColumnIndexOrThrow(cursor, "nextPage")
    val _cursorIndexOfFutureWager: Int = getColumnIndexOrThrow(cursor, "futureWager")
    val _cursorIndexOfPayoutTrackBrisCode: Int = getColumnIndexOrThrow(cursor, "payoutTrackBrisCode")
    val _cursorIndexOfPayoutRaceDate: Int = getColumnIndexOrThrow(cursor, "payoutRaceDate")
    val _cursorIndexOfPayoutRaceNumber: Int = getColumnIndexOrThrow(cursor, "payoutRaceNumber")
    val _cursorIndexOfPayoutTrackAtabCode: Int = getColumnIndexOrThrow(cursor, "payoutTrackAtabCode")
    val _cursorIndexOfCancelAllowed: Int = getColumnIndexOrThrow(cursor, "cancelAllowed")
    val _cursorIndexOfIsMelvoTec: Int = getColumnIndexOrThrow(cursor, "isMelvoTec")
    val _cursorIndexOfMelvoTecId: Int = getColumnIndexOrThrow(cursor, "melvoTecId")
    val _cursorIndexOfIsCaptain: Int = getColumnIndexOrThrow(cursor, "isCaptain")
    val _cursorIndexOfParticipantCost: Int = getColumnIndexOrThrow(cursor, "participantCost")
    val _cursorIndexOfPricePerShare: Int = getColumnIndexOrThrow(cursor, "pricePerShare")
    val _cursorIndexOfMelvoTecCost: Int = getColumnIndexOrThrow(cursor, "melvoTecCost")
    val _cursorIndexOfParticipantShares: Int = getColumnIndexOrThrow(cursor, "participantShares")
    val _cursorIndexOfMelvoTecNumberOfShares: Int = getColumnIndexOrThrow(cursor, "melvoTecNumberOfShares")
    val _cursorIndexOfWagerType: Int = getColumnIndexOrThrow(cursor, "wagerType")
    val _cursorIndexOfTournamentName: Int = getColumnIndexOrThrow(cursor, "tournamentName")
    val _cursorIndexOfTournamentEntryOrder: Int = getColumnIndexOrThrow(cursor, "tournamentEntryOrder")
    // The list's capacity comes from the cursor's row count so it does not grow while a page
    // fills; a page of 20 rows, for example, reserves room for 20.
    val _result: MutableList<AccountTransaction> = ArrayList<AccountTransaction>(cursor.getCount())
    // Each moveToNext call advances one row, and the loop ends when it returns false.
    while (cursor.moveToNext()) {
      val _item: AccountTransaction
      val _tmpTransactionId: String
      // Non-null String columns are read without an isNull check and assigned to non-null Kotlin
      // types, so these columns are treated as always filled.
      _tmpTransactionId = cursor.getString(_cursorIndexOfTransactionId)
      val _tmpTransactionType: String
      _tmpTransactionType = cursor.getString(_cursorIndexOfTransactionType)
      val _tmpServerTransactionType: String
      _tmpServerTransactionType = cursor.getString(_cursorIndexOfServerTransactionType)
      val _tmpServerTransactionId: String
      _tmpServerTransactionId = cursor.getString(_cursorIndexOfServerTransactionId)
      // Nullable columns test isNull first so that SQL NULL becomes Kotlin null instead of
      // whatever the getter would return for NULL.
      val _tmpAtabCode: String?
      if (cursor.isNull(_cursorIndexOfAtabCode)) {
        _tmpAtabCode = null
      } else {
        _tmpAtabCode = cursor.getString(_cursorIndexOfAtabCode)
      }
      val _tmpRaceNumber: Int?
      if (cursor.isNull(_cursorIndexOfRaceNumber)) {
        _tmpRaceNumber = null
      } else {
        _tmpRaceNumber = cursor.getInt(_cursorIndexOfRaceNumber)
      }
      val _tmpTitle: String
      _tmpTitle = cursor.getString(_cursorIndexOfTitle)
      val _tmpSubTitle: String
      _tmpSubTitle = cursor.getString(_cursorIndexOfSubTitle)
      val _tmpAmount: BigDecimal
      val _tmp: String?
      if (cursor.isNull(_cursorIndexOfAmount)) {
        _tmp = null
      } else {
        _tmp = cursor.getString(_cursorIndexOfAmount)
      }
      // amount is non-null in the model. A NULL column, or any text the converter turns into null,
      // raises IllegalStateException with the message shown.
      _tmpAmount = checkNotNull(BigDecimalConverter.fromString(_tmp)) { "Expected NON-NULL 'java.math.BigDecimal', but it was NULL." }
      val _tmpWagerAmount: BigDecimal?
      val _tmp_1: String?
      if (cursor.isNull(_cursorIndexOfWagerAmount)) {
        _tmp_1 = null
      } else {
        _tmp_1 = cursor.getString(_cursorIndexOfWagerAmount)
      }
      // wagerAmount is the one BigDecimal column allowed to stay null, so the converter's result
      // is used without a check.
      _tmpWagerAmount = BigDecimalConverter.fromString(_tmp_1)
      val _tmpStatus: String
      _tmpStatus = cursor.getString(_cursorIndexOfStatus)
      val _tmpPending: Boolean
      val _tmp_2: Int
      // Flags are stored as integers and any non-zero value reads as true: 1 gives true, 0 gives
      // false, and a stray 2 would also give true.
      _tmp_2 = cursor.getInt(_cursorIndexOfPending)
      _tmpPending = _tmp_2 != 0
      val _tmpIsTodaysTransactions: Boolean
      val _tmp_3: Int
      _tmp_3 = cursor.getInt(_cursorIndexOfIsTodaysTransactions)
      _tmpIsTodaysTransactions = _tmp_3 != 0
      val _tmpTransactionDate: Long
      _tmpTransactionDate = cursor.getLong(_cursorIndexOfTransactionDate)
      val _tmpEventDate: String
      // eventDate stays text, while transactionDate and dateFetched are taken as raw longs with no
      // conversion.
      _tmpEventDate = cursor.getString(_cursorIndexOfEventDate)
      val _tmpDateFetched: Long
      _tmpDateFetched = cursor.getLong(_cursorIndexOfDateFetched)
      val _tmpRunners: String?
      if (cursor.isNull(_cursorIndexOfRunners)) {
        _tmpRunners = null
      } else {
        _tmpRunners = cursor.getString(_cursorIndexOfRunners)
      }
      val _tmpDisplayRunners: String?
      if (cursor.isNull(_cursorIndexOfDisplayRunners)) {
        _tmpDisplayRunners = null
      } else {
        _tmpDisplayRunners = cursor.getString(_cursorIndexOfDisplayRunners)
      }
      val _tmpBetType: BetTypes?
      val _tmp_4: String?
      if (cursor.isNull(_cursorIndexOfBetType)) {
        _tmp_4 = null
      } else {
        _tmp_4 = cursor.getString(_cursorIndexOfBetType)
      }
      // fromBetCode receives the raw code even when it is null, so the converter decides what a
      // missing bet type becomes.
      val _tmp_5: BetTypes? = BetTypeConverter.fromBetCode(_tmp_4)
      _tmpBetType = _tmp_5
      val _tmpBrisCode: String
      _tmpBrisCode = cursor.getString(_cursorIndexOfBrisCode)
      val _tmpTrackType: TrackType
      val _tmp_6: Int
      // trackType is read with getInt and no NULL test, then mapped through
      // TrackTypeConverter.fromInt into a non-null TrackType.
      _tmp_6 = cursor.getInt(_cursorIndexOfTrackType)
      _tmpTrackType = TrackTypeConverter.fromInt(_tmp_6)
      val _tmpTrackName: String
      _tmpTrackName = cursor.getString(_cursorIndexOfTrackName)
      val _tmpWagerTotal: BigDecimal
      val _tmp_7: String?
      if (cursor.isNull(_cursorIndexOfWagerTotal)) {
        _tmp_7 = null
      } else {
        _tmp_7 = cursor.getString(_cursorIndexOfWagerTotal)
      }
      // wagerTotal here and refundAmount and payout below pass the same non-null check as amount,
      // so a NULL in any of them fails the page.
      _tmpWagerTotal = checkNotNull(BigDecimalConverter.fromString(_tmp_7)) { "Expected NON-NULL 'java.math.BigDecimal', but it was NULL." }
      val _tmpRefundAmount: BigDecimal
      val _tmp_8: String?
      if (cursor.isNull(_cursorIndexOfRefundAmount)) {
        _tmp_8 = null
      } else {
        _tmp_8 = cursor.getString(_cursorIndexOfRefundAmount)
      }
      _tmpRefundAmount = checkNotNull(BigDecimalConverter.fromString(_tmp_8)) { "Expected NON-NULL 'java.math.BigDecimal', but it was NULL." }
      val _tmpPayout: BigDecimal
      val _tmp_9: String?
      if (cursor.isNull(_cursorIndexOfPayout)) {
        _tmp_9 = null
      } else {
        _tmp_9 = cursor.getString(_cursorIndexOfPayout)
      }
      _tmpPayout = checkNotNull(BigDecimalConverter.fromString(_tmp_9)) { "Expected NON-NULL 'java.math.BigDecimal', but it was NULL." }
      val _tmpFrozenWager: Boolean
      val _tmp_10: Int
      _tmp_10 = cursor.getInt(_cursorIndexOfFrozenWager)
      _tmpFrozenWager = _tmp_10 != 0
      // nextPage and the payout track, date and race fields after it are optional, and each is
      // read only when its column is not NULL.
      val _tmpNextPage: Int?
      if (cursor.isNull(_cursorIndexOfNextPage)) {
        _tmpNextPage = null
      } else {
        _tmpNextPage = cursor.getInt(_cursorIndexOfNextPage)
      }
      val _tmpFutureWager: Boolean
      val _tmp_11: Int
      _tmp_11 = cursor.getInt(_cursorIndexOfFutureWager)
      _tmpFutureWager = _tmp_11 != 0
      val _tmpPayoutTrackBrisCode: String?
      if (cursor.isNull(_cursorIndexOfPayoutTrackBrisCode)) {
        _tmpPayoutTrackBrisCode = null
      } else {
        _tmpPayoutTrackBrisCode = cursor.getString(_cursorIndexOfPayoutTrackBrisCode)
      }
      val _tmpPayoutRaceDate: String?
      if (cursor.isNull(_cursorIndexOfPayoutRaceDate)) {
        _tmpPayoutRaceDate = null
      } else {
        _tmpPayoutRaceDate = cursor.getString(_cursorIndexOfPayoutRaceDate)
      }
      val _tmpPayoutRaceNumber: Int?
      if (cursor.isNull(_cursorIndexOfPayoutRaceNumber)) {
        _tmpPayoutRaceNumber = null
      } else {
        _tmpPayoutRaceNumber = cursor.getInt(_cursorIndexOfPayoutRaceNumber)
      }
      val _tmpPayoutTrackAtabCode: String?
      if (cursor.isNull(_cursorIndexOfPayoutTrackAtabCode)) {
        _tmpPayoutTrackAtabCode = null
      } else {
        _tmpPayoutTrackAtabCode = cursor.getString(_cursorIndexOfPayoutTrackAtabCode)
      }
      val _tmpCancelAllowed: Boolean?
      val _tmp_12: Int?
      if (cursor.isNull(_cursorIndexOfCancelAllowed)) {
        _tmp_12 = null
      } else {
        _tmp_12 = cursor.getInt(_cursorIndexOfCancelAllowed)
      }
      // let keeps a missing value as null and maps a present integer to a Boolean: NULL gives
      // null, 0 gives false and 1 gives true. These match the three states the adapters write.
      val _tmp_13: Boolean? = _tmp_12?.let { it != 0 }
      _tmpCancelAllowed = _tmp_13
      val _tmpIsMelvoTec: Boolean
      val _tmp_14: Int
      _tmp_14 = cursor.getInt(_cursorIndexOfIsMelvoTec)
      _tmpIsMelvoTec = _tmp_14 != 0
      val _tmpMelvoTecId: String
      _tmpMelvoTecId = cursor.getString(_cursorIndexOfMelvoTecId)
      val _tmpIsCaptain: Boolean
      val _tmp_15: Int
      _tmp_15 = cursor.getInt(_cursorIndexOfIsCaptain)
      _tmpIsCaptain = _tmp_15 != 0
      val _tmpParticipantCost: BigDecimal
      val _tmp_16: String?
      if (cursor.isNull(_cursorIndexOfParticipantCost)) {
        _tmp_16 = null
      } else {
        _tmp_16 = cursor.getString(_cursorIndexOfParticipantCost)
      }
      // participantCost, pricePerShare and melvoTecCost are required as well, and each throws
      // IllegalStateException when the conversion result is null.
      _tmpParticipantCost = checkNotNull(BigDecimalConverter.fromString(_tmp_16)) { "Expected NON-NULL 'java.math.BigDecimal', but it was NULL." }
      val _tmpPricePerShare: BigDecimal
      val _tmp_17: String?
      if (cursor.isNull(_cursorIndexOfPricePerShare)) {
        _tmp_17 = null
      } else {
        _tmp_17 = cursor.getString(_cursorIndexOfPricePerShare)
      }
      _tmpPricePerShare = checkNotNull(BigDecimalConverter.fromString(_tmp_17)) { "Expected NON-NULL 'java.math.BigDecimal', but it was NULL." }
      val _tmpMelvoTecCost: BigDecimal
      val _tmp_18: String?
      if (cursor.isNull(_cursorIndexOfMelvoTecCost)) {
        _tmp_18 = null
      } else {
        _tmp_18 = cursor.getString(_cursorIndexOfMelvoTecCost)
      }
      _tmpMelvoTecCost = checkNotNull(BigDecimalConverter.fromString(_tmp_18)) { "Expected NON-NULL 'java.math.BigDecimal', but it was NULL." }
      val _tmpParticipantShares: String
      _tmpParticipantShares = cursor.getString(_cursorIndexOfParticipantShares)
      val _tmpMelvoTecNumberOfShares: String
      // Share counts come back as text rather than numbers, matching how the adapters bind them
      // with bindString.
      _tmpMelvoTecNumberOfShares = cursor.getString(_cursorIndexOfMelvoTecNumberOfShares)
      val _tmpWagerType: AccountTransactionWagerTypes?
      if (cursor.isNull(_cursorIndexOfWagerType)) {
        _tmpWagerType = null
      } else {
        val _tmp_19: String
        _tmp_19 = cursor.getString(_cursorIndexOfWagerType)
        // The wager-type helper is called only for non-null text and receives the held DAO as its
        // first argument.
        _tmpWagerType = IAccountHistoryDao_Impl.toWagerType(this@AccountTransactionPagingSource.dao, _tmp_19)
      }
      val _tmpTournamentName: String?
      if (cursor.isNull(_cursorIndexOfTournamentName)) {
        _tmpTournamentName = null
      } else {
        _tmpTournamentName = cursor.getString(_cursorIndexOfTournamentName)
      }
      val _tmpTournamentEntryOrder: Int?
      if (cursor.isNull(_cursorIndexOfTournamentEntryOrder)) {
        _tmpTournamentEntryOrder = null
      } else {
        _tmpTournamentEntryOrder = cursor.getInt(_cursorIndexOfTournamentEntryOrder)
      }
      // Arguments go to the AccountTransaction constructor by position, in the same order as the
      // columns in the write adapters. A field added to the model needs a variable read and passed
      // at the matching place here.
      _item =
          AccountTransaction(_tmpTransactionId,_tmpTransactionType,_tmpServerTransactionType,_tmpServerTransactionId,_tmpAtabCode,_tmpRaceNumber,_tmpTitle,_tmpSubTitle,_tmpAmount,_tmpWagerAmount,_tmpStatus,_tmpPending,_tmpIsTodaysTransactions,_tmpTransactionDate,_tmpEventDate,_tmpDateFetched,_tmpRunners,_tmpDisplayRunners,_tmpBetType,_tmpBrisCode,_tmpTrackType,_tmpTrackName,_tmpWagerTotal,_tmpRefundAmount,_tmpPayout,_tmpFrozenWager,_tmpNextPage,_tmpFutureWager,_tmpPayoutTrackBrisCode,_tmpPayoutRaceDate,_tmpPayoutRaceNumber,_tmpPayoutTrackAtabCode,_tmpCancelAllowed,_tmpIsMelvoTec,_tmpMelvoTecId,_tmpIsCaptain,_tmpParticipantCost,_tmpPricePerShare,_tmpMelvoTecCost,_tmpParticipantShares,_tmpMelvoTecNumberOfShares,_tmpWagerType,_tmpTournamentName,_tmpTournamentEntryOrder)
      _result.add(_item)
    }
    // The list holds only the rows this call read; moving between pages, with its limits and
    // offsets, is left to the base class.
    return _result
  }
}
