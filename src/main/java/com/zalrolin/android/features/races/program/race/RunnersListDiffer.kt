/*
 * Decides, for a RecyclerView list of Runner items, which entries are the same runner, whether a
 * row's content changed, and which parts of it changed, so the adapter can rebind only those
 * parts. Identity is post position plus race key. Content is compared through small per-group
 * checks: areContentsTheSame joins them with AND, and getChangePayload turns each failed check
 * into a RunnersListAdapter change type. The track type is fixed at construction and turns off the
 * horse-only checks for greyhounds and the greyhound check for other tracks. The section and show
 * flags can change and are read on every comparison, so they should be set before a new list is
 * diffed.
 */
package com.zalrolin.android.features.races.program.race

import androidx.recyclerview.widget.DiffUtil
import app.torrolia.Runner
import com.zalrolin.android.data.enums.ProgramSection
import com.zalrolin.android.data.enums.TrackType

/**
 * Serves as the item callback for list diffing; DiffUtil calls getChangePayload only for pairs
 * where areItemsTheSame is true and areContentsTheSame is false.
 */
class RunnersListDiffer(private val trackType: TrackType) : DiffUtil.ItemCallback<Runner>() {
    /**
     * Null means no section, so areContentsTheSame skips all four section checks and
     * getChangePayload adds no section-specific type.
     */
    private var programSection: ProgramSection? = null
    private var showComments: Boolean = false
    private var showPicks: Boolean =  false
    private var showTrends: Boolean = false

    /**
     * Only assigns when the value differs and nothing else reacts, so the new value applies from
     * the next comparison DiffUtil makes.
     */
    fun setProgramSection(value: ProgramSection?) {
        if (programSection != value) {
            programSection = value
        }
    }

    fun setShowComments(value: Boolean) {
        if (showComments != value) {
            showComments = value
        }
    }

    fun setShowTrends(value: Boolean) {
        if (showTrends != value) {
            showTrends = value
        }
    }

    /**
     * Two entries count as one runner when both post position and race key match, so a changed
     * program number on the same post keeps the row and shows up as BASIC_INFO.
     */
    override fun areItemsTheSame(oldItem: Runner, newItem: Runner): Boolean {
        return oldItem.postPosition == newItem.postPosition && oldItem.raceKey == newItem.raceKey
    }

    private fun isBasicInfoTheSame(oldItem: Runner, newItem: Runner): Boolean {
        return oldItem.programNumber == newItem.programNumber &&
                oldItem.bettingInterest == newItem.bettingInterest && oldItem.postPosition == newItem.postPosition &&
                oldItem.name == newItem.name
    }

    private fun isMedEquipmentTheSame(oldItem: Runner, newItem: Runner): Boolean {
        return oldItem.equipment == newItem.equipment && oldItem.formattedMedication == newItem.formattedMedication
    }

    private fun isStableIndicatorTheSame(oldItem: Runner, newItem: Runner): Boolean {
        return oldItem.isFavorite == newItem.isFavorite
    }

    /**
     * Compares both liveOdds.value() and liveOdds itself, plus the live favorite flag and the
     * morning-line and profitline odds; any difference yields ODDS.
     */
    private fun isOddsTheSame(oldItem: Runner, newItem: Runner): Boolean {
        return oldItem.liveOdds.value() == newItem.liveOdds.value() && oldItem.liveOdds == newItem.liveOdds &&
                oldItem.liveOddsFavorite == newItem.liveOddsFavorite && oldItem.morningLineOdds == newItem.morningLineOdds &&
                oldItem.profitlineOdds == newItem.profitlineOdds
    }

    /**
     * The live odds value is part of this check too, so an odds change also counts as a trend
     * change when trends are shown.
     */
    private fun isOddsTrendsTheSame(oldItem: Runner, newItem: Runner): Boolean {
        return oldItem.liveOdds.value() == newItem.liveOdds.value() && oldItem.oddsTrend == newItem.oddsTrend
    }

    private fun isIndicatorTheSame(oldItem: Runner, newItem: Runner): Boolean {
        return oldItem.trackBadgeRes(trackType) == newItem.trackBadgeRes(trackType)
    }

    private fun isJockeyTrainerTheSame(oldItem: Runner, newItem: Runner): Boolean {
        // Greyhound tracks short-circuit to true, so JOCKEY_TRAINER is never reported for them,
        // and jockey or weight changes there never make the contents differ.
        return (trackType == TrackType.Greyhound) ||
                (oldItem.jockey == newItem.jockey && oldItem.weight == newItem.weight &&
                        oldItem.isJockeyChange == newItem.isJockeyChange && oldItem.isWeightCorrection == newItem.isWeightCorrection &&
                        oldItem.isWeightChange == newItem.isWeightChange && oldItem.trainer == newItem.trainer)
    }

    private fun isGreyhoundInfoTheSame(oldItem: Runner, newItem: Runner): Boolean {
        // The reverse of the jockey check: any non-greyhound track returns true, so GREYHOUND is
        // only ever reported on greyhound tracks.
        return trackType != TrackType.Greyhound || (oldItem.sire == newItem.sire && oldItem.dam == newItem.dam &&
                oldItem.whelpDate == newItem.whelpDate)
    }

