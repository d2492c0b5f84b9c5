/*
 * Decides whether quick-wager picks can be offered for a race and stores the result in the view
 * model's picks state. Expert picks are matched to the race's runners by saddle cloth, and Bris
 * picks come from the second source. Selection is then allowed only with enough eligible runners,
 * a box modifier, wagering enabled and the relevant feature toggle. The return value reports
 * whether the resulting picks type is anything other than None.
 */
package com.zalrolin.android.features.races.program.race

import com.zalrolin.android.data.enums.FeatureToggles
import com.zalrolin.android.data.models.PicksType
import com.zalrolin.android.data.models.races.Race
import com.zalrolin.android.data.models.races.RaceConditions
import app.torrolia.Runner
import app.torrolia.hasMultipleEligibleRunners
import com.zalrolin.android.data.models.races.wagering.boxModifier
import app.torrolia.toSaddleClothRunners
import app.picks.race.PickEntity

class PicksQuickWagerCheck(
    private val viewModel: RaceViewModel,
    private val horseRunners: List<Runner>,
    private val race: Race,
    private val conditions: RaceConditions
) {
    suspend operator fun invoke(
        source: PickEntity?,
        otherSource: PickEntity?
    ): Boolean {
        val exactaWagerType = viewModel._wagerBarState.value.exactaWagerType
        val filteredRunners = source?.picks?.let { horseRunners.toSaddleClothRunners(it) }

        val bio = source?.expertPicksBio
        // The bio is shown only when it has non-blank text and its toggle is on.
        val showExpertBio = bio != null && !bio.isBlank() && FeatureToggles.SHOW_EXPERT_BIO.enabled

        // Expert picks are built only when the race has runners; with no picks they get an empty
        // saddle cloth list.
        val expertPicks = if (horseRunners.isNotEmpty()) {
            viewModel.getExpertPicks(
                race = race,
                conditions = conditions,
                expertPicksData = source,
                saddleClothRunners = filteredRunners ?: emptyList()
            )
        } else {
            null
        }

        val brisPicks = viewModel.getBrisPicks(race, otherSource, horseRunners)

        // Quick wager needs runners from either picks source and a box modifier for the exacta type
        val picksValid =
            ((filteredRunners?.let { it.hasMultipleEligibleRunners() } == true) || brisPicks?.picks?.let { it.hasMultipleEligibleRunners() } == true) &&
                exactaWagerType?.let { it.boxModifier() } != null

        // A non-null expert source makes its quick-wager toggle the deciding factor, and Bris
        // picks count only when no expert source exists.
        val canSelectPicks = picksValid &&
            viewModel._runnersListState.value.isWageringEnabled == true &&
            ((FeatureToggles.EXPERT_PICKS_QUICK_WAGER.enabled && source != null) ||
                (brisPicks != null && source == null))

        // A previous selection survives only while picks stay selectable; otherwise it is forced
        // to false.
        val picksSelected = if (canSelectPicks) viewModel.picksState.picksSelected else false

        viewModel.picksState = viewModel.picksState.copy(
            canSelectPicks = canSelectPicks,
            picksSelected = picksSelected,
            enableExpertBio = showExpertBio,
            expertPicks = expertPicks,
            brisPicks = brisPicks
        )

        // The result is read after the copy above, so it reflects the picks just stored.
        return viewModel.picksState.picksType != PicksType.None
    }
}
