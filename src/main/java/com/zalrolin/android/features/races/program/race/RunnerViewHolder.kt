/*
 * Fills one runner row of a race program list from a Runner and the current screen settings.
 * bindAll is the full entry point. It writes the odds, the name with either silks or a saddle
 * cloth, the block for the chosen ProgramSection, the wagering checkboxes, the odds trends and the
 * comments, and finally sets a row tap handler. Section blocks live in ViewStubs whose bindings
 * inflate lazily, and showViewForProgramSection then decides which blocks stay visible. Two
 * checkbox groups share the row. The activeCheckboxes extension returns whichever one
 * setCheckboxVisibility left visible, so every checkbox call depends on that having run first.
 */
package com.zalrolin.android.features.races.program.race

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView
import binding.AnglesBinding
import binding.BasicInfoBinding
import binding.IndicatorBinding
import binding.OddsTrendsBinding
import app.ui.binding.RunnerFormBinding
import binding.RunnerStatsBinding
import binding.SilkBinding
import app.ui.binding.SummaryGroupBinding
import app.ui.binding.TextGridBinding
import com.zalrolin.android.components.CheckioBoxViewGroup
import coil.Coil
import coil.request.ImageRequest
import com.zalrolin.android.R
import com.zalrolin.android.components.RunnerStatView
import com.zalrolin.android.data.enums.FeatureToggles
import com.zalrolin.android.data.enums.ProgramSection
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.models.races.wagering.BetModifier
import com.zalrolin.android.data.models.races.wagering.displayColumnCount
import com.zalrolin.android.data.network.volley.VolleyCdiApi
import com.zalrolin.android.features.races.SaddleClothFormatter
import com.zalrolin.android.features.races.program.race.state.RunnersListState
import com.zalrolin.android.utilities.MoneyUtils
import com.zalrolin.android.utilities.RunnersFormatUtil
import com.zalrolin.android.utilities.applyRangeSpans
import com.zalrolin.android.utilities.decorator
import com.zalrolin.android.utilities.empty
import com.zalrolin.android.utilities.orDefault
import com.zalrolin.android.utilities.removeCommas
import com.zalrolin.android.utilities.resolveAttributeData
import com.zalrolin.android.utilities.withDecorator
import app.torrolia.OddsTrend
import app.torrolia.Runner
import app.torrolia.getFilterLabelIds
import okhttp3.Headers

/**
 * A recycled row keeps its view state between runners, so any view that a bind call leaves
 * untouched still shows what the previously bound runner put there.
 */
class RunnerViewHolder(private val view: RunnerFormBinding) : RecyclerView.ViewHolder(view.root) {
    /**
     * Read from the root view on every access rather than cached.
     */
    private val context: Context
        get() = view.root.context

    /**
     * Bound directly against the root, so these views belong to the main layout and need no
     * inflation.
     */
    private val basicInfoView: BasicInfoBinding = BasicInfoBinding.bind(view.root)

    private val silkView: SilkBinding = SilkBinding.bind(view.root)

    /**
     * Each stub inflates on first access, and lazy limits inflate() to a single call per stub,
     * because a ViewStub removes itself from its parent once inflated. After one bindAll, all six
     * stub bindings are inflated: bindOdds, bindTrends, bindComments, the silk or saddle-cloth
     * path and showViewForProgramSection each touch one of them unconditionally.
     */
    private val runnerStatsView: RunnerStatsBinding by lazy {
        RunnerStatsBinding.bind(view.fifthStub.inflate())
    }

    private val oddsTrendsView: OddsTrendsBinding by lazy {
        OddsTrendsBinding.bind(view.thirdStub.inflate())
    }

    private val anglesView: AnglesBinding by lazy {
        AnglesBinding.bind(view.fourthStub.inflate())
    }

    private val commentsView: TextGridBinding by lazy {
        TextGridBinding.bind(view.firstStub.inflate())
    }

    /**
     * Touched by setupSaddleCloth and also by setupSilksView, which hides it, so it inflates on
     * the first bind whichever path runs.
     */
    private val saddleClothView: SummaryGroupBinding by lazy {
        SummaryGroupBinding.bind(view.sixthStub.inflate())
    }

    private val indicatorView: IndicatorBinding by lazy {
        IndicatorBinding.bind(view.secondStub.inflate())
    }

    /**
     * Binds data to the BasicInfoBinding stub view.
     */
    private fun bindBasicInfo(runner: Runner, trackType: TrackType, showSilks: Boolean) {
        basicInfoView.nameText.text = runner.name

        // Each path shows its own group and hides the other one, so switching showSilks between
        // binds leaves no stale group on screen.
        if (showSilks) {
            setupSilksView(runner, trackType)
        } else {
            setupSaddleCloth(runner, trackType)
        }
    }

    /**
     * Binds prime power, last class and average class with their ranks for the
     * RunnerStatsBinding sub-container.
     */
    fun bindClassInfo(runner: Runner) {
        // Writes into the same three stat slots that bindSpeedInfo and bindPaceInfo use. Values
        // pass through toInt before display.
        var value = runner.stats?.primePower?.toInt()
        var rank = runner.stats?.primePowerRank
        formatStats(
            currentRunner = runner,
            value = value,
            rank = rank,
            valueView = runnerStatsView.runnerStat1,
            rankView = runnerStatsView.runnerStatRank1
        )

        value = runner.stats?.lastClass?.toInt()
        rank = runner.stats?.lastClassRank
        formatStats(
            currentRunner = runner,
            value = value,
            rank = rank,
            valueView = runnerStatsView.runnerStat2,
            rankView = runnerStatsView.runnerStatRank2
        )

        value = runner.stats?.averageClass?.toInt()
        rank = runner.stats?.averageClassRank
        formatStats(
            currentRunner = runner,
            value = value,
            rank = rank,
            valueView = runnerStatsView.runnerStat3,
            rankView = runnerStatsView.runnerStatRank3
        )
    }

