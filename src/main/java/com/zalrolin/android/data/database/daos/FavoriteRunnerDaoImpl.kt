/*
 * Stores favorite runners in an SQLite table through Room and reads them back, either one runner
 * by id or every runner joined with its race rows. The constructor prepares five statement
 * objects: an insert that skips conflicting rows, an update and a delete keyed on uuid, a delete
 * of all rows, and a comment update. Blocking methods first assert that they are not inside a
 * suspending transaction. Suspend methods hand the same work to CoroutinesRoom.execute. Each write
 * runs in its own transaction, which commits only if no exception escapes before
 * setTransactionSuccessful. The two observe methods return flows that rerun their query whenever
 * the named tables change. Enums are stored as their constant names and mapped back by the private
 * converters at the end.
 */
package com.zalrolin.android.data.database.daos

import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import android.database.Cursor
import androidx.room.AmbiguousColumnResolver
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement
import com.zalrolin.android.data.enums.TrackRaceStatus
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.models.brinezo.FavoriteItemRace
import com.zalrolin.android.data.models.brinezo.FavoriteItemType
import com.zalrolin.android.data.models.brinezo.FavoriteRunner
import app.torrolia.RaceMTPData
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.Callable

/**
 * The single RoomDatabase passed in is shared by every adapter, statement and flow built below.
 */