    private fun isSpeedInfoTheSame(oldItem: Runner, newItem: Runner): Boolean {
        // Null torroLia on both sides compares equal field by field, so a runner with no stats
        // on both sides counts as unchanged.
        return (trackType == TrackType.Greyhound) ||
                (oldItem.stats?.averageSpeed == newItem.stats?.averageSpeed &&
                        oldItem.stats?.averageSpeedRank == newItem.stats?.averageSpeedRank &&
                        oldItem.stats?.averageDistance == newItem.stats?.averageDistance &&
                        oldItem.stats?.averageDistanceRank == newItem.stats?.averageDistanceRank &&
                        oldItem.stats?.bestSpeed == newItem.stats?.bestSpeed &&
                        oldItem.stats?.bestSpeedRank == newItem.stats?.bestSpeedRank &&
                        oldItem.stats?.priorRunStyle == newItem.stats?.priorRunStyle &&
                        oldItem.stats?.speedPoints == newItem.stats?.speedPoints)
    }

    private fun isClassInfoTheSame(oldItem: Runner, newItem: Runner): Boolean {
        return (trackType == TrackType.Greyhound) ||
                (oldItem.stats?.primePower == newItem.stats?.primePower &&
                        oldItem.stats?.primePowerRank == newItem.stats?.primePowerRank &&
                        oldItem.stats?.lastClass == newItem.stats?.lastClass &&
                        oldItem.stats?.lastClassRank == newItem.stats?.lastClassRank &&
                        oldItem.stats?.averageClass == newItem.stats?.averageClass &&
                        oldItem.stats?.averageClassRank == newItem.stats?.averageClassRank)
    }


    /**
     * priorRunStyle and speedPoints are also compared in the speed group, so a change in either
     * one fails both the speed and the pace check.
     */
    private fun isPaceInfoTheSame(oldItem: Runner, newItem: Runner): Boolean {
        return (trackType == TrackType.Greyhound) ||
                (oldItem.stats?.earlyPace == newItem.stats?.earlyPace &&
                        oldItem.stats?.earlyPaceRank == newItem.stats?.earlyPaceRank &&
                        oldItem.stats?.midPace == newItem.stats?.midPace &&
                        oldItem.stats?.midPaceRank == newItem.stats?.midPaceRank &&
                        oldItem.stats?.latePace == newItem.stats?.latePace &&
                        oldItem.stats?.latePaceRank == newItem.stats?.latePaceRank &&
                        oldItem.stats?.priorRunStyle == newItem.stats?.priorRunStyle &&
                        oldItem.stats?.speedPoints == newItem.stats?.speedPoints)
    }

    /**
     * Safe-call comparisons mean a runner with null angles on both sides counts as unchanged,
     * while null on one side only counts as a change.
     */
    private fun isAnglesInfoTheSame(oldItem: Runner, newItem: Runner): Boolean {
        return (trackType == TrackType.Greyhound) ||
                (oldItem.angles?.anglesBestDistance == newItem.angles?.anglesBestDistance &&
                        oldItem.angles?.anglesExitKey == newItem.angles?.anglesExitKey &&
                        oldItem.angles?.anglesHorseForCourse == newItem.angles?.anglesHorseForCourse &&
                        oldItem.angles?.anglesTrainerAngle == newItem.angles?.anglesTrainerAngle &&
                        oldItem.angles?.anglesHotJockeyTrainer == newItem.angles?.anglesHotJockeyTrainer &&
                        oldItem.angles?.anglesHotTrainer == newItem.angles?.anglesHotTrainer &&
                        oldItem.angles?.anglesBestBet == newItem.angles?.anglesBestBet &&
                        oldItem.angles?.anglesTopPick == newItem.angles?.anglesTopPick &&
                        oldItem.angles?.anglesHotJockey == newItem.angles?.anglesHotJockey &&
                        oldItem.angles?.anglesClocker == newItem.angles?.anglesClocker)
    }

    private fun areSelectedIndexesTheSame(oldItem: Runner, newItem: Runner): Boolean {
        return oldItem.selectedIndexes == newItem.selectedIndexes
    }

    private fun areCommentsValuesTheSame(oldItem: Runner, newItem: Runner): Boolean {
        // The live odds value is included, so an odds move alone makes the comments differ and
        // adds COMMENTS when comments are shown.
        return oldItem.negativeComments == newItem.negativeComments &&
                oldItem.positiveComments == newItem.positiveComments &&
                oldItem.liveOdds.value() == newItem.liveOdds.value()
    }

    private fun arePicksValuesTheSame(oldItem: Runner, newItem: Runner): Boolean {
        oldItem.expertPickRank?.let {
            return it == newItem.expertPickRank
        }

        return false
    }