    /**
     * Binds positive comments and negative comments to the comments sub-container.
     */
    fun bindComments(showComments: Boolean, runner: Runner) {
        // only bind if the container is visible
        val isVisible = showComments && !runner.liveOdds.isScratched()
        // A scratched runner never shows comments, whatever showComments says.
        commentsView.contentLayout.visibility = if (isVisible) View.VISIBLE else View.GONE

        if (isVisible) {
            // format the comments
            val positiveComments = runner.positiveComments
            val positiveColor = context.getColor(R.color.zalrolin_green)
            // getCommentsSpan skips empty strings, so a list holding only empty comments yields an
            // empty span here.
            val positiveSpan = getCommentsSpan(positiveComments, positiveColor, String.decorator())
            val negativeComments = runner.negativeComments
            val negativeColor = Color.RED
            val negativeSpan = getCommentsSpan(negativeComments, negativeColor, String.decorator())

            // setup the views
            if (positiveSpan.isBlank() && negativeSpan.isBlank()) {
                // Hides the whole container when both spans are blank, even though showComments
                // asked for it.
                commentsView.contentLayout.visibility = View.GONE
            } else {
                setupPositiveComments(positiveSpan)
                setupNegativeComments(negativeSpan)
            }
        }
    }

    /**
     * Binds all the view data in the RunnerFormBinding View
     */
    fun bindAll(
        runner: Runner,
        trackType: TrackType,
        location: String?,
        programSection: ProgramSection,
        raceStatus: Boolean,
        modifier: BetModifier?,
        showTrends: Boolean,
        hideOddsTrendsLine: Boolean,
        showComments: Boolean,
        showSilks: Boolean,
        showPicks: Boolean
    ) {
        // Odds
        bindOdds(
            runner = runner,
            location = location,
            trackType = trackType,
            programSection = programSection
        )

        // Basic Info
        bindBasicInfo(
            runner = runner,
            trackType = trackType,
            showSilks = showSilks
        )
        // Binds the section block and then, through showViewForProgramSection, sets the final
        // visibility of the caption. That overrides the visibility bindOdds gave it just above.
        bindProgramSection(
            runner = runner,
            programSection = programSection,
            location = location,
            trackType = trackType,
            showPicks = showPicks
        )
        // raceStatus is passed as the wagering flag. When it is false, the checkbox layout is not
        // rebuilt and setCheckBoxesState hides the active group.
        bindCheckBoxes(
            runner = runner,
            modifier = modifier,
            isWageringEnabled = raceStatus
        )

        // Odds Trends
        bindTrends(
            showTrends = showTrends,
            hideOddsTrendsLine = hideOddsTrendsLine,
            runner = runner
        )

        // Comments
        bindComments(
            showComments = showComments,
            runner = runner
        )

        // Other actions
        setupViewOnClickListeners(raceStatus)
    }

    /**
     * Binds the angle information for the given runner.
     */
    fun bindAnglesInfo(runner: Runner) {
        // A runner with no angles object is treated the same as one with an empty list.
        val angles = runner.angles?.getFilterLabelIds() ?: listOf()
        val angleEmpty = angles.isEmpty()
        // Scratched runners are excluded from noAngles. For example, a scratched runner with no
        // angles takes the blank_odds branch below, not the blank one.
        val noAngles = angleEmpty && !runner.liveOdds.isScratched()

        anglesView.anglesText.apply {
            visibility = View.VISIBLE
            text = when {
                noAngles -> {
                    context.getString(R.string.blank)
                }
                runner.liveOdds.isScratched() -> {
                    context.getString(R.string.blank_odds)
                }
                else -> {
                    angles.joinToString(separator = "\n") { id: Int -> resources.getString(id) }
                }
            }

            // The semibold style applies both to listed angles and to the scratched placeholder.
            // Only the no-angles case gets the regular style.
            val styleId = when {
                noAngles -> {
                    R.attr.textAppearanceText2
                }
                else -> {
                    R.attr.textAppearanceText2Semibold
                }
            }
            setTextAppearance(styleId)
        }

        // In this section the morning line subtitle stays and the caption is hidden. The profit
        // line moves into anglesProfitLine below.
        view.subtitleText.visibility = View.VISIBLE
        view.captionText.visibility = View.GONE

        anglesView.anglesProfitLine.apply {
            // Shown only while the profit-line feature toggle is enabled.
            visibility = if (FeatureToggles.SHOW_PROFITLINE_ODDS.enabled) View.VISIBLE else View.GONE
        }
        bindAngleProfitLine(runner)
    }

    /**
     * Binds the basic information for the given runner.
     */
    fun bindBasicInfo(
        runner: Runner,
        trackType: TrackType,
        isWageringEnabled: Boolean,
        modifier: BetModifier?,
        showSilks: Boolean
    ) {
        // Refreshes the name and the checkbox state without calling setCheckboxVisibility or
        // toggleCheckboxPosition. It therefore relies on the group chosen and laid out by an
        // earlier bindCheckBoxes.
        bindBasicInfo(
            runner = runner,
            trackType = trackType,
            showSilks = showSilks
        )

        setCheckBoxesState(
            runner = runner,
            isWageringEnabled = isWageringEnabled,
            modifier = modifier
        )
    }