@Suppress("UNCHECKED_CAST")
public class FavoriteRunnerDaoImpl(
  __db: RoomDatabase,
) : FavoriteRunnerDao() {
  /**
   * Every write here brackets its work with beginTransaction and endTransaction on this database.
   */
  private val __db: RoomDatabase

  /**
   * Inserts with OR IGNORE, so a conflicting row is skipped rather than raising an error.
   */
  private val __insertionAdapterOfFavoriteRunner: EntityInsertionAdapter<FavoriteRunner>

  /**
   * Rewrites every column of the row whose uuid matches the entity's uuid.
   */
  private val __updateAdapterOfFavoriteRunner: EntityDeletionOrUpdateAdapter<FavoriteRunner>

  /**
   * Deletes by uuid alone, so the entity's other fields play no part in the match.
   */
  private val __deleteAdapterOfFavoriteRunner: EntityDeletionOrUpdateAdapter<FavoriteRunner>

  /**
   * Shared statements are compiled once and reused through acquire and release.
   */
  private val __preparedStmtOfDeleteAllFavoriteRunners: SharedSQLiteStatement

  /**
   * Holds two parameters, bound in SQL order: the new comment, then the uuid.
   */
  private val __preparedStmtOfUpdateRunnerComment: SharedSQLiteStatement
  init {
    this.__db = __db
    this.__insertionAdapterOfFavoriteRunner = object : EntityInsertionAdapter<FavoriteRunner>(__db)
        {
      // Under OR IGNORE, a row that breaks a unique or primary key constraint is dropped without
      // error. In that case insertAndReturnId yields -1 instead of a row id.
      public override fun createQuery(): String =
          "INSERT OR IGNORE INTO `FavoriteRunner` (`uuid`,`id`,`runnerName`,`breedType`,`whereBred`,`yearOfBirth`,`silkImagePath`,`lastActiveDate`,`comment`,`type`,`isInStable`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

      // Binding positions follow the column list in the query. Only silkImagePath and
      // lastActiveDate may be null, and they get an explicit bindNull.
      public override fun bind(statement: SupportSQLiteStatement, `entity`: FavoriteRunner) {
        statement.bindString(1, entity.uuid)
        statement.bindLong(2, entity.id)
        statement.bindString(3, entity.runnerName)
        statement.bindString(4, entity.breedType)
        statement.bindString(5, entity.whereBred)
        statement.bindLong(6, entity.yearOfBirth)
        val _tmpSilkImagePath: String? = entity.silkImagePath
        if (_tmpSilkImagePath == null) {
          statement.bindNull(7)
        } else {
          statement.bindString(7, _tmpSilkImagePath)
        }
        val _tmpLastActiveDate: String? = entity.lastActiveDate
        if (_tmpLastActiveDate == null) {
          statement.bindNull(8)
        } else {
          statement.bindString(8, _tmpLastActiveDate)
        }
        statement.bindString(9, entity.comment)
        // The type is stored as its constant name, so FavoriteItemType.TRAINER is written as
        // "TRAINER".
        val _tmp: String = __FavoriteItemType_enumToString(entity.type)
        statement.bindString(10, _tmp)
        // SQLite has no boolean type, so true is stored as 1 and false as 0.
        val _tmp_1: Int = if (entity.isInStable) 1 else 0
        statement.bindLong(11, _tmp_1.toLong())
      }
    }
    this.__updateAdapterOfFavoriteRunner = object :
        EntityDeletionOrUpdateAdapter<FavoriteRunner>(__db) {
      // Under OR ABORT, a constraint violation aborts the statement and throws, and the enclosing
      // transaction then rolls back.
      public override fun createQuery(): String =
          "UPDATE OR ABORT `FavoriteRunner` SET `uuid` = ?,`id` = ?,`runnerName` = ?,`breedType` = ?,`whereBred` = ?,`yearOfBirth` = ?,`silkImagePath` = ?,`lastActiveDate` = ?,`comment` = ?,`type` = ?,`isInStable` = ? WHERE `uuid` = ?"

      public override fun bind(statement: SupportSQLiteStatement, `entity`: FavoriteRunner) {
        statement.bindString(1, entity.uuid)
        statement.bindLong(2, entity.id)
        statement.bindString(3, entity.runnerName)
        statement.bindString(4, entity.breedType)
        statement.bindString(5, entity.whereBred)
        statement.bindLong(6, entity.yearOfBirth)
        val _tmpSilkImagePath: String? = entity.silkImagePath
        if (_tmpSilkImagePath == null) {
          statement.bindNull(7)
        } else {
          statement.bindString(7, _tmpSilkImagePath)
        }
        val _tmpLastActiveDate: String? = entity.lastActiveDate
        if (_tmpLastActiveDate == null) {
          statement.bindNull(8)
        } else {
          statement.bindString(8, _tmpLastActiveDate)
        }
        statement.bindString(9, entity.comment)
        val _tmp: String = __FavoriteItemType_enumToString(entity.type)
        statement.bindString(10, _tmp)
        val _tmp_1: Int = if (entity.isInStable) 1 else 0
        statement.bindLong(11, _tmp_1.toLong())
        // Parameter 12 fills the WHERE clause. Position 1 binds the same uuid, so the key column
        // is rewritten with its own value.
        statement.bindString(12, entity.uuid)
      }
    }
    this.__deleteAdapterOfFavoriteRunner = object :
        EntityDeletionOrUpdateAdapter<FavoriteRunner>(__db) {
      public override fun createQuery(): String = "DELETE FROM `FavoriteRunner` WHERE `uuid` = ?"

      public override fun bind(statement: SupportSQLiteStatement, `entity`: FavoriteRunner) {
        statement.bindString(1, entity.uuid)
      }
    }
    this.__preparedStmtOfDeleteAllFavoriteRunners = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String = "DELETE FROM FavoriteRunner"
        return _query
      }
    }
    this.__preparedStmtOfUpdateRunnerComment = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String = "UPDATE FavoriteRunner SET comment = ? WHERE uuid = ?"
        return _query
      }
    }
  }

  /**
   * Returns the new row id, or -1 when OR IGNORE skipped the row. Calling this from inside a
   * suspending Room transaction makes the assert throw.
   */
  public override fun getRowId(favoriteRunner: FavoriteRunner): Long {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      val _result: Long = __insertionAdapterOfFavoriteRunner.insertAndReturnId(favoriteRunner)
      __db.setTransactionSuccessful()
      return _result
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Suspend form of getRowId. CoroutinesRoom.execute, called with inTransaction true, runs the
   * callable on Room's transaction executor instead of the caller's thread.
   */
  public override suspend fun insertItemForId(runner: FavoriteRunner): Long = CoroutinesRoom.execute(__db, true, object : Callable<Long> {
    public override fun call(): Long {
      __db.beginTransaction()
      try {
        val _result: Long = __insertionAdapterOfFavoriteRunner.insertAndReturnId(runner)
        __db.setTransactionSuccessful()
        return _result
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override suspend fun insertItem(runner: FavoriteRunner): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        // The row is rewritten by uuid, not inserted.
        __updateAdapterOfFavoriteRunner.handle(runner)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Removes the row whose uuid equals runner.uuid. If no row matches, nothing changes. handle
   * returns the affected count, which is discarded here.
   */
  public override suspend fun updateItem(runner: FavoriteRunner): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __deleteAdapterOfFavoriteRunner.handle(runner)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Blocking form of insertItem, so it must not be called from inside a suspending transaction.
   */
  public override fun insertRow(favoriteRunner: FavoriteRunner) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      // As in insertItem, this goes through the update adapter.
      __updateAdapterOfFavoriteRunner.handle(favoriteRunner)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Returns one id per item in list order, with -1 for each item that was ignored. An empty list
   * gives an empty result. Because all inserts share one transaction, an exception rolls back
   * every row.
   */
  public override fun getRowIds(items: List<FavoriteRunner>): List<Long> {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      val _result: List<Long> = __insertionAdapterOfFavoriteRunner.insertAndReturnIdsList(items)
      __db.setTransactionSuccessful()
      return _result
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Suspend form of getRowIds, with the same ordering and the same -1 rule for ignored items.
   */
  public override suspend fun insertAllForIds(items: List<FavoriteRunner>): List<Long> =
      CoroutinesRoom.execute(__db, true, object : Callable<List<Long>> {
    public override fun call(): List<Long> {
      __db.beginTransaction()
      try {
        val _result: List<Long> =
            __insertionAdapterOfFavoriteRunner.insertAndReturnIdsList(items)
        __db.setTransactionSuccessful()
        return _result
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Each item is matched to an existing row by its uuid, and items without a match change nothing.
   * An OR ABORT failure on any item throws and rolls back the whole batch.
   */
  public override suspend fun insertAllItems(items: List<FavoriteRunner>): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __updateAdapterOfFavoriteRunner.handleMultiple(items)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Blocking form of insertAllItems, with the same uuid matching and the same all-or-nothing
   * transaction.
   */
  public override fun insertRows(items: List<FavoriteRunner>) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __updateAdapterOfFavoriteRunner.handleMultiple(items)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Binds runnerId once, when the flow is created. The flow reruns the query each time the
   * FavoriteRunner table is invalidated.
   */
  public override fun observeRunnerById(runnerId: Long): Flow<FavoriteRunner?> {
    val _sql: String = "SELECT * FROM FavoriteRunner WHERE id = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    val _argIndex: Int = 1
    _statement.bindLong(_argIndex, runnerId)
    return CoroutinesRoom.createFlow(__db, false, arrayOf<String>("FavoriteRunner"), object :
        Callable<FavoriteRunner?> {
      public override fun call(): FavoriteRunner? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // Each lookup throws if the column is missing from the SELECT * result, so a schema
          // mismatch fails here, before any row is read.
          val _cursorIndexOfUuid: Int = getColumnIndexOrThrow(_cursor, "uuid")
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfRunnerName: Int = getColumnIndexOrThrow(_cursor, "runnerName")
          val _cursorIndexOfBreedType: Int = getColumnIndexOrThrow(_cursor, "breedType")
          val _cursorIndexOfWhereBred: Int = getColumnIndexOrThrow(_cursor, "whereBred")
          val _cursorIndexOfYearOfBirth: Int = getColumnIndexOrThrow(_cursor, "yearOfBirth")
          val _cursorIndexOfSilkImagePath: Int = getColumnIndexOrThrow(_cursor, "silkImagePath")
          val _cursorIndexOfLastActiveDate: Int = getColumnIndexOrThrow(_cursor, "lastActiveDate")
          val _cursorIndexOfComment: Int = getColumnIndexOrThrow(_cursor, "comment")
          val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
          val _cursorIndexOfIsInStable: Int = getColumnIndexOrThrow(_cursor, "isInStable")
          val _result: FavoriteRunner?
          if (_cursor.moveToFirst()) {
            val _tmpUuid: String = _cursor.getString(_cursorIndexOfUuid)
            val _tmpId: Long = _cursor.getLong(_cursorIndexOfId)
            val _tmpRunnerName: String = _cursor.getString(_cursorIndexOfRunnerName)
            val _tmpBreedType: String = _cursor.getString(_cursorIndexOfBreedType)
            val _tmpWhereBred: String = _cursor.getString(_cursorIndexOfWhereBred)
            val _tmpYearOfBirth: Long = _cursor.getLong(_cursorIndexOfYearOfBirth)
            val _tmpSilkImagePath: String?
            if (_cursor.isNull(_cursorIndexOfSilkImagePath)) {
              _tmpSilkImagePath = null
            } else {
              _tmpSilkImagePath = _cursor.getString(_cursorIndexOfSilkImagePath)
            }
            val _tmpLastActiveDate: String?
            if (_cursor.isNull(_cursorIndexOfLastActiveDate)) {
              _tmpLastActiveDate = null
            } else {
              _tmpLastActiveDate = _cursor.getString(_cursorIndexOfLastActiveDate)
            }
            val _tmpComment: String = _cursor.getString(_cursorIndexOfComment)
            val _tmp: String = _cursor.getString(_cursorIndexOfType)
            // A stored type string that matches no constant throws IllegalArgumentException, which
            // propagates to the flow's collector.
            val _tmpType: FavoriteItemType = __FavoriteItemType_stringToEnum(_tmp)
            val _tmp_1: Int = _cursor.getInt(_cursorIndexOfIsInStable)
            val _tmpIsInStable: Boolean
            // Any non-zero value reads as true, so a stored 2 gives true, just as 1 does.
            _tmpIsInStable = _tmp_1 != 0
            _result = FavoriteRunner(_tmpUuid, _tmpId, _tmpRunnerName, _tmpBreedType,
                _tmpWhereBred, _tmpYearOfBirth, _tmpSilkImagePath, _tmpLastActiveDate,
                _tmpComment, _tmpType, _tmpIsInStable)
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // Returns the pooled query object once this callable is garbage collected. Until then, every
      // emission reuses the same bound statement.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * The join matches races on both uuid and type, so a race row with the same uuid but a different
   * type stays unattached. The flow reruns when either table changes.
   */
  public override fun observeAll(): Flow<Map<FavoriteRunner, List<FavoriteItemRace>>> {
    val _sql: String =
        "SELECT * FROM FavoriteRunner fr LEFT OUTER JOIN FavoriteItemRace fs on fs.uuid = fr.uuid AND fs.type = fr.type"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    return CoroutinesRoom.createFlow(__db, false, arrayOf<String>("FavoriteRunner",
        "FavoriteItemRace"), object : Callable<Map<FavoriteRunner, List<FavoriteItemRace>>> {
      public override fun call(): Map<FavoriteRunner, List<FavoriteItemRace>> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // Both tables have uuid, runnerName and type columns, so names alone cannot locate them.
          // The resolver returns index arrays: [0] follows the runner column list and [1] follows
          // the race column list, in the order written.
          val _cursorIndices: Array<IntArray> = AmbiguousColumnResolver.resolve(_cursor.getColumnNames(), arrayOf<Array<String>>(arrayOf("uuid", "id", "runnerName", "breedType", "whereBred", "yearOfBirth", "silkImagePath", "lastActiveDate", "comment", "type", "isInStable"), arrayOf("uuid", "runnerName", "type", "trackKey", "raceKey", "trackName", "brisCode", "trackType", "raceDate", "colorDescription", "sex", "age", "raceNumber", "raceNumberPrefix", "status", "mtp", "postTimestamp")))
          // The LinkedHashMap keeps runners in the order their first cursor row appears.
          val _collectionFeedback: MutableMap<FavoriteRunner, MutableList<FavoriteItemRace>> = LinkedHashMap<FavoriteRunner, MutableList<FavoriteItemRace>>()
          while (_cursor.moveToNext()) {
            val _tmpUuid: String = _cursor.getString(_cursorIndices[0][0])
            val _tmpId: Long = _cursor.getLong(_cursorIndices[0][1])
            val _tmpRunnerName: String = _cursor.getString(_cursorIndices[0][2])
            val _tmpBreedType: String = _cursor.getString(_cursorIndices[0][3])
            val _tmpWhereBred: String = _cursor.getString(_cursorIndices[0][4])
            val _tmpYearOfBirth: Long = _cursor.getLong(_cursorIndices[0][5])
            val _tmpSilkImagePath: String?
            if (_cursor.isNull(_cursorIndices[0][6])) {
              _tmpSilkImagePath = null
            } else {
              _tmpSilkImagePath = _cursor.getString(_cursorIndices[0][6])
            }
            val _tmpLastActiveDate: String?
            if (_cursor.isNull(_cursorIndices[0][7])) {
              _tmpLastActiveDate = null
            } else {
              _tmpLastActiveDate = _cursor.getString(_cursorIndices[0][7])
            }
            val _tmpComment: String = _cursor.getString(_cursorIndices[0][8])
            val _tmp: String = _cursor.getString(_cursorIndices[0][9])
            val _tmpType: FavoriteItemType = __FavoriteItemType_stringToEnum(_tmp)
            val _tmp_1: Int = _cursor.getInt(_cursorIndices[0][10])
            val _tmpIsInStable: Boolean
            _tmpIsInStable = _tmp_1 != 0
            // A runner with two matching races arrives as two cursor rows. Both rebuild the
            // runner, and they share one list only if FavoriteRunner's equals treats the two
            // copies as equal.
            val _key: FavoriteRunner = FavoriteRunner(_tmpUuid, _tmpId, _tmpRunnerName,
                _tmpBreedType, _tmpWhereBred, _tmpYearOfBirth, _tmpSilkImagePath,
                _tmpLastActiveDate, _tmpComment, _tmpType, _tmpIsInStable)
            // The entry is created before the race check, so a runner with no races still maps to
            // an empty list.
            val _tmpRelation: MutableList<FavoriteItemRace>? = _collectionFeedback[_key]
            if (_tmpRelation == null) {
              val _tmpRelationNew: MutableList<FavoriteItemRace> = ArrayList<FavoriteItemRace>()
              _collectionFeedback.put(_key, _tmpRelationNew)
            }
            // A runner without a joined race row has every race column null
            if (!(_cursor.isNull(_cursorIndices[1][0]) && _cursor.isNull(_cursorIndices[1][1]) &&
                _cursor.isNull(_cursorIndices[1][2]) && _cursor.isNull(_cursorIndices[1][3]) &&
                _cursor.isNull(_cursorIndices[1][4]) && _cursor.isNull(_cursorIndices[1][5]) &&
                _cursor.isNull(_cursorIndices[1][6]) && _cursor.isNull(_cursorIndices[1][7]) &&
                _cursor.isNull(_cursorIndices[1][8]) && _cursor.isNull(_cursorIndices[1][9]) &&
                _cursor.isNull(_cursorIndices[1][10]) && _cursor.isNull(_cursorIndices[1][11]) &&
                _cursor.isNull(_cursorIndices[1][12]) && _cursor.isNull(_cursorIndices[1][13]) &&
                _cursor.isNull(_cursorIndices[1][14]) && _cursor.isNull(_cursorIndices[1][15]) &&
                _cursor.isNull(_cursorIndices[1][16]))) {
              val _tmpUuid_1: String
              _tmpUuid_1 = _cursor.getString(_cursorIndices[1][0])
              val _tmpRunnerName_1: String
              _tmpRunnerName_1 = _cursor.getString(_cursorIndices[1][1])
              val _tmpType_1: FavoriteItemType
              val _tmp_2: String
              _tmp_2 = _cursor.getString(_cursorIndices[1][2])
              _tmpType_1 = __FavoriteItemType_stringToEnum(_tmp_2)
              val _tmpTrackKey: String
              _tmpTrackKey = _cursor.getString(_cursorIndices[1][3])
              val _tmpRaceKey: String
              _tmpRaceKey = _cursor.getString(_cursorIndices[1][4])
              val _tmpTrackName: String
              _tmpTrackName = _cursor.getString(_cursorIndices[1][5])
              val _tmpBriscode: String
              _tmpBriscode = _cursor.getString(_cursorIndices[1][6])
              val _tmpTrackType: TrackType
              val _tmp_3: String
              _tmp_3 = _cursor.getString(_cursorIndices[1][7])
              _tmpTrackType = __TrackType_stringToEnum(_tmp_3)
              val _tmpRaceDate: String
              _tmpRaceDate = _cursor.getString(_cursorIndices[1][8])
              val _tmpColorDescription: String
              _tmpColorDescription = _cursor.getString(_cursorIndices[1][9])
              val _tmpSex: String
              _tmpSex = _cursor.getString(_cursorIndices[1][10])
              val _tmpAge: String
              _tmpAge = _cursor.getString(_cursorIndices[1][11])
              val _tmpRaceNumber: Int
              _tmpRaceNumber = _cursor.getInt(_cursorIndices[1][12])
              val _tmpRaceNumberPrefix: String
              _tmpRaceNumberPrefix = _cursor.getString(_cursorIndices[1][13])
              val _tmpStatus: TrackRaceStatus
              val _tmp_4: String
              _tmp_4 = _cursor.getString(_cursorIndices[1][14])
              _tmpStatus = __TrackRaceStatus_stringToEnum(_tmp_4)
              val _tmpMtp: Int
              _tmpMtp = _cursor.getInt(_cursorIndices[1][15])
              val _tmpPostTimestamp: Long
              _tmpPostTimestamp = _cursor.getLong(_cursorIndices[1][16])
              val _tmpMtpData: RaceMTPData
              // The race number, its prefix, the status, mtp and the post timestamp are grouped
              // into a single RaceMTPData.
              _tmpMtpData = RaceMTPData(_tmpRaceNumber, _tmpRaceNumberPrefix, _tmpStatus, _tmpMtp,
                  _tmpPostTimestamp)
              val _tmpItem: FavoriteItemRace
              _tmpItem = FavoriteItemRace(_tmpUuid_1, _tmpType_1, _tmpTrackKey, _tmpRaceKey,
                  _tmpTrackName, _tmpBriscode, _tmpTrackType, _tmpRaceDate, _tmpRunnerName_1,
                  _tmpColorDescription, _tmpSex, _tmpAge, _tmpMtpData)
              // The non-null assertion holds because the key was put into the map a few lines
              // above in this same iteration.
              _collectionFeedback.get(_key)!!.add(_tmpItem)
            }
          }
          return _collectionFeedback
        } finally {
          _cursor.close()
        }
      }

      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Overwrites only the comment column of the row whose uuid matches. An unknown uuid changes
   * nothing.
   */
  public override suspend fun updateComment(uuid: String, newComment: String): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      // The shared statement is bound before the transaction starts. Two concurrent callers get
      // separate statements from acquire.
      val _stmt: SupportSQLiteStatement = __preparedStmtOfUpdateRunnerComment.acquire()
      var _argIndex: Int = 1
      _stmt.bindString(_argIndex, newComment)
      _argIndex = 2
      _stmt.bindString(_argIndex, uuid)
      // The outer finally returns the statement to the shared slot even when the update throws.
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfUpdateRunnerComment.release(_stmt)
      }
    }
  })

  /**
   * The when covers all three constants, so it needs no else branch. The strings written here must
   * match those accepted by __FavoriteItemType_stringToEnum.
   */
  private fun __FavoriteItemType_enumToString(_value: FavoriteItemType): String = when (_value) {
    FavoriteItemType.RUNNER -> "RUNNER"

    FavoriteItemType.TRAINER -> "TRAINER"

    FavoriteItemType.JOCKEY -> "JOCKEY"
  }

  /**
   * Matching is exact and case-sensitive, so "runner" throws. The error message includes the
   * offending value.
   */
  private fun __FavoriteItemType_stringToEnum(_value: String): FavoriteItemType = when (_value) {
    "RUNNER" -> FavoriteItemType.RUNNER

    "TRAINER" -> FavoriteItemType.TRAINER

    "JOCKEY" -> FavoriteItemType.JOCKEY

    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  /**
   * Only the six listed names convert. Any other status text in the race table makes observeAll
   * throw.
   */
  private fun __TrackRaceStatus_stringToEnum(_value: String): TrackRaceStatus = when (_value) {
    "OFF" -> TrackRaceStatus.OFF

    "OPEN" -> TrackRaceStatus.OPEN

    "OFFICIAL" -> TrackRaceStatus.OFFICIAL

    "UNKNOWN" -> TrackRaceStatus.UNKNOWN

    "CANCELED" -> TrackRaceStatus.CANCELED

    "CLOSED" -> TrackRaceStatus.CLOSED

    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  /**
   * These names use mixed case, unlike the other converters. "Harness" converts, but "HARNESS"
   * throws.
   */
  private fun __TrackType_stringToEnum(_value: String): TrackType = when (_value) {
    "Harness" -> TrackType.Harness

    "Thoroughbred" -> TrackType.Thoroughbred

    "Greyhound" -> TrackType.Greyhound

    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  /**
   * The companion holds only Room's converter lookup.
   */
  public companion object {
    /**
     * Returns an empty list because every enum mapping in this DAO is done by the private
     * functions above, not by type converter classes.
     */
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