    /**
     * Every group other than the four section groups is always checked, even when the row hides
     * it. For example, with section PACE on a greyhound track, isPaceInfoTheSame returns true and
     * only the shared groups decide the result.
     */
    override fun areContentsTheSame(oldItem: Runner, newItem: Runner): Boolean {
        return isBasicInfoTheSame(oldItem, newItem) && isOddsTheSame(oldItem, newItem) && isOddsTrendsTheSame(oldItem, newItem) &&
                isMedEquipmentTheSame(oldItem, newItem) && isIndicatorTheSame(oldItem, newItem) &&
                isStableIndicatorTheSame(oldItem, newItem) && isJockeyTrainerTheSame(oldItem, newItem) &&
                isGreyhoundInfoTheSame(oldItem, newItem) && areSelectedIndexesTheSame(oldItem, newItem) &&
                areCommentsValuesTheSame(oldItem, newItem) && arePicksValuesTheSame(oldItem, newItem) &&
                (programSection != ProgramSection.SPEED || isSpeedInfoTheSame(oldItem, newItem)) &&
                (programSection != ProgramSection.CLASS || isClassInfoTheSame(oldItem, newItem)) &&
                (programSection != ProgramSection.PACE || isPaceInfoTheSame(oldItem, newItem)) &&
                (programSection != ProgramSection.ANGLES || isAnglesInfoTheSame(oldItem, newItem))
    }

    override fun getChangePayload(oldItem: Runner, newItem: Runner): Any? {
        // The list can be empty: a trend change with showTrends false makes areContentsTheSame
        // false but adds nothing here.
        val changePayload = arrayListOf<RunnersListAdapter.RunnersListChangeType>()

        if (!isOddsTheSame(oldItem, newItem)) {
            changePayload.add(RunnersListAdapter.RunnersListChangeType.ODDS)
        }

        if (!isBasicInfoTheSame(oldItem, newItem)) {
            changePayload.add(RunnersListAdapter.RunnersListChangeType.BASIC_INFO)
        }

        // Trend and comment differences are reported only while their columns are shown, even
        // though areContentsTheSame checks them regardless.
        if (showTrends && !isOddsTrendsTheSame(oldItem, newItem)) {
            changePayload.add(RunnersListAdapter.RunnersListChangeType.TRENDS)
        }

        if (showComments && !areCommentsValuesTheSame(oldItem, newItem)) {
            changePayload.add(RunnersListAdapter.RunnersListChangeType.COMMENTS)
        }

        if (showPicks && !arePicksValuesTheSame(oldItem, newItem)) {
            changePayload.add(RunnersListAdapter.RunnersListChangeType.EXPERT_PICKS)
        }

        // Only the active section's groups are reported: a speed change while the section is CLASS
        // adds nothing, and a null or unlisted section adds no section type.
        when (programSection) {
            // BASIC can add up to five types at once. For example, a horse that gets a new jockey
            // and new equipment yields MED_EQUIPMENT and JOCKEY_TRAINER together.
            ProgramSection.BASIC -> {
                if (!isIndicatorTheSame(oldItem, newItem)) {
                    changePayload.add(RunnersListAdapter.RunnersListChangeType.AE_MTO_INDICATOR)
                }

                if (!isMedEquipmentTheSame(oldItem, newItem)) {
                    changePayload.add(RunnersListAdapter.RunnersListChangeType.MED_EQUIPMENT)
                }

                if (!isJockeyTrainerTheSame(oldItem, newItem)) {
                    changePayload.add(RunnersListAdapter.RunnersListChangeType.JOCKEY_TRAINER)
                }

                if (!isGreyhoundInfoTheSame(oldItem, newItem)) {
                    changePayload.add(RunnersListAdapter.RunnersListChangeType.GREYHOUND)
                }

                if (!isStableIndicatorTheSame(oldItem, newItem)) {
                    changePayload.add(RunnersListAdapter.RunnersListChangeType.STABLE_INDICATOR)
                }
            }
            ProgramSection.SPEED -> {
                if (!isSpeedInfoTheSame(oldItem, newItem)) {
                    changePayload.add(RunnersListAdapter.RunnersListChangeType.SPEED_INFO)
                }
            }
            ProgramSection.CLASS -> {
                if (!isClassInfoTheSame(oldItem, newItem)) {
                    changePayload.add(RunnersListAdapter.RunnersListChangeType.CLASS_INFO)
                }
            }
            ProgramSection.PACE -> {
                if (!isPaceInfoTheSame(oldItem, newItem)) {
                    changePayload.add(RunnersListAdapter.RunnersListChangeType.PACE_INFO)
                }
            }
            ProgramSection.ANGLES -> {
                if (!isAnglesInfoTheSame(oldItem, newItem)) {
                    changePayload.add(RunnersListAdapter.RunnersListChangeType.ANGLES_INFO)
                }
            }
            else -> {}
        }

        // Selection changes are reported whatever the section is.
        if (!areSelectedIndexesTheSame(oldItem, newItem)) {
            changePayload.add(RunnersListAdapter.RunnersListChangeType.SELECTED_RUNNERS)
        }

        // Entries follow the order of the checks above: ODDS, BASIC_INFO, TRENDS, COMMENTS,
        // EXPERT_PICKS, then the section types, then SELECTED_RUNNERS.
        return changePayload
    }
}