    /**
     * Binds the check boxes associated with current race.
     */
    fun bindCheckBoxes(runner: Runner, modifier: BetModifier?, isWageringEnabled: Boolean) {
        // Order matters here. Visibility comes first so that activeCheckboxes can find a group,
        // the layout is rebuilt only while wagering is enabled, and per-box state comes last.
        setCheckboxVisibility(modifier)
        if (isWageringEnabled) {
            toggleCheckboxPosition(runner.liveOdds.isScratched(), modifier)
        }

        setCheckBoxesState(
            runner = runner,
            isWageringEnabled = isWageringEnabled,
            modifier = modifier
        )
    }

    /**
     * Binds equipment medication for the BasicInfoBinding leading sub-container.
     */
    fun bindEquipmentMedication(runner: Runner) {
        // Four cases. Both fields blank gives empty text. Only equipment, such as "B" with blank
        // medication, uses equip_format. Only medication uses its own format. Both present use the
        // combined format, with medication first.
        basicInfoView.medicationText.text = when {
            runner.equipment.isBlank() && runner.formattedMedication.isBlank() -> ""
            runner.equipment.isBlank() -> {
                context.getString(R.string.trainer_quoted_format, runner.formattedMedication)
            }
            runner.formattedMedication.isBlank() -> {
                context.getString(R.string.equip_format, runner.equipment)
            }
            else -> {
                context.getString(
                    R.string.equip_and_medication_format,
                    runner.formattedMedication,
                    runner.equipment
                )
            }
        }
    }

    /**
     * Binds expert picks visibility and text within the IndicatorBinding group.
     */
    fun bindExpertPicks(showExpertPicks: Boolean, runner: Runner, programSection: ProgramSection) {
        updateExpertPicksVisibility(showExpertPicks, runner, programSection)

        if (showExpertPicks) {
            // A null rank counts as 0, and a rank of 0 or below leaves the text as it was.
            // updateExpertPicksVisibility hides the group in that case.
            val expertPickRank = runner.expertPickRank ?: 0
            if (expertPickRank > 0) {
                indicatorView.expertPicksText.text = itemView.context.getString(
                    R.string.pick_number,
                    " ${RunnersFormatUtil.ordinalSuffix(runner.expertPickRank)}"
                )
            }
        }
    }

    /**
     * Binds greyhound data in the BasicInfoBinding leading sub-container.
     */
    fun bindGreyhound(runner: Runner) {
        val empty = context.getString(R.string.empty)
        basicInfoView.jockeyTrainerText.text = context.getString(
            R.string.greyhounds_sire_dam,
            runner.sire.name.orDefault(empty),
            runner.dam.name.orDefault(empty)
        )
        basicInfoView.secondaryText.text = runner.whelpDate
            .orDefault(empty)
    }

    /**
     * Binds the AE/MTO indicator in the BasicInfoBinding group on the runner view.
     */
    fun bindIndicator(runner: Runner, trackType: TrackType, programSection: ProgramSection) {
        // With no badge resource for this track type, the label is empty, and
        // updateIndicatorVisibility then hides the indicator.
        val indicatorText = runner.trackBadgeRes(trackType)
            ?.let { context.getString(it) }
            ?: String.empty()

        updateIndicatorVisibility(programSection, indicatorText)
        basicInfoView.aeMtoIndicator.text = indicatorText
    }

    /**
     * Binds jockey, trainer, weight, overweight amount in the BasicInfoBinding leading
     * sub-container.
     */
    fun bindJockeyTrainer(runner: Runner) {
        // The error color is used to highlight a changed jockey and a corrected or changed weight.
        val captionColor = basicInfoView.jockeyTrainerText.context.resolveAttributeData(R.attr.colorError)
        // A weight or overweight amount of 0 means there is nothing to show, so it becomes an
        // empty string.
        val weight = if (runner.weight == 0) String.empty() else "${runner.weight}lbs"
        val overWeight = if (runner.overweightAmount == 0) String.empty() else "+${runner.overweightAmount}"
        // A jockey change shows the full name. Otherwise the initialed name is shown.
        val jockeyName = when {
            runner.isJockeyChange -> runner.jockey.fullName
            else -> runner.jockey.initialName
        }.trim()

        // For example, jockey "J Smith", weight 118, overweight 2 and isWeightChange give "J
        // Smith, 118lbs +2". With an overweight of 0 the result is "J Smith, 118lbs", and with a
        // weight of 0 it is just "J Smith".
        val emrText = when {
            jockeyName.isBlank() || runner.weight == 0 -> jockeyName
            runner.overweightAmount > 0 && runner.isWeightChange -> "$jockeyName, $weight $overWeight"
            else -> "$jockeyName, $weight"
        }

        val jockeyNameLength = jockeyName.length
        basicInfoView.jockeyTrainerText.text = emrText
        // Highlighting is attempted only when there is a jockey name. With a blank name the text
        // stays plain.
        if (jockeyNameLength > 0) {
            // If building or applying the spans throws, the exception is swallowed and the plain
            // emrText set above stays on screen.
            try {
                val ranges = mutableListOf<Pair<Int, Int>>()
                if (runner.isJockeyChange) {
                    // The range [0, name length) highlights the jockey name itself.
                    ranges.add(Pair(0, jockeyNameLength))

                    if (runner.isWeightCorrection || runner.isWeightChange) {
                        ranges.add(getWeightCorrectionIndices(jockeyNameLength, weight))
                    }
                    basicInfoView.jockeyTrainerText.text = emrText.applyRangeSpans(ranges, captionColor)
                } else if (runner.isWeightCorrection || runner.isWeightChange) {
                    ranges.add(getWeightCorrectionIndices(jockeyNameLength, weight))
                    basicInfoView.jockeyTrainerText.text = emrText.applyRangeSpans(ranges, captionColor)
                }
            } catch (e: Exception) {
                // error in ranges formation
            }
        }

        // set trainer
        basicInfoView.secondaryText.text = runner.trainer.initialName.trim()
    }

