/*
 * Writes a whole Runner entity back to its row through one UPDATE OR ABORT statement keyed on
 * runnerId. Room's update adapter takes the SQL from createQuery and calls bind for each entity
 * before running the statement, so the two must agree on 106 parameter positions: 105 SET columns
 * in listed order, then runnerId for the WHERE clause. Plain fields bind directly, booleans as 1
 * or 0, odds through WrapperConverter and comment lists through StringListConverter. Trainer,
 * sire, dam and jockey are always present and flatten into prefixed columns, while stats,
 * oddsTrend and angles are optional and, when null, set all of their columns to NULL.
 */
package com.zalrolin.android.data.database.daos

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.data.converters.StringListConverter
import app.data.converters.WrapperConverter
import app.torrolia.RunnerAngles
import app.torrolia.Dam
import app.torrolia.Jockey
import app.torrolia.OddsTrend
import app.torrolia.Runner
import app.torrolia.Sire
import torrolia.Stats
import app.torrolia.Trainer

public class RunnerUpdateAdapter(
  database: RoomDatabase,
) : EntityDeletionOrUpdateAdapter<Runner>(database) {
  /**
   * The column order here fixes each placeholder's index, 1 to 105, plus 106 for runnerId in the
   * WHERE clause; adding, dropping or moving a column means renumbering every later bind call.
   * With OR ABORT, a constraint violation undoes this statement's changes and raises an error,
   * while earlier statements of an enclosing transaction stay in effect.
   */
  protected override fun createQuery(): String =
    "UPDATE OR ABORT `Runner` SET `runnerId` = ?,`raceKey` = ?,`postPosition` = ?,`programNumber` = ?,`sortableProgramNumber` = ?,`bettingInterest` = ?,`morningLineOdds` = ?,`yob` = ?,`whelpDate` = ?,`color` = ?,`colorDescription` = ?,`sex` = ?,`whereBred` = ?,`equipment` = ?,`medication` = ?,`formattedMedication` = ?,`isCoupled` = ?,`isField` = ?,`horseId` = ?,`name` = ?,`isJockeyChange` = ?,`weight` = ?,`overweightAmount` = ?,`isWeightChange` = ?,`isWeightCorrection` = ?,`liveOdds` = ?,`profitLineOddsRank` = ?,`profitlineOdds` = ?,`oddsRank` = ?,`scratched` = ?,`liveOddsFavorite` = ?,`morningLineFavorite` = ?,`positiveComments` = ?,`negativeComments` = ?,`silkUriPath` = ?,`alsoEligible` = ?,`mainTrackOnly` = ?,`expertPickRank` = ?,`trainer_id` = ?,`trainer_first_name` = ?,`trainer_middle_name` = ?,`trainer_last_name` = ?,`trainer_last_first` = ?,`sire_id` = ?,`sire_name` = ?,`dam_id` = ?,`dam_name` = ?,`earlyPace` = ?,`earlyPaceRank` = ?,`midPace` = ?,`midPaceRank` = ?,`latePace` = ?,`latePaceRank` = ?,`earlyPaceSortOrder` = ?,`midPaceSortOrder` = ?,`latePaceSortOrder` = ?,`averageSpeed` = ?,`averageSpeedRank` = ?,`averageDistance` = ?,`averageDistanceRank` = ?,`bestSpeed` = ?,`bestSpeedRank` = ?,`averageSpeedSortOrder` = ?,`averageDistanceSortOrder` = ?,`bestSpeedSortOrder` = ?,`averageClass` = ?,`averageClassRank` = ?,`lastClass` = ?,`lastClassRank` = ?,`primePower` = ?,`primePowerRank` = ?,`averageClassSortOrder` = ?,`lastClassSortOrder` = ?,`primePowerSortOrder` = ?,`priorRunStyle` = ?,`speedPoints` = ?,`runStyleSortOrder` = ?,`jockey_id` = ?,`jockey_first_name` = ?,`jockey_middle_name` = ?,`jockey_last_name` = ?,`jockey_last_first` = ?,`current` = ?,`currentChange` = ?,`previous` = ?,`previousChange` = ?,`older` = ?,`olderChange` = ?,`oldest` = ?,`oldestChange` = ?,`anglesTopThreeRank` = ?,`anglesTopClassRank` = ?,`anglesTopSpeedRank` = ?,`anglesTopPaceRank` = ?,`anglesHotJockeyTrainer` = ?,`anglesExitKey` = ?,`anglesBestBet` = ?,`anglesTopPick` = ?,`anglesHotJockey` = ?,`anglesHotTrainer` = ?,`anglesClocker` = ?,`anglesTrainerAngle` = ?,`anglesBestDistance` = ?,`anglesHorseForCourse` = ?,`anglesCount` = ? WHERE `runnerId` = ?"

  /**
   * Indexes are 1-based as SQLite requires. runnerId is bound twice, first as the value of its own
   * column and last as the key, so the key column is written back with the same value. Every index
   * from 1 to 106 is bound on every path through this method, which matters because a statement
   * reused for several entities keeps earlier bindings until they are overwritten.
   */
  protected override fun bind(statement: SupportSQLiteStatement, entity: Runner) {
    statement.bindLong(1, entity.runnerId)
    statement.bindString(2, entity.raceKey)
    statement.bindLong(3, entity.postPosition.toLong())
    statement.bindString(4, entity.programNumber)
    statement.bindDouble(5, entity.sortableProgramNumber.toDouble())
    statement.bindLong(6, entity.bettingInterest.toLong())
    // WrapperConverter.unwrap yields the String stored for the odds wrapper; liveOdds and
    // profitlineOdds at parameters 26 and 28 go through the same conversion.
    statement.bindString(7, WrapperConverter.unwrap(entity.morningLineOdds))
    statement.bindString(8, entity.yob)
    statement.bindString(9, entity.whelpDate)
    statement.bindString(10, entity.color)
    statement.bindString(11, entity.colorDescription)
    statement.bindString(12, entity.sex)
    statement.bindString(13, entity.whereBred)
    statement.bindString(14, entity.equipment)
    statement.bindString(15, entity.medication)
    statement.bindString(16, entity.formattedMedication)
    // SQLite has no boolean type, so each flag is stored as 1 for true and 0 for false; the same
    // mapping is repeated for every flag below, including those in angles.
    statement.bindLong(17, if (entity.isCoupled) 1 else 0)
    statement.bindLong(18, if (entity.isField) 1 else 0)
    statement.bindLong(19, entity.horseId)
    statement.bindString(20, entity.name)
    statement.bindLong(21, if (entity.isJockeyChange) 1 else 0)
    // weight and overweightAmount are stored as integers through toLong.
    statement.bindLong(22, entity.weight.toLong())
    statement.bindLong(23, entity.overweightAmount.toLong())
    statement.bindLong(24, if (entity.isWeightChange) 1 else 0)
    statement.bindLong(25, if (entity.isWeightCorrection) 1 else 0)
    statement.bindString(26, WrapperConverter.unwrap(entity.liveOdds))
    statement.bindLong(27, entity.profitLineOddsRank.toLong())
    statement.bindString(28, WrapperConverter.unwrap(entity.profitlineOdds))
    statement.bindLong(29, entity.oddsRank.toLong())
    statement.bindLong(30, if (entity.scratched) 1 else 0)
    statement.bindLong(31, if (entity.liveOddsFavorite) 1 else 0)
    statement.bindLong(32, if (entity.morningLineFavorite) 1 else 0)
    // The list is joined into one delimited String by StringListConverter; a null result is stored
    // as SQL NULL instead of being passed to bindString.
    val _tmpPositiveComments: String? =
        StringListConverter.joinWithDelimiter(entity.positiveComments)
    if (_tmpPositiveComments == null) {
      statement.bindNull(33)
    } else {
      statement.bindString(33, _tmpPositiveComments)
    }
    val _tmpNegativeComments: String? =
        StringListConverter.joinWithDelimiter(entity.negativeComments)
    // Negative comments use the same join and the same null handling at parameter 34.
    if (_tmpNegativeComments == null) {
      statement.bindNull(34)
    } else {
      statement.bindString(34, _tmpNegativeComments)
    }
    // silkUriPath, like the other plain String fields, is bound without a null check.
    statement.bindString(35, entity.silkUriPath)
    statement.bindLong(36, if (entity.alsoEligible) 1 else 0)
    statement.bindLong(37, if (entity.mainTrackOnly) 1 else 0)
    // expertPickRank is optional: null becomes SQL NULL, otherwise the Int is widened to Long, so
    // a rank of 2 binds as 2L.
    val _tmpExpertPickRank: Int? = entity.expertPickRank
    if (_tmpExpertPickRank == null) {
      statement.bindNull(38)
    } else {
      statement.bindLong(38, _tmpExpertPickRank.toLong())
    }
    // Trainer is a non-null embedded value, so its id and four name fields always fill the
    // trainer_ columns at parameters 39 to 43 with no null handling.
    val _tmpTrainer: Trainer = entity.trainer
    statement.bindLong(39, _tmpTrainer.id.toLong())
    statement.bindString(40, _tmpTrainer.firstName)
    statement.bindString(41, _tmpTrainer.middleName)
    statement.bindString(42, _tmpTrainer.lastName)
    statement.bindString(43, _tmpTrainer.lastFirst)
    // Sire and dam follow the same pattern into parameters 44 to 47.
    val _tmpSire: Sire = entity.sire
    statement.bindLong(44, _tmpSire.id.toLong())
    statement.bindString(45, _tmpSire.name)
    val _tmpDam: Dam = entity.dam
    statement.bindLong(46, _tmpDam.id)
    statement.bindString(47, _tmpDam.name)
    // Stats may be null. When present, each of its thirty fields is checked on its own: a null
    // field binds NULL, a Float binds through bindDouble, an Int through bindLong and the one
    // String through bindString, filling parameters 48 to 77.
    val _tmpStats: Stats? = entity.stats
    if (_tmpStats != null) {
      val _tmpEarlyPace: Float? = _tmpStats.earlyPace
      if (_tmpEarlyPace == null) {
        statement.bindNull(48)
      } else {
        statement.bindDouble(48, _tmpEarlyPace.toDouble())
      }
      // Ranks are Ints, so a null rank binds NULL and any other rank is widened to Long.
      val _tmpEarlyPaceRank: Int? = _tmpStats.earlyPaceRank
      if (_tmpEarlyPaceRank == null) {
        statement.bindNull(49)
      } else {
        statement.bindLong(49, _tmpEarlyPaceRank.toLong())
      }
      val _tmpMidPace: Float? = _tmpStats.midPace
      if (_tmpMidPace == null) {
        statement.bindNull(50)
      } else {
        statement.bindDouble(50, _tmpMidPace.toDouble())
      }
      val _tmpMidPaceRank: Int? = _tmpStats.midPaceRank
      if (_tmpMidPaceRank == null) {
        statement.bindNull(51)
      } else {
        statement.bindLong(51, _tmpMidPaceRank.toLong())
      }
      val _tmpLatePace: Float? = _tmpStats.latePace
      if (_tmpLatePace == null) {
        statement.bindNull(52)
      } else {
        statement.bindDouble(52, _tmpLatePace.toDouble())
      }
      val _tmpLatePaceRank: Int? = _tmpStats.latePaceRank
      if (_tmpLatePaceRank == null) {
        statement.bindNull(53)
      } else {
        statement.bindLong(53, _tmpLatePaceRank.toLong())
      }
      // Sort-order values bind like the ranks: null stays NULL, anything else becomes a Long.
      val _tmpEarlyPaceSortOrder: Int? = _tmpStats.earlyPaceSortOrder
      if (_tmpEarlyPaceSortOrder == null) {
        statement.bindNull(54)
      } else {
        statement.bindLong(54, _tmpEarlyPaceSortOrder.toLong())
      }
      val _tmpMidPaceSortOrder: Int? = _tmpStats.midPaceSortOrder
      if (_tmpMidPaceSortOrder == null) {
        statement.bindNull(55)
      } else {
        statement.bindLong(55, _tmpMidPaceSortOrder.toLong())
      }
      val _tmpLatePaceSortOrder: Int? = _tmpStats.latePaceSortOrder
      if (_tmpLatePaceSortOrder == null) {
        statement.bindNull(56)
      } else {
        statement.bindLong(56, _tmpLatePaceSortOrder.toLong())
      }
      // From averageSpeed to bestSpeedSortOrder every stats field is an Int, so all of parameters
      // 57 to 65 use bindLong.
      val _tmpAverageSpeed: Int? = _tmpStats.averageSpeed
      if (_tmpAverageSpeed == null) {
        statement.bindNull(57)
      } else {
        statement.bindLong(57, _tmpAverageSpeed.toLong())
      }
      val _tmpAverageSpeedRank: Int? = _tmpStats.averageSpeedRank
      if (_tmpAverageSpeedRank == null) {
        statement.bindNull(58)
      } else {
        statement.bindLong(58, _tmpAverageSpeedRank.toLong())
      }
      val _tmpAverageDistance: Int? = _tmpStats.averageDistance
      if (_tmpAverageDistance == null) {
        statement.bindNull(59)
      } else {
        statement.bindLong(59, _tmpAverageDistance.toLong())
      }
      val _tmpAverageDistanceRank: Int? = _tmpStats.averageDistanceRank
      if (_tmpAverageDistanceRank == null) {
        statement.bindNull(60)
      } else {
        statement.bindLong(60, _tmpAverageDistanceRank.toLong())
      }
      val _tmpBestSpeed: Int? = _tmpStats.bestSpeed
      if (_tmpBestSpeed == null) {
        statement.bindNull(61)
      } else {
        statement.bindLong(61, _tmpBestSpeed.toLong())
      }
      val _tmpBestSpeedRank: Int? = _tmpStats.bestSpeedRank
      if (_tmpBestSpeedRank == null) {
        statement.bindNull(62)
      } else {
        statement.bindLong(62, _tmpBestSpeedRank.toLong())
      }
      val _tmpAverageSpeedSortOrder: Int? = _tmpStats.averageSpeedSortOrder
      if (_tmpAverageSpeedSortOrder == null) {
        statement.bindNull(63)
      } else {
        statement.bindLong(63, _tmpAverageSpeedSortOrder.toLong())
      }
      val _tmpAverageDistanceSortOrder: Int? = _tmpStats.averageDistanceSortOrder
      if (_tmpAverageDistanceSortOrder == null) {
        statement.bindNull(64)
      } else {
        statement.bindLong(64, _tmpAverageDistanceSortOrder.toLong())
      }
      val _tmpBestSpeedSortOrder: Int? = _tmpStats.bestSpeedSortOrder
      if (_tmpBestSpeedSortOrder == null) {
        statement.bindNull(65)
      } else {
        statement.bindLong(65, _tmpBestSpeedSortOrder.toLong())
      }
      // Class and prime-power values are Floats like the pace values and widen to Double; their
      // ranks and sort orders are Ints.
      val _tmpAverageClass: Float? = _tmpStats.averageClass
      if (_tmpAverageClass == null) {
        statement.bindNull(66)
      } else {
        statement.bindDouble(66, _tmpAverageClass.toDouble())
      }
      val _tmpAverageClassRank: Int? = _tmpStats.averageClassRank
      if (_tmpAverageClassRank == null) {
        statement.bindNull(67)
      } else {
        statement.bindLong(67, _tmpAverageClassRank.toLong())
      }
      val _tmpLastClass: Float? = _tmpStats.lastClass
      if (_tmpLastClass == null) {
        statement.bindNull(68)
      } else {
        statement.bindDouble(68, _tmpLastClass.toDouble())
      }
      val _tmpLastClassRank: Int? = _tmpStats.lastClassRank
      if (_tmpLastClassRank == null) {
        statement.bindNull(69)
      } else {
        statement.bindLong(69, _tmpLastClassRank.toLong())
      }
      val _tmpPrimePower: Float? = _tmpStats.primePower
      if (_tmpPrimePower == null) {
        statement.bindNull(70)
      } else {
        statement.bindDouble(70, _tmpPrimePower.toDouble())
      }
      val _tmpPrimePowerRank: Int? = _tmpStats.primePowerRank
      if (_tmpPrimePowerRank == null) {
        statement.bindNull(71)
      } else {
        statement.bindLong(71, _tmpPrimePowerRank.toLong())
      }
      val _tmpAverageClassSortOrder: Int? = _tmpStats.averageClassSortOrder
      if (_tmpAverageClassSortOrder == null) {
        statement.bindNull(72)
      } else {
        statement.bindLong(72, _tmpAverageClassSortOrder.toLong())
      }
      val _tmpLastClassSortOrder: Int? = _tmpStats.lastClassSortOrder
      if (_tmpLastClassSortOrder == null) {
        statement.bindNull(73)
      } else {
        statement.bindLong(73, _tmpLastClassSortOrder.toLong())
      }
      val _tmpPrimePowerSortOrder: Int? = _tmpStats.primePowerSortOrder
      if (_tmpPrimePowerSortOrder == null) {
        statement.bindNull(74)
      } else {
        statement.bindLong(74, _tmpPrimePowerSortOrder.toLong())
      }
      // priorRunStyle is the only String field in stats and binds as text.
      val _tmpPriorRunStyle: String? = _tmpStats.priorRunStyle
      if (_tmpPriorRunStyle == null) {
        statement.bindNull(75)
      } else {
        statement.bindString(75, _tmpPriorRunStyle)
      }
      // speedPoints and runStyleSortOrder close the stats group at parameters 76 and 77.
      val _tmpSpeedPoints: Int? = _tmpStats.speedPoints
      if (_tmpSpeedPoints == null) {
        statement.bindNull(76)
      } else {
        statement.bindLong(76, _tmpSpeedPoints.toLong())
      }
      val _tmpRunStyleSortOrder: Int? = _tmpStats.runStyleSortOrder
      if (_tmpRunStyleSortOrder == null) {
        statement.bindNull(77)
      } else {
        statement.bindLong(77, _tmpRunStyleSortOrder.toLong())
      }
    } else {
      // Without stats all thirty parameters 48 to 77 are set to NULL, so the row's stored stats
      // are cleared rather than kept; a new stats column needs a bind in the branch above and a
      // NULL here.
      statement.bindNull(48)
      statement.bindNull(49)
      statement.bindNull(50)
      statement.bindNull(51)
      statement.bindNull(52)
      statement.bindNull(53)
      statement.bindNull(54)
      statement.bindNull(55)
      statement.bindNull(56)
      statement.bindNull(57)
      statement.bindNull(58)
      statement.bindNull(59)
      statement.bindNull(60)
      statement.bindNull(61)
      statement.bindNull(62)
      statement.bindNull(63)
      statement.bindNull(64)
      statement.bindNull(65)
      statement.bindNull(66)
      statement.bindNull(67)
      statement.bindNull(68)
      statement.bindNull(69)
      statement.bindNull(70)
      statement.bindNull(71)
      statement.bindNull(72)
      statement.bindNull(73)
      statement.bindNull(74)
      statement.bindNull(75)
      statement.bindNull(76)
      statement.bindNull(77)
    }
    // Jockey is required like trainer and fills the jockey_ columns at parameters 78 to 82 the
    // same way.
    val _tmpJockey: Jockey = entity.jockey
    statement.bindLong(78, _tmpJockey.id.toLong())
    statement.bindString(79, _tmpJockey.firstName)
    statement.bindString(80, _tmpJockey.middleName)
    statement.bindString(81, _tmpJockey.lastName)
    statement.bindString(82, _tmpJockey.lastFirst)
    // oddsTrend may be null; when present it supplies four String values, each followed by a Float
    // change, at parameters 83 to 90, every one checked for null separately.
    val _tmpOddsTrend: OddsTrend? = entity.oddsTrend
    if (_tmpOddsTrend != null) {
      val _tmpCurrent: String? = _tmpOddsTrend.current
      if (_tmpCurrent == null) {
        statement.bindNull(83)
      } else {
        statement.bindString(83, _tmpCurrent)
      }
      val _tmpCurrentChange: Float? = _tmpOddsTrend.currentChange
      if (_tmpCurrentChange == null) {
        statement.bindNull(84)
      } else {
        // Each change Float widens to Double before binding, as with the stats values.
        statement.bindDouble(84, _tmpCurrentChange.toDouble())
      }
      val _tmpPrevious: String? = _tmpOddsTrend.previous
      if (_tmpPrevious == null) {
        statement.bindNull(85)
      } else {
        statement.bindString(85, _tmpPrevious)
      }
      val _tmpPreviousChange: Float? = _tmpOddsTrend.previousChange
      if (_tmpPreviousChange == null) {
        statement.bindNull(86)
      } else {
        statement.bindDouble(86, _tmpPreviousChange.toDouble())
      }
      val _tmpOlder: String? = _tmpOddsTrend.older
      if (_tmpOlder == null) {
        statement.bindNull(87)
      } else {
        statement.bindString(87, _tmpOlder)
      }
      val _tmpOlderChange: Float? = _tmpOddsTrend.olderChange
      if (_tmpOlderChange == null) {
        statement.bindNull(88)
      } else {
        statement.bindDouble(88, _tmpOlderChange.toDouble())
      }
      val _tmpOldest: String? = _tmpOddsTrend.oldest
      if (_tmpOldest == null) {
        statement.bindNull(89)
      } else {
        statement.bindString(89, _tmpOldest)
      }
      val _tmpOldestChange: Float? = _tmpOddsTrend.oldestChange
      if (_tmpOldestChange == null) {
        statement.bindNull(90)
      } else {
        statement.bindDouble(90, _tmpOldestChange.toDouble())
      }
    } else {
      // A missing odds trend writes NULL into all eight columns, erasing any trend already stored
      // for this runner.
      statement.bindNull(83)
      statement.bindNull(84)
      statement.bindNull(85)
      statement.bindNull(86)
      statement.bindNull(87)
      statement.bindNull(88)
      statement.bindNull(89)
      statement.bindNull(90)
    }
    // angles may be null, but its own fields are non-null: four ranks and a count widened to Long
    // and ten flags stored as 1 or 0, filling parameters 91 to 105.
    val _tmpAngles: RunnerAngles? = entity.angles
    if (_tmpAngles != null) {
      // These fifteen columns are the same ones the angles-only statement updates by post position
      // and race key, and both list them in the same order.
      statement.bindLong(91, _tmpAngles.anglesTopThreeRank.toLong())
      statement.bindLong(92, _tmpAngles.anglesTopClassRank.toLong())
      statement.bindLong(93, _tmpAngles.anglesTopSpeedRank.toLong())
      statement.bindLong(94, _tmpAngles.anglesTopPaceRank.toLong())
      statement.bindLong(95, if (_tmpAngles.anglesHotJockeyTrainer) 1 else 0)
      statement.bindLong(96, if (_tmpAngles.anglesExitKey) 1 else 0)
      statement.bindLong(97, if (_tmpAngles.anglesBestBet) 1 else 0)
      statement.bindLong(98, if (_tmpAngles.anglesTopPick) 1 else 0)
      statement.bindLong(99, if (_tmpAngles.anglesHotJockey) 1 else 0)
      statement.bindLong(100, if (_tmpAngles.anglesHotTrainer) 1 else 0)
      statement.bindLong(101, if (_tmpAngles.anglesClocker) 1 else 0)
      statement.bindLong(102, if (_tmpAngles.anglesTrainerAngle) 1 else 0)
      statement.bindLong(103, if (_tmpAngles.anglesBestDistance) 1 else 0)
      statement.bindLong(104, if (_tmpAngles.anglesHorseForCourse) 1 else 0)
      // anglesCount is bound as given; it is not recomputed from the flags above.
      statement.bindLong(105, _tmpAngles.anglesCount.toLong())
    } else {
      // Without angles all fifteen angle columns become NULL, including the flag and count columns
      // that otherwise always hold a number.
      statement.bindNull(91)
      statement.bindNull(92)
      statement.bindNull(93)
      statement.bindNull(94)
      statement.bindNull(95)
      statement.bindNull(96)
      statement.bindNull(97)
      statement.bindNull(98)
      statement.bindNull(99)
      statement.bindNull(100)
      statement.bindNull(101)
      statement.bindNull(102)
      statement.bindNull(103)
      statement.bindNull(104)
      statement.bindNull(105)
    }
    // runnerId fills the WHERE placeholder; if no row has that id, the statement changes nothing
    // and raises no error.
    statement.bindLong(106, entity.runnerId)
  }
}
