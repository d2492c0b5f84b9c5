/*
 * Persists FavoriteItemRace rows through Room with three prepared statements: an INSERT OR IGNORE,
 * a DELETE and an UPDATE OR ABORT, the last two matching rows on uuid, type and raceKey. Each
 * override wraps one adapter call in its own transaction and marks it successful only after the
 * call returns, so a thrown error rolls everything back. The suspend variants run through
 * CoroutinesRoom.execute in transaction mode, while the blocking ones first assert they are not
 * inside a suspending transaction. Enum fields are written as their constant names, and the nested
 * race data is flattened into five columns.
 */
package com.zalrolin.android.data.database.daos

import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.torrolia.RaceMTPData
import com.zalrolin.android.data.enums.TrackRaceStatus
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.models.brinezo.FavoriteItemRace
import com.zalrolin.android.data.models.brinezo.FavoriteItemType

@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
class FavoriteRaceDaoImpl(
  private val db: RoomDatabase
) : FavoriteRaceBaseDao() {
  /**
   * Each adapter compiles its SQL once and reuses the statement on every call.
   */
  private val insertionAdapter: EntityInsertionAdapter<FavoriteItemRace>

  private val deletionAdapter: EntityDeletionOrUpdateAdapter<FavoriteItemRace>

  private val updateAdapter: EntityDeletionOrUpdateAdapter<FavoriteItemRace>
  /**
   * The adapters are inner classes that call this DAO's enum mapping functions, so they are built
   * here, once the instance exists.
   */
  init {
    this.insertionAdapter = FavoriteRaceInsertionAdapter(db)
    this.deletionAdapter = FavoriteRaceDeletionAdapter(db)
    this.updateAdapter = FavoriteRaceUpdateAdapter(db)
  }

  /**
   * Returns the new row id, or -1 when INSERT OR IGNORE skips the item because it conflicts with
   * an existing row.
   */
  public override fun getRowId(item: FavoriteItemRace): Long {
    // Fails fast if this blocking call is made inside a suspending Room transaction.
    db.assertNotSuspendingTransaction()
    db.beginTransaction()
    try {
      val _result: Long = insertionAdapter.insertAndReturnId(item)
      db.setTransactionSuccessful()
      return _result
    } finally {
      db.endTransaction()
    }
  }

  /**
   * Runs the UPDATE statement for every item, not an insert, in one transaction. An item whose
   * uuid, type and raceKey match no row changes nothing, and a constraint failure on any item
   * rolls back the whole list.
   */
  public override fun insertRows(items: List<FavoriteItemRace>) {
    db.assertNotSuspendingTransaction()
    db.beginTransaction()
    try {
      updateAdapter.handleMultiple(items)
      db.setTransactionSuccessful()
    } finally {
      db.endTransaction()
    }
  }

  /**
   * Returns one id per item in list order, with -1 for each item the insert ignored.
   */
  public override fun getRowIds(items: List<FavoriteItemRace>): List<Long> {
    db.assertNotSuspendingTransaction()
    db.beginTransaction()
    try {
      val _result: List<Long> = insertionAdapter.insertAndReturnIdsList(items)
      db.setTransactionSuccessful()
      return _result
    } finally {
      db.endTransaction()
    }
  }

  /**
   * Suspend form of getRowIds; passing true makes CoroutinesRoom.execute run the block as a
   * transaction on Room's executor rather than on the caller's thread.
   */
  public override suspend fun insertAllForIds(items: List<FavoriteItemRace>): List<Long> = CoroutinesRoom.execute(db, true) {
    db.beginTransaction()
    try {
      val _result: List<Long> = insertionAdapter.insertAndReturnIdsList(items)
      db.setTransactionSuccessful()
      _result
    } finally {
      db.endTransaction()
    }
  }

  /**
   * Suspend form of insertRow: it updates the matching row from the item and inserts nothing.
   */
  public override suspend fun insertItem(item: FavoriteItemRace): Unit = CoroutinesRoom.execute(db, true) {
    db.beginTransaction()
    try {
      updateAdapter.handle(item)
      db.setTransactionSuccessful()
    } finally {
      db.endTransaction()
    }
  }

  /**
   * Suspend form of getRowId, returning the new row id or -1 when the insert was ignored.
   */
  public override suspend fun insertItemForId(item: FavoriteItemRace): Long = CoroutinesRoom.execute(db, true) {
    db.beginTransaction()
    try {
      val _result: Long = insertionAdapter.insertAndReturnId(item)
      db.setTransactionSuccessful()
      _result
    } finally {
      db.endTransaction()
    }
  }

  /**
   * Deletes the row with the item's uuid, type and raceKey.
   */
  public override suspend fun updateItem(item: FavoriteItemRace): Unit = CoroutinesRoom.execute(db, true) {
    // An item that matches no row deletes nothing and does not throw.
    db.beginTransaction()
    try {
      deletionAdapter.handle(item)
      db.setTransactionSuccessful()
    } finally {
      db.endTransaction()
    }
  }

  /**
   * Suspend form of insertRows; the whole list is updated in one transaction, so one failing item
   * leaves every row unchanged.
   */
  public override suspend fun insertAllItems(items: List<FavoriteItemRace>): Unit = CoroutinesRoom.execute(db, true) {
    db.beginTransaction()
    try {
      updateAdapter.handleMultiple(items)
      db.setTransactionSuccessful()
    } finally {
      db.endTransaction()
    }
  }

  public override fun insertRow(item: FavoriteItemRace) {
    db.assertNotSuspendingTransaction()
    db.beginTransaction()
    try {
      updateAdapter.handle(item)
      db.setTransactionSuccessful()
    } finally {
      db.endTransaction()
    }
  }

  /**
   * Stores the enum as its constant name. The when has no else branch, so adding a constant to the
   * enum fails compilation until a mapping is added here.
   */
  private fun __FavoriteItemType_enumToString(_value: FavoriteItemType): String = when (_value) {
    FavoriteItemType.RUNNER -> "RUNNER"
    FavoriteItemType.TRAINER -> "TRAINER"
    FavoriteItemType.JOCKEY -> "JOCKEY"
  }

  private fun __TrackRaceStatus_enumToString(_value: TrackRaceStatus): String = when (_value) {
    TrackRaceStatus.UNKNOWN -> "UNKNOWN"
    TrackRaceStatus.OPEN -> "OPEN"
    TrackRaceStatus.OFF -> "OFF"
    TrackRaceStatus.OFFICIAL -> "OFFICIAL"
    TrackRaceStatus.CANCELED -> "CANCELED"
    TrackRaceStatus.CLOSED -> "CLOSED"
  }

  private fun __TrackType_enumToString(_value: TrackType): String = when (_value) {
    TrackType.Thoroughbred -> "Thoroughbred"
    TrackType.Harness -> "Harness"
    TrackType.Greyhound -> "Greyhound"
  }

  private inner class FavoriteRaceInsertionAdapter(database: RoomDatabase) : EntityInsertionAdapter<FavoriteItemRace>(database) {
    /**
     * The column order here must match the bind indexes 1 to 17 below; changing one without the
     * other shifts every value into the wrong column.
     */
    protected override fun createQuery(): String =
        "INSERT OR IGNORE INTO `FavoriteItemRace` (`uuid`,`type`,`trackKey`,`raceKey`,`trackName`,`brisCode`,`trackType`,`raceDate`,`runnerName`,`colorDescription`,`sex`,`age`,`raceNumber`,`raceNumberPrefix`,`status`,`mtp`,`postTimestamp`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    protected override fun bind(statement: SupportSQLiteStatement, entity: FavoriteItemRace) {
      statement.bindString(1, entity.uuid)
      statement.bindString(2, __FavoriteItemType_enumToString(entity.type))
      statement.bindString(3, entity.trackKey)
      statement.bindString(4, entity.raceKey)
      statement.bindString(5, entity.trackName)
      statement.bindString(6, entity.brisCode)
      statement.bindString(7, __TrackType_enumToString(entity.trackType))
      statement.bindString(8, entity.raceDate)
      statement.bindString(9, entity.runnerName)
      statement.bindString(10, entity.colorDescription)
      statement.bindString(11, entity.sex)
      statement.bindString(12, entity.age)
      // The embedded race object fills columns 13 to 17, and raceNumber and mtp go through toLong
      // because bindLong takes a Long.
      val _race: RaceMTPData = entity.race
      statement.bindLong(13, _race.raceNumber.toLong())
      statement.bindString(14, _race.raceNumberPrefix)
      statement.bindString(15, __TrackRaceStatus_enumToString(_race.status))
      statement.bindLong(16, _race.mtp.toLong())
      statement.bindLong(17, _race.postTimestamp)
    }
  }

  private inner class FavoriteRaceDeletionAdapter(database: RoomDatabase) : EntityDeletionOrUpdateAdapter<FavoriteItemRace>(database) {
    /**
     * Only uuid, type and raceKey identify the row, so every other field of the item is ignored
     * when deleting.
     */
    protected override fun createQuery(): String = "DELETE FROM `FavoriteItemRace` WHERE `uuid` = ? AND `type` = ? AND `raceKey` = ?"

    protected override fun bind(statement: SupportSQLiteStatement, entity: FavoriteItemRace) {
      statement.bindString(1, entity.uuid)
      statement.bindString(2, __FavoriteItemType_enumToString(entity.type))
      statement.bindString(3, entity.raceKey)
    }
  }

  private inner class FavoriteRaceUpdateAdapter(database: RoomDatabase) : EntityDeletionOrUpdateAdapter<FavoriteItemRace>(database) {
    /**
     * SET writes all 17 columns, and OR ABORT makes a constraint violation throw, which leaves the
     * enclosing transaction unsuccessful.
     */
    protected override fun createQuery(): String = "UPDATE OR ABORT `FavoriteItemRace` SET `uuid` = ?,`type` = ?,`trackKey` = ?,`raceKey` = ?,`trackName` = ?,`brisCode` = ?,`trackType` = ?,`raceDate` = ?,`runnerName` = ?,`colorDescription` = ?,`sex` = ?,`age` = ?,`raceNumber` = ?,`raceNumberPrefix` = ?,`status` = ?,`mtp` = ?,`postTimestamp` = ? WHERE `uuid` = ? AND `type` = ? AND `raceKey` = ?"

    protected override fun bind(statement: SupportSQLiteStatement, entity: FavoriteItemRace) {
      statement.bindString(1, entity.uuid)
      statement.bindString(2, __FavoriteItemType_enumToString(entity.type))
      statement.bindString(3, entity.trackKey)
      statement.bindString(4, entity.raceKey)
      statement.bindString(5, entity.trackName)
      statement.bindString(6, entity.brisCode)
      statement.bindString(7, __TrackType_enumToString(entity.trackType))
      statement.bindString(8, entity.raceDate)
      statement.bindString(9, entity.runnerName)
      statement.bindString(10, entity.colorDescription)
      statement.bindString(11, entity.sex)
      statement.bindString(12, entity.age)
      val _race: RaceMTPData = entity.race
      statement.bindLong(13, _race.raceNumber.toLong())
      statement.bindString(14, _race.raceNumberPrefix)
      statement.bindString(15, __TrackRaceStatus_enumToString(_race.status))
      statement.bindLong(16, _race.mtp.toLong())
      statement.bindLong(17, _race.postTimestamp)
      // The WHERE keys take the item's current values, the same ones SET writes, so only a row
      // already holding them can match. For example, if an item's raceKey is now "B", the row
      // still stored with "A" is untouched.
      statement.bindString(18, entity.uuid)
      statement.bindString(19, __FavoriteItemType_enumToString(entity.type))
      statement.bindString(20, entity.raceKey)
    }
  }

  public companion object {
    /**
     * Empty, because the enum columns are converted by the private mapping functions above.
     */
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