    /**
     * Binds the live, morning line and profit line odds of the runner.
     */
    fun bindOdds(
        runner: Runner,
        location: String?,
        trackType: TrackType,
        programSection: ProgramSection
    ) {
        // A scratched runner shows the scratched label in place of its live odds.
        view.titleText.text = when {
            runner.liveOdds.isScratched() -> context.getString(R.string.scratched)
            else -> runner.liveOdds.toString()
        }

        view.subtitleText.text = context.getString(R.string.runners_morning_odds_format, runner.morningLineOdds.toString())

        // A scratched runner keeps the profit-line label but fills it with the blank placeholder
        // instead of odds.
        view.captionText.text = when {
            runner.liveOdds.isScratched() -> context.getString(
                R.string.profit_line_odds,
                context.getString(R.string.blank)
            )
            else -> context.getString(R.string.profit_line_odds, runner.profitlineOdds.toString())
        }

        view.root.setScratched(runner.liveOdds.isScratched())
        view.root.setFavorite(runner.liveOddsFavorite)
        view.root.setProfitLineFavorable(runner.isValueBet())

        // Recomputed again later by showViewForProgramSection during bindAll, so the final caption
        // visibility comes from that later call.
        updateProfitLineVisibility(location, trackType, programSection)

        // Update checkbox enabled state when odds are scratched
        view.activeCheckboxes?.isEnabled = !runner.liveOdds.isScratched()

        // Runs in every section, not only ANGLES, so the angles profit-line text is always current
        // and the angles stub gets inflated.
        bindAngleProfitLine(runner)
    }

    /**
     * Binds the profit line odds to the angles profit line text view.
     */
    private fun bindAngleProfitLine(runner: Runner) {
        anglesView.anglesProfitLine.text = when {
            runner.liveOdds.isScratched() -> {
                context.getString(R.string.blank_odds)
            }
            else -> {
                runner.profitlineOdds.toString()
            }
        }
    }

    /**
     * Binds pace, pace rank, and run style for the RunnerStatsBinding sub-container.
     */
    fun bindPaceInfo(runner: Runner) {
        // Uses the same three slots as the class and speed views. The pace values are converted
        // with toInt before display.
        var value = runner.stats?.earlyPace?.toInt()
        var rank = runner.stats?.earlyPaceRank
        formatStats(
            currentRunner = runner,
            value = value,
            rank = rank,
            valueView = runnerStatsView.runnerStat1,
            rankView = runnerStatsView.runnerStatRank1
        )

        value = runner.stats?.midPace?.toInt()
        rank = runner.stats?.midPaceRank
        formatStats(
            currentRunner = runner,
            value = value,
            rank = rank,
            valueView = runnerStatsView.runnerStat2,
            rankView = runnerStatsView.runnerStatRank2
        )

        value = runner.stats?.latePace?.toInt()
        rank = runner.stats?.latePaceRank
        formatStats(
            currentRunner = runner,
            value = value,
            rank = rank,
            valueView = runnerStatsView.runnerStat3,
            rankView = runnerStatsView.runnerStatRank3
        )

        // Writes run style and speed points. runnerStat4Group is visible only in SPEED and PACE.
        formatRunStyleData(runner)
    }

    /**
     * Binds component specific to the program section group.
     */
    fun bindProgramSection(
        runner: Runner,
        programSection: ProgramSection,
        location: String?,
        trackType: TrackType,
        showPicks: Boolean
    ) {
        // The stat sections and ANGLES bind only their own block. BASIC, and any other section,
        // falls through to the full basic-info set below.
        when (programSection) {
            ProgramSection.SPEED -> bindSpeedInfo(runner)
            ProgramSection.CLASS -> bindClassInfo(runner)
            ProgramSection.PACE -> bindPaceInfo(runner)
            ProgramSection.ANGLES -> bindAnglesInfo(runner)
            else -> {
                bindEquipmentMedication(runner)
                bindIndicator(
                    runner = runner,
                    trackType = trackType,
                    programSection = programSection
                )
                bindGreyhound(runner)
                bindJockeyTrainer(runner)
                bindExpertPicks(
                    showExpertPicks = showPicks,
                    runner = runner,
                    programSection = programSection
                )
                bindStableIndicator(
                    runner = runner,
                    programSection = programSection
                )
            }
        }

        showViewForProgramSection(
            programSection = programSection,
            location = location,
            trackType = trackType,
            showExpertPicks = showPicks,
            runner = runner
        )
    }

    /**
     * Binds average speed, average distance, best speed with their ranks, run style,
     * and speed points for the RunnerStatsBinding sub-container.
     */
    fun bindSpeedInfo(runner: Runner) {
        // These stats are passed to formatStats without conversion, unlike the class and pace
        // values.
        var value = runner.stats?.averageSpeed
        var rank = runner.stats?.averageSpeedRank
        formatStats(
            currentRunner = runner,
            value = value,
            rank = rank,
            valueView = runnerStatsView.runnerStat1,
            rankView = runnerStatsView.runnerStatRank1
        )

        value = runner.stats?.averageDistance
        rank = runner.stats?.averageDistanceRank
        formatStats(
            currentRunner = runner,
            value = value,
            rank = rank,
            valueView = runnerStatsView.runnerStat2,
            rankView = runnerStatsView.runnerStatRank2
        )

        value = runner.stats?.bestSpeed
        rank = runner.stats?.bestSpeedRank
        formatStats(
            currentRunner = runner,
            value = value,
            rank = rank,
            valueView = runnerStatsView.runnerStat3,
            rankView = runnerStatsView.runnerStatRank3
        )

        formatRunStyleData(runner)
    }

