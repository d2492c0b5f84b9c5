/*
 * Runner is an immutable race-entry model built by merging a base entries record with its matching
 * live record. The companion builds runners: fromEntries pairs base and live records by startId
 * and calls fromEntry for each pair, which fills every missing field with a default. applyAngles
 * later returns copies carrying RunnerAngles. withLiveData refreshes only the live-sourced fields
 * of an existing runner. Instance helpers derive the silk URL, the value-bet flag, the trend sign,
 * the track badge and whether stats are usable.
 */
package app.torrolia

import com.zalrolin.android.R
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.network.models.races.AnglesMarkNetworkModel
import com.zalrolin.android.data.network.models.races.AnglesRaceNetworkModel
import com.zalrolin.android.data.network.models.races.EntriesBaseResponse
import com.zalrolin.android.data.network.models.races.EntriesLiveResponse
import com.zalrolin.android.utilities.Odds
import com.zalrolin.android.utilities.nullIfBlank
import com.zalrolin.android.utilities.defaultValue
import torrolia.Stats

/**
 * The fields mix base data (pedigree, trainer, comments) with live data (jockey, weight, odds,
 * flags); the factories leave angles null and never set isFavorite or selectedIndexes, and
 * expertPickRank is the only var.
 */
data class Runner(
	val runnerId: Long,
	val raceKey: String,
	val postPosition: Int,
	val programNumber: String,
	val sortableProgramNumber: Float,
	val bettingInterest: Int,
	val morningLineOdds: Odds,
	val yob: String,
	val whelpDate: String,
	val color: String,
	val colorDescription: String,
	val sex: String,
	val whereBred: String,
	val equipment: String,
	val medication: String,
	val formattedMedication: String,
	val trainer: Trainer,
	val sire: Sire,
	val dam: Dam,
	val isCoupled: Boolean,
	val isField: Boolean,
	val stats: Stats?,
	val horseId: Long,
	val name: String,
	val jockey: Jockey,
	val isJockeyChange: Boolean,
	val weight: Int,
	val overweightAmount: Int,
	val isWeightChange: Boolean,
	val isWeightCorrection: Boolean,
	val liveOdds: Odds,
	val profitLineOddsRank: Int,
	val profitlineOdds: Odds,
	val oddsRank: Int,
	val oddsTrend: OddsTrend?,
	val scratched: Boolean,
	val liveOddsFavorite: Boolean,
	val morningLineFavorite: Boolean,
	val angles: RunnerAngles?,
	val positiveComments: List<String>,
	val negativeComments: List<String>,
	val silkUriPath: String,
	val alsoEligible: Boolean,
	val mainTrackOnly: Boolean,
	var expertPickRank: Int? = null,
	val isFavorite: Boolean = false,
	val selectedIndexes: Set<Int> = setOf()
) {
	companion object Factory {

		fun getSexResId(sex: String?): Int? {
			// The map is rebuilt on every call, and lookup is an exact key match, so a null sex or
			// a code spaced differently from these keys (such as "C&G") returns null.
			val hash = mapOf(
				"C & G" to R.string.sex_c_and_g,
				"F & M" to R.string.sex_f_and_m,
				"C" to R.string.sex_c,
				"C & F" to R.string.sex_c_And_f,
				"F & G" to R.string.sex_f_and_g,
				"F" to R.string.sex_f,
				"G" to R.string.sex_g,
				"H" to R.string.sex_h,
				"C & G & H" to R.string.sex_c_And_g_and_h,
				"G & H" to R.string.sex_g_and_h,
				"M" to R.string.sex_m,
				"R" to R.string.sex_r)
			return hash[sex]
		}

		fun applyAngles(anglesResponse: AnglesRaceNetworkModel, runners: List<Runner>): List<Runner> {
			// associateBy keeps the last pick when two picks share a trimmed program number; the
			// runner side is looked up with its programNumber as stored.
			val topThreeMap = anglesResponse.topThreePicks.associateBy { it.programNumber.trim() }
			val topClassMap = anglesResponse.topClassPicks.associateBy { it.programNumber.trim() }
			val topPaceMap = anglesResponse.topPacePicks.associateBy { it.programNumber.trim() }
			val topSpeedMap = anglesResponse.topSpeedPicks.associateBy { it.programNumber.trim() }
			// programNumber is nullable on marks, so a mark without one is stored under a null
			// key.
			val anglesMarksMap = anglesResponse.anglesMarks.associateBy { it.programNumber?.trim() }

			return runners.map { runner ->
				val angles = when {
					// Scratched runners get -1 in every rank and no marks, so all flags are false
					// and anglesCount is 0.
					runner.liveOdds.isScratched() -> buildAngles(-1, -1, -1, -1, null)
					else -> {
						val pn = runner.programNumber
						// -1 means the runner is not in that pick list; a runner "3" found only in
						// topSpeedPicks with sortOrder 2 gets topSpeed 2 and -1 for the other
						// three ranks.
						buildAngles(
								topThreeSort = topThreeMap[pn]?.sortOrder ?: -1,
								topClassSort = topClassMap[pn]?.sortOrder ?: -1,
								topPaceSort = topPaceMap[pn]?.sortOrder ?: -1,
								topSpeedSort = topSpeedMap[pn]?.sortOrder ?: -1,
								marks = anglesMarksMap[pn]
						)
					}
				}
				runner.copy(angles = angles)
			}
		}

		private fun buildAngles(
			topThreeSort: Int,
			topClassSort: Int,
			topPaceSort: Int,
			topSpeedSort: Int,
			marks: AnglesMarkNetworkModel?
		): RunnerAngles {
			// Each flag is true only when marks exist and the property is exactly true; a null
			// mark or a null property counts as false.
			val hotTJ  = marks?.hotTrainerJockeyCombo == true
			val key    = marks?.exitKey            == true
			val best   = marks?.bestBet            == true
			val top    = marks?.topPick            == true
			val hotJ   = marks?.hotJockey          == true
			val hotT   = marks?.hotTrainer         == true
			val clock  = marks?.clocker            == true
			val tAngle = marks?.trainerAngle       == true
			val dist   = marks?.bestDistance       == true
			val hfc    = marks?.horseForCourse     == true
			// anglesCount ranges from 0 to 10; a runner marked only bestBet and clocker gets 2.
			val count  = listOf(hotTJ, key, best, top, hotJ, hotT, clock, tAngle, dist, hfc).count { it }

			return RunnerAngles(
					anglesTopThreeRank = topThreeSort,
					anglesTopClassRank = topClassSort,
					anglesTopSpeedRank = topSpeedSort,
					anglesTopPaceRank = topPaceSort,
					anglesHotJockeyTrainer = hotTJ,
					anglesExitKey = key,
					anglesBestBet = best,
					anglesTopPick = top,
					anglesHotJockey = hotJ,
					anglesHotTrainer = hotT,
					anglesClocker = clock,
					anglesTrainerAngle = tAngle,
					anglesBestDistance = dist,
					anglesHorseForCourse = hfc,
					anglesCount = count
			)
		}

		/**
		 * Output order follows baseModels; a base entry with no live entry of the same startId is
		 * dropped, and live entries without a base entry are ignored.
		 */
		fun fromEntries(
			baseModels: List<EntriesBaseResponse>,
			liveModels: List<EntriesLiveResponse>,
			raceKey: String
		): List<Runner> {
			val list = arrayListOf<Runner>()
			for (base in baseModels) {
				// find takes the first live match, scanning the whole live list for every base
				// entry.
				liveModels.find { live ->  live.startId == base.startId }?.let { live ->
					list += fromEntry(base, live, raceKey)
				}
			}
			return list
		}

		fun fromEntry(
				baseModel: EntriesBaseResponse,
				liveModel: EntriesLiveResponse,
				raceKey: String
		): Runner {
			val liveOdds = liveModel.liveOdds
			// Live odds priority: a scratched flag gives "SCR", then non-blank live odds, then the
			// base morning line; a live odds string of "" falls through to the morning line.
			val liveOddsModel = if (liveModel.isScratched == true) {
				Odds("SCR")
			}  else if (liveOdds != null && liveOdds.isNotBlank()) {
				Odds(liveOdds)
			} else {
				Odds(baseModel.morningLineOdds)
			}
			// Missing numeric fields fall back to 0L or 99 (and "99" and 99f for program numbers)
			// so the non-null Runner fields can be filled.
			val startId = baseModel.startId ?: 0L
			val postPosition = baseModel.postPosition ?: 99
			val programNumber = baseModel.programNumber ?: "99"
			val sortableProgramNumber = baseModel.sortableProgramNumber ?: 99f
			val bettingInterest = baseModel.bettingInterest ?: 99
			val morningLineOdds = Odds(baseModel.morningLineOdds)
			val yob = baseModel.yob ?: String.defaultValue()
			val whelpDate = baseModel.whelpDate ?: String.defaultValue()
			val color = baseModel.color ?: String.defaultValue()
			val colorDescription = baseModel.colorDescription ?: String.defaultValue()
			val sex = baseModel.sex ?: String.defaultValue()
			val whereBred = baseModel.whereBred ?: String.defaultValue()
			val equipment = baseModel.equipment ?: String.defaultValue()
			val medication = baseModel.medication ?: String.defaultValue()
			val formattedMedication = baseModel.formattedMedication ?: String.defaultValue()
			val trainer = Trainer(
					baseModel.trainerId ?: 0L,
					baseModel.trainerFirstName ?: String.defaultValue(),
					baseModel.trainerMiddleName ?: String.defaultValue(),
					baseModel.trainerLastName ?: String.defaultValue(),
					baseModel.trainerName ?: String.defaultValue()
			)
			val sire = Sire(
					baseModel.sireId ?: 0L,
					baseModel.sireName ?: String.defaultValue()
			)
			val dam = Dam(
					baseModel.damId ?: 0L,
					baseModel.damName ?: String.defaultValue()
			)
			val isCoupled = baseModel.isCoupled ?: false
			val isField = baseModel.isField ?: false
			// Stats are first built from the base record and then updated with the live record,
			// the same applyLiveUpdate that withLiveData uses.
			val stats = Stats.fromEntry(baseModel).applyLiveUpdate(liveModel)
			// horseId comes from the live entryId (-1 when absent), while runnerId comes from the
			// base startId.
			val liveId = liveModel.entryId ?: -1L
			val liveName = liveModel.name ?: String.defaultValue()
			val jockey = Jockey(
					liveModel.jockeyId ?: 0L,
					liveModel.jockeyFirstName ?: String.defaultValue(),
					liveModel.jockeyMiddleName ?: String.defaultValue(),
					liveModel.jockeyLastName ?: String.defaultValue(),
					liveModel.jockeyName ?: String.defaultValue()
			)
			val liveWeight = liveModel.weight ?: 0
			val liveOverweightAmount = liveModel.overweightAmount ?: 0
			val liveProfitlineOdds = Odds(liveModel.profitlineOdds)
			val liveOddsRank = liveModel.oddsRank ?: 99
			val trend = OddsTrend.fromEntry(liveModel)
			val isLiveScratched = liveModel.isScratched ?: false
			// When the live flag is absent, the live favorite falls back to the morning-line flag
			// and only then to false.
			val isLiveOddsFavorite = liveModel.isLiveOddsFavorite ?: liveModel.isMorningLineFavorite ?: false
			val isMorningLineFavorite = liveModel.isMorningLineFavorite ?: false
			val isLiveChange = liveModel.isWeightChange ?: false
			val isCorrection = liveModel.isWeightCorrection ?: false
			val isJockeyChange = liveModel.isJockeyChange ?: false
			val profitLineOddsRank = liveModel.profitlineOddsSortOrder ?: 0
			// Null and blank comments are removed, and a missing list becomes empty.
			val positiveComments = baseModel.commentsPositive?.filterNotNull()?.filter {
				it.isNotBlank()
			} ?: listOf()
			val negativeComments = baseModel.commentsNegative?.filterNotNull()?.filter {
				it.isNotBlank()
			} ?: listOf()
			// A null result from nullIfBlank falls back to String.defaultValue().
			val silkUriPath = nullIfBlank(baseModel.silkUriPath) ?: String.defaultValue()
			val isAlsoEligible = baseModel.alsoEligible ?: false
			val isMainTrackOnly = baseModel.mainTrackOnly ?: false
			// angles stays null here until applyAngles supplies it; isFavorite and selectedIndexes
			// take their defaults.
			return Runner(
					runnerId = startId,
					raceKey = raceKey,
					postPosition = postPosition,
					programNumber = programNumber,
					sortableProgramNumber = sortableProgramNumber,
					bettingInterest = bettingInterest,
					morningLineOdds = morningLineOdds,
					yob = yob,
					whelpDate = whelpDate,
					color = color,
					colorDescription = colorDescription,
					sex = sex,
					whereBred = whereBred,
					equipment = equipment,
					medication = medication,
					formattedMedication = formattedMedication,
					trainer = trainer,
					sire = sire,
					dam = dam,
					isCoupled = isCoupled,
					isField = isField,
					stats = stats,
					horseId = liveId,
					name = liveName,
					jockey = jockey,
					weight = liveWeight,
					overweightAmount = liveOverweightAmount,
					liveOdds = liveOddsModel,
					profitlineOdds = liveProfitlineOdds,
					oddsRank = liveOddsRank,
					oddsTrend = trend,
					scratched = isLiveScratched,
					liveOddsFavorite = isLiveOddsFavorite,
					morningLineFavorite = isMorningLineFavorite,
					isWeightChange = isLiveChange,
					isWeightCorrection = isCorrection,
					positiveComments = positiveComments,
					negativeComments = negativeComments,
					silkUriPath = silkUriPath,
					alsoEligible = isAlsoEligible,
					angles = null,
					isJockeyChange = isJockeyChange,
					profitLineOddsRank = profitLineOddsRank,
					mainTrackOnly = isMainTrackOnly,
					expertPickRank = baseModel.expertPickRank
			)
		}
	}

	/**
	 * Get full URL for silk image
	 */
	fun getSilkUrl(): String {
		// The path is appended as-is with no separator added, so silkUriPath must supply its own
		// leading slash.
		return "https://www.racing.example${silkUriPath}"
	}

	/**
	 * Only unscratched runners whose profitline odds have a positive decimal value qualify, and
	 * only when live odds compare at least equal to them under Odds' own ordering.
	 */
	fun isValueBet(): Boolean {
		return !scratched
				&& profitlineOdds.getDecimalValue() > 0
				&& liveOdds >= profitlineOdds
	}

	/** Sign of the odds trend change: -1 when falling, 1 otherwise, 0 without a trend */
	fun getOddsTrendDirection(): Int {
		// A change of exactly 0 is not negative, so it returns 1, not 0.
		val change = oddsTrend?.currentChange ?: return 0
		return if (change < 0f) -1 else 1
	}

	/**Determine the Badge to display based on trackType and race mainTrackOnly / alsoEligible flags */
	fun trackBadgeRes(trackType: TrackType): Int? = when {
		// Order matters: a Thoroughbred runner with both flags shows the main-track-only badge,
		// while mainTrackOnly on another track type falls through to the also-eligible check,
		// which every type except Greyhound passes.
		mainTrackOnly && trackType == TrackType.Thoroughbred -> R.string.track_badge_mto
		alsoEligible && trackType != TrackType.Greyhound     -> R.string.track_badge_ae
		else                                                 -> null
	}

	/**
	 * Only live-sourced fields change; pedigree, trainer, comments, angles and the base numbers
	 * are kept. A missing live odds value keeps the current odds rather than the morning line.
	 */
	fun withLiveData(liveModel: EntriesLiveResponse): Runner {
		val liveOdds = liveModel.liveOdds
		val liveOddsModel = if (liveModel.isScratched == true) {
			Odds("SCR")
		}  else if (liveOdds != null && liveOdds.isNotBlank()) {
			Odds(liveOdds)
		} else {
			this.liveOdds
		}
		// If stats is null it stays null, because the update is applied only to existing stats.
		return copy(
				stats = stats?.applyLiveUpdate(liveModel),
				horseId = liveModel.entryId ?: horseId,
				name = liveModel.name ?: name,
				jockey = Jockey(
						liveModel.jockeyId ?: jockey.id,
						liveModel.jockeyFirstName ?: jockey.firstName,
						liveModel.jockeyMiddleName ?: jockey.middleName,
						liveModel.jockeyLastName ?: jockey.lastName,
						liveModel.jockeyName ?: jockey.lastFirst
				),
				weight = liveModel.weight ?: 0,
				overweightAmount = liveModel.overweightAmount ?: 0,
				liveOdds = liveOddsModel,
				profitlineOdds = Odds(liveModel.profitlineOdds),
				oddsRank = liveModel.oddsRank ?: 99,
				oddsTrend = OddsTrend.fromEntry(liveModel),
				scratched = liveModel.isScratched ?: false,
				liveOddsFavorite = liveModel.isLiveOddsFavorite ?: false,
				morningLineFavorite = liveModel.isMorningLineFavorite ?: false,
				isWeightChange = liveModel.isWeightChange ?: false,
				isWeightCorrection = liveModel.isWeightCorrection ?: false,
				isJockeyChange = liveModel.isJockeyChange ?: false,
				profitLineOddsRank = liveModel.profitlineOddsSortOrder ?: 0
		)
	}

	/**
	 * Usable stats need a priorRunStyle that is neither null, blank nor "NA"; stats can be
	 * smart-cast because it is a val.
	 */
	fun hasValidStats(): Boolean {
		return stats != null
				&& !stats.priorRunStyle.isNullOrBlank()
				&& stats.priorRunStyle != "NA"
	}

	/**
	 * Also true when priorRunStyle fails the check but speedPoints is present.
	 */
	fun hasStatsData(): Boolean {
		return hasValidStats() || stats?.speedPoints != null
	}
}
