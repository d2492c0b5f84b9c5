/*
 * Gives Room the delete for a GalreNorRace: the row is matched on all six of horseId, brisCode,
 * raceNumber, programNumber, date and ppTrack, so a row differing in any one of them is kept.
 */
package com.zalrolin.android.data.database.daos

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import dalteria.GalreNorRace

public class GalreNorRaceDeleteAdapter internal constructor(
  database: RoomDatabase,
) : EntityDeletionOrUpdateAdapter<GalreNorRace>(database) {
  protected override fun createQuery(): String =
      "DELETE FROM `GalreNorRace` WHERE `horseId` = ? AND `brisCode` = ? AND `raceNumber` = ? AND `programNumber` = ? AND `date` = ? AND `ppTrack` = ?"

  protected override fun bind(statement: SupportSQLiteStatement, entity: GalreNorRace) {
    // Bind indexes follow the WHERE clause order, and raceNumber is widened from Int to Long.
    statement.bindLong(1, entity.horseId)
    statement.bindString(2, entity.brisCode)
    statement.bindLong(3, entity.raceNumber.toLong())
    statement.bindString(4, entity.programNumber)
    statement.bindLong(5, entity.date)
    statement.bindString(6, entity.ppTrack)
  }
}