    /**
     * Binds in-stable indicator visibility within the IndicatorBinding group.
     */
    fun bindStableIndicator(runner: Runner, programSection: ProgramSection) {
        updateInStableIndicatorVisibility(runner, programSection)
    }

    /**
     * Binds odds trends and update trending icon.
     */
    fun bindTrends(showTrends: Boolean, hideOddsTrendsLine: Boolean, runner: Runner) {
        // A scratched runner hides both the trend line and the trend icon.
        val isScratched = runner.liveOdds.isScratched()

        oddsTrendsView.trends.visibility = if (showTrends && !isScratched) View.VISIBLE else View.GONE

        view.iconImage.apply {
            // The icon shows only for a nonzero trend direction and is activated for 1 or more.
            // For example, -1 shows a deactivated icon and 0 hides it.
            visibility = if (showTrends && runner.getOddsTrendDirection() != 0 && !isScratched) {
                View.VISIBLE
            } else {
                View.GONE
            }
            isActivated = runner.getOddsTrendDirection() >= 1
        }

        // When trends are off, the trend values are left untouched, because their container was
        // hidden above.
        if (showTrends) {
            val trend = runner.oddsTrend
            // A missing trend or hideOddsTrendsLine clears the arrows and values through
            // hideOddsTrendsViews.
            if (trend != null && !hideOddsTrendsLine) {
                showOddsTrends(trend)
            } else {
                hideOddsTrendsViews()
            }
        }
    }

    /**
     * Registers a callback to be invoked when the state of a checkbox changes.
     */
    fun onCheckboxClicked(callback: (Int, Boolean) -> Unit) {
        // Registers on whichever group is visible at call time. If neither group is visible, no
        // listener is set, and a group made visible later does not have this listener.
        view.activeCheckboxes?.setOnCheckioBoxChangedListener { index, isChecked ->
            callback(index, isChecked)
        }
    }

    /**
     * Registers a callback to be invoked when you tap on the dalteria button.
     */
    fun onDalteriaClicked(callback: () -> Unit) {
        basicInfoView.dalteriaButton.setOnClickListener { callback() }
    }

    /**
     * Restores the enabled and checked state of each checkbox from the runner's
     * selected indexes.
     */
    fun setCheckBoxesState(runner: Runner, isWageringEnabled: Boolean, modifier: BetModifier?) {
        view.activeCheckboxes?.let {
            // The group shows only while wagering is enabled and the runner has a positive betting
            // interest.
            it.visibility = if (isWageringEnabled && runner.bettingInterest > 0) {
                View.VISIBLE
            } else {
                View.GONE
            }

            val ref = runner.selectedIndexes
            for (i in 0 until it.childCount) {
                // Under a key modifier, once box 0 is selected, every other box is disabled. For
                // example, with selectedIndexes {0, 2}, box 0 is enabled and checked, box 1 is
                // disabled, and box 2 is disabled and unchecked.
                val allow = !runner.liveOdds.isScratched() && (modifier !is BetModifier.KeyModifier ||
                        i == 0 || !ref.contains(0))
                // Checked only when allowed, so a box that becomes disabled is also cleared.
                val isChecked = allow && ref.contains(i)

                it.setCheckboxEnabled(i, allow)
                it.setCheckboxChecked(i, isChecked)
            }
        }
    }

    /**
     * Binds the run style and speed points to the [runnerStatsView] group.
     */
    private fun formatRunStyleData(runner: Runner) {
        // The run style is shown only when both checks pass. Because `and` evaluates both sides,
        // both runner methods are always called.
        val runStyle = runner.stats?.priorRunStyle
        val hasNonBlockedValue = runner.hasValidStats()
        val hasStatsData = runner.hasStatsData()
        val isScratched = runner.liveOdds.isScratched()
        runnerStatsView.runStyleStat.apply {
            setScratched(isScratched)
            text = if (hasNonBlockedValue and hasStatsData) {
                runStyle
            } else {
                "-"
            }
        }
        // Commas are stripped first, and a null or blank result shows "-".
        val speedPoints = runner.stats?.speedPoints.removeCommas()
        runnerStatsView.runnerStat4.apply {
            // Without stats data the slot is hidden, and its scratched flag and text stay as they
            // were.
            visibility = if (hasStatsData) View.VISIBLE else View.GONE

            if (hasStatsData) {
                setScratched(isScratched)
                text = if (speedPoints.isNullOrBlank()) {
                    "-"
                } else {
                    speedPoints
                }
            }
        }
    }

    /**
     * Shows either the inline or the block checkbox layout, based on the bet modifier.
     */
    private fun setCheckboxVisibility(modifier: BetModifier?) {
        // Exactly one of the two groups is visible afterwards, and activeCheckboxes depends on
        // that.
        val showInLineBinding = RunnersListState.showInLineCheckBoxes(modifier)
        view.checkboxOne.visibility = if (showInLineBinding) View.VISIBLE else View.GONE
        view.checkboxTwo.visibility = if (!showInLineBinding) View.VISIBLE else View.GONE
    }

