/*
 * Rewrites a stored AccountTransaction in place through Room's update adapter. createQuery
 * supplies an UPDATE that sets all 44 columns, and bind fills them from the entity, plus a 45th
 * placeholder that selects the row by transactionId. Field conversions match the insert adapter's,
 * so a value written by either adapter reads back the same way through the paging sources. Only a
 * row whose transactionId equals the entity's changes, and when none matches nothing is written.
 */
package com.zalrolin.android.data.database.daos

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.zalrolin.android.data.enums.BetTypes
import com.zalrolin.android.data.models.AccountTransaction
import com.zalrolin.android.data.models.AccountTransactionWagerTypes
import app.data.converters.BetTypeConverter
import app.data.converters.BigDecimalConverter
import app.data.converters.TrackTypeConverter

/**
 * The DAO is kept only for the wager-type conversion helper on IAccountHistoryDao_Impl.
 */
class AccountTransactionUpdateAdapter(database: RoomDatabase, private val dao: IAccountHistoryDao_Impl) :
  EntityDeletionOrUpdateAdapter<AccountTransaction>(database) {
  /**
   * Indexes 1 to 44 follow the order of the SET list and index 45 belongs to the WHERE clause. A
   * column added to the SET list shifts the key's index, so the final bind has to move with it.
   */
  protected override fun bind(statement: SupportSQLiteStatement, entity: AccountTransaction) {
    statement.bindString(1, entity.transactionId)
    statement.bindString(2, entity.transactionType)
    statement.bindString(3, entity.serverTransactionType)
    statement.bindString(4, entity.serverTransactionId)
    val _tmpAtabCode: String? = entity.atabCode
    if (_tmpAtabCode == null) {
      statement.bindNull(5)
    } else {
      statement.bindString(5, _tmpAtabCode)
    }
    val _tmpRaceNumber: Int? = entity.raceNumber
    if (_tmpRaceNumber == null) {
      statement.bindNull(6)
    } else {
      statement.bindLong(6, _tmpRaceNumber.toLong())
    }
    statement.bindString(7, entity.title)
    statement.bindString(8, entity.subTitle)
    // BigDecimal fields go through BigDecimalConverter.toText. When it returns null, the column is
    // set to NULL rather than left at its old value, because every column is rewritten.
    val _tmp: String? = BigDecimalConverter.toText(entity.amount)
    if (_tmp == null) {
      statement.bindNull(9)
    } else {
      statement.bindString(9, _tmp)
    }
    val _tmp_1: String? = BigDecimalConverter.toText(entity.wagerAmount)
    if (_tmp_1 == null) {
      statement.bindNull(10)
    } else {
      statement.bindString(10, _tmp_1)
    }
    statement.bindString(11, entity.status)
    // Stored as 1 for true and 0 for false.
    val _tmp_2: Int = if (entity.pending) 1 else 0
    statement.bindLong(12, _tmp_2.toLong())
    val _tmp_3: Int = if (entity.isTodaysTransactions) 1 else 0
    statement.bindLong(13, _tmp_3.toLong())
    // transactionDate is bound as a raw long, which is the value the before-date delete compares
    // against.
    statement.bindLong(14, entity.transactionDate)
    statement.bindString(15, entity.eventDate)
    statement.bindLong(16, entity.dateFetched)
    val _tmpRunners: String? = entity.runners
    if (_tmpRunners == null) {
      statement.bindNull(17)
    } else {
      statement.bindString(17, _tmpRunners)
    }
    val _tmpDisplayRunners: String? = entity.displayRunners
    if (_tmpDisplayRunners == null) {
      statement.bindNull(18)
    } else {
      statement.bindString(18, _tmpDisplayRunners)
    }
    val _tmpBetType: BetTypes? = entity.betType
    // betType reaches the converter even when it is null, and the converter's result alone picks
    // between the code and NULL.
    val _tmp_4: String? = BetTypeConverter.toBetCode(_tmpBetType)
    if (_tmp_4 == null) {
      statement.bindNull(19)
    } else {
      statement.bindString(19, _tmp_4)
    }
    statement.bindString(20, entity.brisCode)
    // There is no null branch here, so the track type's integer always overwrites this column.
    statement.bindLong(21, TrackTypeConverter.toInt(entity.trackType).toLong())
    statement.bindString(22, entity.trackName)
    val _tmp_5: String? = BigDecimalConverter.toText(entity.wagerTotal)
    if (_tmp_5 == null) {
      statement.bindNull(23)
    } else {
      statement.bindString(23, _tmp_5)
    }
    val _tmp_6: String? = BigDecimalConverter.toText(entity.refundAmount)
    if (_tmp_6 == null) {
      statement.bindNull(24)
    } else {
      statement.bindString(24, _tmp_6)
    }
    val _tmp_7: String? = BigDecimalConverter.toText(entity.payout)
    if (_tmp_7 == null) {
      statement.bindNull(25)
    } else {
      statement.bindString(25, _tmp_7)
    }
    val _tmp_8: Int = if (entity.frozenWager) 1 else 0
    statement.bindLong(26, _tmp_8.toLong())
    val _tmpNextPage: Int? = entity.nextPage
    if (_tmpNextPage == null) {
      statement.bindNull(27)
    } else {
      statement.bindLong(27, _tmpNextPage.toLong())
    }
    val _tmp_9: Int = if (entity.futureWager) 1 else 0
    statement.bindLong(28, _tmp_9.toLong())
    val _tmpPayoutTrackBrisCode: String? = entity.payoutTrackBrisCode
    if (_tmpPayoutTrackBrisCode == null) {
      statement.bindNull(29)
    } else {
      statement.bindString(29, _tmpPayoutTrackBrisCode)
    }
    val _tmpPayoutRaceDate: String? = entity.payoutRaceDate
    if (_tmpPayoutRaceDate == null) {
      statement.bindNull(30)
    } else {
      statement.bindString(30, _tmpPayoutRaceDate)
    }
    val _tmpPayoutRaceNumber: Int? = entity.payoutRaceNumber
    if (_tmpPayoutRaceNumber == null) {
      statement.bindNull(31)
    } else {
      statement.bindLong(31, _tmpPayoutRaceNumber.toLong())
    }
    val _tmpPayoutTrackAtabCode: String? = entity.payoutTrackAtabCode
    if (_tmpPayoutTrackAtabCode == null) {
      statement.bindNull(32)
    } else {
      statement.bindString(32, _tmpPayoutTrackAtabCode)
    }
    val _tmpCancelAllowed: Boolean? = entity.cancelAllowed
    // All three states survive the update: null becomes NULL, true becomes 1 and false becomes 0.
    val _tmp_10: Int? = if (_tmpCancelAllowed == null) null else if (_tmpCancelAllowed) 1 else 0
    if (_tmp_10 == null) {
      statement.bindNull(33)
    } else {
      statement.bindLong(33, _tmp_10.toLong())
    }
    val _tmp_11: Int = if (entity.isMelvoTec) 1 else 0
    statement.bindLong(34, _tmp_11.toLong())
    statement.bindString(35, entity.melvoTecId)
    val _tmp_12: Int = if (entity.isCaptain) 1 else 0
    statement.bindLong(36, _tmp_12.toLong())
    val _tmp_13: String? = BigDecimalConverter.toText(entity.participantCost)
    if (_tmp_13 == null) {
      statement.bindNull(37)
    } else {
      statement.bindString(37, _tmp_13)
    }
    val _tmp_14: String? = BigDecimalConverter.toText(entity.pricePerShare)
    if (_tmp_14 == null) {
      statement.bindNull(38)
    } else {
      statement.bindString(38, _tmp_14)
    }
    val _tmp_15: String? = BigDecimalConverter.toText(entity.melvoTecCost)
    if (_tmp_15 == null) {
      statement.bindNull(39)
    } else {
      statement.bindString(39, _tmp_15)
    }
    // Share counts are bound directly as strings with no null branch.
    statement.bindString(40, entity.participantShares)
    statement.bindString(41, entity.melvoTecNumberOfShares)
    val _tmpWagerType: AccountTransactionWagerTypes? = entity.wagerType
    if (_tmpWagerType == null) {
      statement.bindNull(42)
    } else {
      // Only a non-null wager type is converted to text, and a null one clears the column.
      val _tmp_16: String = IAccountHistoryDao_Impl.toWagerTypeText(this@AccountTransactionUpdateAdapter.dao, _tmpWagerType)
      statement.bindString(42, _tmp_16)
    }
    val _tmpTournamentName: String? = entity.tournamentName
    if (_tmpTournamentName == null) {
      statement.bindNull(43)
    } else {
      statement.bindString(43, _tmpTournamentName)
    }
    val _tmpTournamentEntryOrder: Int? = entity.tournamentEntryOrder
    if (_tmpTournamentEntryOrder == null) {
      statement.bindNull(44)
    } else {
      statement.bindLong(44, _tmpTournamentEntryOrder.toLong())
    }
    // key for the WHERE clause
    statement.bindString(45, entity.transactionId)
  }

  /**
   * With UPDATE OR ABORT, the statement fails and its changes are undone if the new values break a
   * constraint, unlike the insert, which ignores conflicts. transactionId is set to the same value
   * it is matched on, so the key itself does not change. For example, an entity with transactionId
   * A and a changed status updates row A only, and it overwrites every column, including those the
   * caller did not touch.
   */
  protected override fun createQuery(): String =
      "UPDATE OR ABORT `AccountTransaction` SET `transactionId` = ?,`transactionType` = ?,`serverTransactionType` = ?,`serverTransactionId` = ?,`atabCode` = ?,`raceNumber` = ?,`title` = ?,`subTitle` = ?,`amount` = ?,`wagerAmount` = ?,`status` = ?,`pending` = ?,`isTodaysTransactions` = ?,`transactionDate` = ?,`eventDate` = ?,`dateFetched` = ?,`runners` = ?,`displayRunners` = ?,`betType` = ?,`brisCode` = ?,`trackType` = ?,`trackName` = ?,`wagerTotal` = ?,`refundAmount` = ?,`payout` = ?,`frozenWager` = ?,`nextPage` = ?,`futureWager` = ?,`payoutTrackBrisCode` = ?,`payoutRaceDate` = ?,`payoutRaceNumber` = ?,`payoutTrackAtabCode` = ?,`cancelAllowed` = ?,`isMelvoTec` = ?,`melvoTecId` = ?,`isCaptain` = ?,`participantCost` = ?,`pricePerShare` = ?,`melvoTecCost` = ?,`participantShares` = ?,`melvoTecNumberOfShares` = ?,`wagerType` = ?,`tournamentName` = ?,`tournamentEntryOrder` = ? WHERE `transactionId` = ?"
}