    /**
     * Formats [value] into [valueView] and [rank] into [rankView].
     */
    private fun formatStats(
        currentRunner: Runner,
        value: Int?,
        rank: Int?,
        valueView: RunnerStatView,
        rankView: TextView
    ) {
        // A scratched runner shows the blank placeholder in both the value view and the rank view.
        valueView.apply {
            text = when {
                currentRunner.liveOdds.isScratched() -> context.getString(R.string.blank_odds)
                else -> value?.toString() ?: "-"
            }
            // Only ranks 1 to 3 mark the stat as a leader. A rank of 3 gives true, while 4 or null
            // give false.
            setStatsLeader(rank != null && rank in 1..3)
        }

        rankView.text = when {
            currentRunner.liveOdds.isScratched() -> {
                rankView.context.getString(R.string.blank_odds)
            }
            rank != null -> {
                // A rank that asOrdinal cannot format shows as empty text.
                MoneyUtils.asOrdinal(rank) ?: String.empty()
            }
            else -> {
                String.empty()
            }
        }
    }

    /**
     * Maps the non-empty [comments] to a single [CharSequence], each decorated with
     * [decorator] in [decoratorColor].
     */
    private fun getCommentsSpan(comments: List<String>, @ColorInt decoratorColor: Int, decorator: String): CharSequence {
        // Decorated comments are appended with no extra separator, so any spacing between them
        // comes from withDecorator.
        return SpannableStringBuilder().apply {
            comments.forEach { comment ->
                if (comment.isNotEmpty()) {
                    append(comment.withDecorator(decoratorColor, decorator))
                }
            }
        }
    }

    /**
     * Returns the tint of a trend arrow, depending on whether [change] is negative.
     */
    private fun getImageTintList(change: Float): ColorStateList {
        // A change of exactly 0 counts as non-negative and gets the primary tint. Only a negative
        // change gets the error tint.
        return when {
            change >= 0.0f -> {
                ColorStateList.valueOf(
                    context.resolveAttributeData(R.attr.colorPrimary)
                )
            }
            else -> {
                ColorStateList.valueOf(
                    context.resolveAttributeData(R.attr.colorError)
                )
            }
        }
    }

    /**
     * Adds 2 for the ", " between the name and the weight. For example, "J Smith" (7 characters)
     * and "118lbs" (6 characters) give the range (9, 15), which covers "118lbs" in "J Smith,
     * 118lbs".
     */
    private fun getWeightCorrectionIndices(jockeyNameLength: Int, weight: String): Pair<Int, Int> {
        val emrValueIndex = 2 + jockeyNameLength
        val endIndex = emrValueIndex + weight.length
        return Pair(emrValueIndex, endIndex)
    }

    private fun hideOddsTrendsViews() {
        // The current slot shows the default trend time instead of odds. Its visibility is not
        // changed here.
        oddsTrendsView.oddsTrendsValue4.text = context.getString(R.string.default_trend_time)
        oddsTrendsView.oddsTrendsValue1.visibility = View.GONE
        oddsTrendsView.oddsTrendsValue2.visibility = View.GONE
        oddsTrendsView.oddsTrendsValue3.visibility = View.GONE

        oddsTrendsView.oddsTrendsArrow1.visibility = View.GONE
        oddsTrendsView.oddsTrendsArrow2.visibility = View.GONE
        oddsTrendsView.oddsTrendsArrow3.visibility = View.GONE
    }

    /**
     * If [negativeSpan] contains any comments, binds the comments to the view, otherwise
     * hides the view.
     */
    private fun setupNegativeComments(negativeSpan: CharSequence) {
        // The negative comments go into footerText, with valueText shown or hidden together with
        // it.
        if (negativeSpan.isNotEmpty()) {
            commentsView.footerText.text = negativeSpan
            commentsView.valueText.visibility = View.VISIBLE
            commentsView.footerText.visibility = View.VISIBLE
        } else {
            commentsView.valueText.visibility = View.GONE
            commentsView.footerText.visibility = View.GONE
        }
    }

    private fun setupOddsTrendsArrows(
        current: String?,
        previous: String?,
        older: String?,
        oldest: String?,
        currentChange: Float,
        previousChange: Float,
        olderChange: Float
    ) {

        oddsTrendsView.oddsTrendsArrow1.apply {
            // Each arrow sits between two adjacent odds values and shows only when both are
            // present. Arrow 1 sits between oldest and older, arrow 2 between older and previous,
            // and arrow 3 between previous and current.
            visibility = if (older.isNullOrBlank() || oldest.isNullOrBlank()) {
                View.GONE
            } else {
                View.VISIBLE
            }
            imageTintList = getImageTintList(olderChange)
        }

        oddsTrendsView.oddsTrendsArrow2.apply {
            visibility = if (older.isNullOrBlank() || previous.isNullOrBlank()) {
                View.GONE
            } else {
                View.VISIBLE
            }
            imageTintList = getImageTintList(previousChange)
        }

        oddsTrendsView.oddsTrendsArrow3.apply {
            visibility = if (previous.isNullOrBlank() || current.isNullOrBlank()) {
                View.GONE
            } else {
                View.VISIBLE
            }
            imageTintList = getImageTintList(currentChange)
        }
    }

    private fun setupOddsViewsVisibility(programSection: ProgramSection, location: String?, trackType: TrackType) {
        view.titleText.visibility = View.VISIBLE
        // In ANGLES the caption is hidden. updateProfitLineVisibility skips that section, so GONE
        // stays in place.
        view.captionText.visibility = if (programSection == ProgramSection.ANGLES) {
            View.GONE
        } else {
            View.VISIBLE
        }
        updateProfitLineVisibility(location, trackType, programSection)
    }

    /**
     * If [positiveSpan] contains any comments, binds the comments to the view, otherwise
     * hides the view.
     */
    private fun setupPositiveComments(positiveSpan: CharSequence) {
        // The positive comments go into subtitleText, with titleText shown or hidden together with
        // it.
        if (positiveSpan.isNotEmpty()) {
            commentsView.subtitleText.text = positiveSpan
            commentsView.titleText.visibility = View.VISIBLE
            commentsView.subtitleText.visibility = View.VISIBLE
        } else {
            commentsView.titleText.visibility = View.GONE
            commentsView.subtitleText.visibility = View.GONE
        }
    }

    /**
     * Shows the saddle cloth next to the runner's name instead of the silks view.
     */
    private fun setupSaddleCloth(runner: Runner, trackType: TrackType) {
        // The saddle cloth replaces the silk group, and setupSilksView does the reverse.
        saddleClothView.detailsGroup.visibility = View.VISIBLE
        silkView.silkViewGroup.visibility = View.GONE

        SaddleClothFormatter.format(
            runner,
            trackType,
            saddleClothView.container,
            saddleClothView.subtitleText,
            saddleClothView.titleText
        )
    }

    /**
     * Setup the silks view and image source, loaded with a placeholder as the
     * request is submitted.
     */
    private fun setupSilksView(runner: Runner, trackType: TrackType) {
        // The silk label uses the post position, while the program number is formatted separately
        // below.
        silkView.silkNumberText.text = context.getString(R.string.runners_program_number_format, runner.postPosition.toString())
        silkView.silkViewGroup.visibility = View.VISIBLE
        with(silkView.silkViewImage) {
            // Coil shows the fallback drawable when the URL is null, the placeholder while
            // loading, and the same drawable on error.
            val silkUrl = runner.getSilkUrl()
            with(Coil.imageLoader(context)) {
                val request = ImageRequest.Builder(context)
                    .data(silkUrl)
                    .target(silkView.silkViewImage)
                    .apply {
                        // Sends the same user-agent string that the network layer builds for its
                        // API calls.
                        headers(Headers.headersOf("user-agent", VolleyCdiApi.buildUserAgent()))

                        crossfade(true)
                        placeholder(R.drawable.ti_horse_running_thoroughbred)
                        error(R.drawable.ti_horse_running_thoroughbred)
                        fallback(R.drawable.ti_horse_running_thoroughbred)
                    }
                    .build()
                // Loading is asynchronous, so the image lands in the view after this method
                // returns.
                enqueue(request)
            }
        }
        saddleClothView.detailsGroup.visibility = View.GONE

        // bind the program number
        val saddleClothNumber = runner.programNumber
        val bettingInterest = runner.bettingInterest
        // Formats the program number together with the betting interest and track type into the
        // silk's program-number view.
        SaddleClothFormatter.formatProgramNumber(
            saddleClothNumber,
            bettingInterest,
            trackType,
            silkView.silkViewProgramNumber
        )
    }

    /**
     * Lets a tap on the basic info group toggle the only checkbox when [raceStatus] is set.
     */
    private fun setupViewOnClickListeners(raceStatus: Boolean) {
        // Replaces the previous listener on every bind and looks up the active group at tap time,
        // not at bind time.
        basicInfoView.root.setOnClickListener {
            view.activeCheckboxes?.let {
                // A tap toggles only a row with a single checkbox, and only while raceStatus is
                // set.
                if (it.childCount == 1 && raceStatus) {
                    it.toggleCheckbox(0)
                }
            }
        }
    }

    /**
     * Displays the odds trend group and calls [setupOddsTrendsArrows] to setup the trend
     * arrow colors.
     *
     * @param oddsTrends The struct containing each of the last four odds, along with the calculated
     * change from the previous entry.
     */
    private fun showOddsTrends(oddsTrends: OddsTrend?) {
        // oldest odds views
        val oldestOdds = oddsTrends?.oldest
        oddsTrendsView.oddsTrendsValue1.apply {
            // Each value hides when blank. For example, with only previous and current present,
            // only values 3 and 4 show, and setupOddsTrendsArrows shows only arrow 3.
            visibility = if (oldestOdds.isNullOrBlank()) {
                View.GONE
            } else {
                View.VISIBLE
            }
            text = oldestOdds
        }

        // older odds views
        val olderOdds = oddsTrends?.older
        // A missing change defaults to 0.0f, which getImageTintList tints as non-negative.
        val olderChange = oddsTrends?.olderChange ?: 0.0f
        oddsTrendsView.oddsTrendsValue2.apply {
            visibility = if (olderOdds.isNullOrBlank()) {
                View.GONE
            } else {
                View.VISIBLE
            }
            text = olderOdds
        }

        // previous odds views
        val previousOdds = oddsTrends?.previous
        val previousChange = oddsTrends?.previousChange ?: 0.0f
        oddsTrendsView.oddsTrendsValue3.apply {
            visibility = if (previousOdds.isNullOrBlank()) {
                View.GONE
            } else {
                View.VISIBLE
            }
            text = previousOdds
        }

        // current odds views
        val currentOdds = oddsTrends?.current
        val currentChange = oddsTrends?.currentChange ?: 0.0f
        oddsTrendsView.oddsTrendsValue4.apply {
            visibility = if (currentOdds.isNullOrBlank()) {
                View.GONE
            } else {
                View.VISIBLE
            }
            text = currentOdds
        }

        setupOddsTrendsArrows(currentOdds, previousOdds, olderOdds, oldestOdds, currentChange, previousChange, olderChange)
    }

    /**
     * Shows views for the respective program section group.
     */
    private fun showViewForProgramSection(
        programSection: ProgramSection,
        location: String?,
        trackType: TrackType,
        showExpertPicks: Boolean,
        runner: Runner
    ) {
        with(view) {
            // Stats rows exist only in SPEED, CLASS and PACE. The visibility goes on the inflated
            // stats, as a stub set GONE still inflates them shown on the access below.
            runnerStatsView.root.visibility = when (programSection) {
                ProgramSection.SPEED,
                ProgramSection.CLASS,
                ProgramSection.PACE -> View.VISIBLE
                else -> View.GONE
            }

            // BASIC and ANGLES each show only their own group here, and any other section hides
            // both.
            basicInfoView.basicInfoGroup.visibility = if (programSection == ProgramSection.BASIC) View.VISIBLE else View.GONE
            anglesView.runnerAngles.visibility = if (programSection == ProgramSection.ANGLES) View.VISIBLE else View.GONE

            runnerStatsView.runnerStat4Group.visibility = when (programSection) {
                ProgramSection.SPEED,
                ProgramSection.PACE -> {
                    View.VISIBLE
                }
                else -> {
                    View.GONE
                }
            }

            // group visibility states
            updateIndicatorVisibility(programSection, basicInfoView.aeMtoIndicator.text.toString())
            // Expert picks are updated before the in-stable indicator, so the second call sees the
            // fresh picks visibility and leaves indicatorLayout reflecting both.
            setupOddsViewsVisibility(programSection, location, trackType)
            updateExpertPicksVisibility(showExpertPicks, runner, programSection)
            updateInStableIndicatorVisibility(runner, programSection)
        }
    }

    /**
     * Lays out the active checkboxes for the bet modifier, disabling them when the runner
     * is scratched.
     */
    private fun toggleCheckboxPosition(isScratched: Boolean, modifier: BetModifier?) {
        // Called on a possibly null modifier. The column count comes from the displayColumnCount
        // extension.
        val displayColumnCount = modifier.displayColumnCount()
        view.activeCheckboxes?.apply {
            // Boxes are disabled for a scratched runner, and the position layout applies to key
            // and key-box modifiers only.
            setupCheckboxes(
                displayColumnCount = displayColumnCount,
                isEnabled = !isScratched,
                isPosition = modifier is BetModifier.KeyModifier ||
                        modifier is BetModifier.KeyBoxModifier
            )
        }
    }

    /**
     * Updates the visibility of the expert picks view group.
     */
    private fun updateExpertPicksVisibility(showExpertPicks: Boolean, runner: Runner, programSection: ProgramSection) {

        fun isVisible(): Boolean {
            return when {
                // Visible only in BASIC, with a positive pick rank and picks enabled. A null rank
                // counts as 0.
                programSection != ProgramSection.BASIC -> false
                (runner.expertPickRank ?: 0) <= 0 -> false
                !showExpertPicks -> false
                else -> true
            }
        }

        indicatorView.expertPicksGroup.apply {
            visibility = if (isVisible()) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        indicatorView.indicatorLayout.apply {
            // Reads the in-stable indicator's current visibility, which may still come from an
            // earlier bind until updateInStableIndicatorVisibility runs.
            visibility = if (indicatorView.inStableIndicator.visibility == View.VISIBLE ||
                isVisible()
            ) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    /**
     * Updates the visibility of the in-stable indicator.
     */
    private fun updateInStableIndicatorVisibility(runner: Runner, programSection: ProgramSection) {
        fun isVisible(): Boolean {
            return when {
                // Visible only in BASIC, and then only when the runner is a favorite.
                programSection != ProgramSection.BASIC -> false
                else -> runner.isFavorite
            }
        }

        indicatorView.inStableIndicator.apply {
            visibility = if (isVisible()) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        indicatorView.indicatorLayout.apply {
            visibility = if (isVisible() || indicatorView.expertPicksGroup.visibility == View.VISIBLE) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    /**
     * Shows the AE/MTO indicator only in the basic section and when [indicatorLabel]
     * is not blank.
     */
    private fun updateIndicatorVisibility(programSection: ProgramSection, indicatorLabel: String) {
        basicInfoView.aeMtoIndicator.apply {
            // The label is read from the view's text in showViewForProgramSection. Outside BASIC,
            // a stale label is hidden anyway.
            visibility = if (programSection == ProgramSection.BASIC && indicatorLabel.isNotBlank()) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    /**
     * Determines the visibility of the profit line odds based on the program section the user
     * is viewing.
     */
    private fun updateProfitLineVisibility(location: String?, trackType: TrackType, programSection: ProgramSection) {
        if (programSection != ProgramSection.ANGLES) {
            view.captionText.apply {
                // Needs the exact location "USA", a thoroughbred track and the enabled toggle. A
                // null location fails the test. INVISIBLE keeps the caption's space in the layout.
                visibility = if (location == "USA" &&
                    trackType == TrackType.Thoroughbred &&
                    FeatureToggles.SHOW_PROFITLINE_ODDS.enabled
                ) {
                    View.VISIBLE
                } else {
                    View.INVISIBLE
                }
            }
        }
    }
}

/**
 * checkboxOne wins if both groups are visible, and the result is null when neither is visible. In
 * that case every caller using ?. does nothing.
 */
val RunnerFormBinding.activeCheckboxes: CheckioBoxViewGroup? get() {
    return when {
        checkboxOne.visibility == View.VISIBLE -> {
            checkboxOne
        }
        checkboxTwo.visibility == View.VISIBLE -> {
            checkboxTwo
        }
        else -> {
            null
        }
    }
}
