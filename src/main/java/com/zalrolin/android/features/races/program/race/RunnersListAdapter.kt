/*
 * Displays a race's runners in a RecyclerView, rebinding only the parts of each row that a change
 * touches. Each display setter stores its value, updates the differ when the diff depends on it,
 * and sends a payload over every row. onBindViewHolder either binds the whole row or routes each
 * payload through handleChangeType to one bind method on the holder. submitRunners pushes the
 * current program section into the differ before diffing, and reports a sort change once the new
 * list is committed.
 */
package com.zalrolin.android.features.races.program.race

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.torrolia.Runner
import runners.getRunnersByRace
import app.ui.binding.RunnerFormBinding
import com.zalrolin.android.data.enums.ProgramSection
import com.zalrolin.android.data.enums.SortOrder
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.models.races.wagering.BetModifier
import handlers.RaceClickHandler

/**
 * The differ is built from trackType by default, and the click callbacks default to no-ops.
 */
class RunnersListAdapter(
    private val trackType: TrackType,
    private val listDiffer: RunnersListDiffer = RunnersListDiffer(trackType),
    private val onRunnerClicked: (Runner) -> Unit = { _ -> },
    private val onRunnerSelectionToggled: RaceClickHandler<Runner, Boolean, Int, List<String>, Unit> = {_, _, _, _ ->}
) : ListAdapter<Runner, RunnerViewHolder>(listDiffer) {

    init {
        // Stable ids come from getItemId, so each runnerId must be unique within the list.
        setHasStableIds(true)
    }

    // Payload tags used by handleChangeType, where each value selects one holder bind method.
    enum class RunnersListChangeType {
        BASIC_INFO,
        ODDS,
        MED_EQUIPMENT,
        AE_MTO_INDICATOR,
        JOCKEY_TRAINER,
        GREYHOUND,
        SPEED_INFO,
        CLASS_INFO,
        PACE_INFO,
        ANGLES_INFO,
        SECTION_VIEW,
        SELECTED_RUNNERS,
        TRENDS,
        COMMENTS,
        EXPERT_PICKS,
        STABLE_INDICATOR
    }

    // A change here triggers a payload-less full rebind, because the flag feeds bindAll, the
    // checkboxes and the click guard.
    var isWageringEnabled: Boolean = true
        set(value) {
            if (value != field) {
                field = value
                notifyDataSetChanged()
            }
        }
    var showSilks: Boolean = false
        set(value) {
            if (value != field) {
                field = value
                // Only the basic-info section is rebound, because silks are drawn there alongside
                // the basic runner details.
                notifyItemRangeChanged(0, itemCount, RunnersListChangeType.BASIC_INFO)
            }
        }
    var hideOddsTrendsLine: Boolean = false
        set(value) {
            if (field != value) {
                field = value
                notifyItemRangeChanged(0, itemCount, RunnersListChangeType.TRENDS)
            }
        }
    // The differ is updated before the rows are notified, so later diffs also account for trends.
    var showTrends: Boolean = false
        set(value) {
            if (field != value) {
                field = value
                listDiffer.setShowTrends(value)

                notifyItemRangeChanged(0, itemCount, RunnersListChangeType.TRENDS)
            }
        }
    var showComments: Boolean = false
        set(value) {
            if (field != value) {
                field = value
                listDiffer.setShowComments(value)

                notifyItemRangeChanged(0, itemCount, RunnersListChangeType.COMMENTS)
            }
        }
    var showPicks: Boolean = false
        set(value) {
            if (value != field) {
                field = value
                notifyItemRangeChanged(0, itemCount, RunnersListChangeType.EXPERT_PICKS)
            }
        }

    // The location is used only by the odds and section bindings, so the ODDS payload is enough
    // here.
    var trackLocation: String? = null
        set(value) {
            if (field != value) {
                field = value
                notifyItemRangeChanged(0, itemCount, RunnersListChangeType.ODDS)
            }
        }
    // The modifier itself is the payload, which handleChangeType sends to bindCheckBoxes. When the
    // value is set to null, RecyclerView gets no payload and does a full bindAll.
    var wagerModifier: BetModifier? = null
        set(value) {
            if (value != field) {
                field = value
                notifyItemRangeChanged(0, itemCount, value)
            }
        }
    // The differ gets the new section before the rows are notified, and the SECTION_VIEW payload
    // then rebinds each row's section view.
    var programSection: ProgramSection = ProgramSection.BASIC
        set(value) {
            if (field != value) {
                field = value
                listDiffer.setProgramSection(value)
                notifyItemRangeChanged(0, itemCount, RunnersListChangeType.SECTION_VIEW)
            }
        }

    // The last sort committed by submitRunners. Both start as null, so the first submission always
    // counts as a sort change.
    private var sortColumn: RunnerListColumns? = null
    private var sortOrder: SortOrder? = null

    // The id comes from the runner at this position in the current list.
    override fun getItemId(position: Int): Long =
        getItem(position).runnerId

    fun submitRunners(list: List<Runner>?, sortColumn: RunnerListColumns, sortOrder: SortOrder, onSortChanged: () -> Unit) {
        // The section is set again before every diff, so the differ compares rows for the section
        // now shown.
        listDiffer.setProgramSection(programSection)

        val previousList = currentList
        // The callback runs after the list is committed. It fires onSortChanged only when the list
        // object differs by equals from the one shown before and the column or order changed. For
        // example, if the list was sorted by column A ascending and is now sorted by A descending,
        // the sort counts as changed.
        submitList(list) {
            if (list != previousList) {
                if (sortColumn != this.sortColumn || sortOrder != this.sortOrder) {
                    onSortChanged()
                    this.sortColumn = sortColumn
                    this.sortOrder = sortOrder
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RunnerViewHolder {
        val binding = RunnerFormBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return RunnerViewHolder(binding)
    }

    // A full bind is a payload bind with an empty payload list.
    override fun onBindViewHolder(holder: RunnerViewHolder, position: Int) {
        onBindViewHolder(holder, position, mutableListOf())
    }

    override fun onBindViewHolder(holder: RunnerViewHolder, position: Int, payloads: MutableList<Any>) {
        val runner = getItem(position)

        // An empty payload list means a full rebind with every current display setting.
        if (payloads.isEmpty()) {
            holder.bindAll(
                runner = runner,
                trackType = trackType,
                location = trackLocation,
                programSection = programSection,
                raceStatus = isWageringEnabled,
                modifier = wagerModifier,
                showTrends = showTrends,
                hideOddsTrendsLine = hideOddsTrendsLine,
                showComments = showComments,
                showSilks = showSilks,
                showPicks = showPicks
            )
        } else {
            // A payload can be a List of tags or a single tag, and each tag is handled in order.
            payloads.forEach { payload ->
                if (payload is List<*>) {
                    payload.forEach { changeType -> handleChangeType(holder, runner, changeType) }
                } else {
                    handleChangeType(holder, runner, payload)
                }
            }
        }

        // The listeners are re-registered on every bind, including partial ones, so they capture
        // this position's runner. The wagering flag is read at click time, so a click does nothing
        // while wagering is disabled.
        holder.onCheckboxClicked { type, checked ->
            if (isWageringEnabled) {
                // The whole current list goes to getRunnersByRace together with the clicked
                // runner, and the result is passed to the selection callback.
                val races = currentList.getRunnersByRace(runner)
                onRunnerSelectionToggled(runner, checked, type, races)
            }
        }
        holder.onDalteriaClicked { onRunnerClicked(runner) }
    }

    private fun handleChangeType(holder: RunnerViewHolder,
                                 runner: Runner,
                                 changeType: Any?) {
        // The when has no else branch, so a payload that matches no case is ignored.
        when {
            // Null, BetModifier and Int payloads all rebind only the checkboxes, using the current
            // modifier and wagering flag.
            changeType == null || changeType is BetModifier || changeType is Int ->
                holder.bindCheckBoxes(runner, wagerModifier, isWageringEnabled)

            changeType == RunnersListChangeType.BASIC_INFO ->
                holder.bindBasicInfo(
                    runner = runner,
                    showSilks = showSilks,
                    trackType = trackType,
                    isWageringEnabled = isWageringEnabled,
                    modifier = wagerModifier
                )
            changeType == RunnersListChangeType.SPEED_INFO ->
                holder.bindSpeedInfo(runner)

            changeType == RunnersListChangeType.CLASS_INFO ->
                holder.bindClassInfo(runner)

            changeType == RunnersListChangeType.PACE_INFO ->
                holder.bindPaceInfo(runner)

            changeType == RunnersListChangeType.ANGLES_INFO ->
                holder.bindAnglesInfo(runner)

            // Odds binding uses the current location, track type and section.
            changeType == RunnersListChangeType.ODDS ->
                holder.bindOdds(runner = runner,
                    location = trackLocation,
                    trackType = trackType,
                    programSection = programSection)

            changeType == RunnersListChangeType.MED_EQUIPMENT ->
                holder.bindEquipmentMedication(runner)

            changeType == RunnersListChangeType.AE_MTO_INDICATOR ->
                holder.bindIndicator(runner, trackType, programSection)

            changeType == RunnersListChangeType.JOCKEY_TRAINER ->
                holder.bindJockeyTrainer(runner)

            changeType == RunnersListChangeType.GREYHOUND ->
                holder.bindGreyhound(runner)

            changeType == RunnersListChangeType.STABLE_INDICATOR ->
                holder.bindStableIndicator(runner, programSection)

            // The section rebind also needs the location and the picks flag, because the section
            // view shows them.
            changeType == RunnersListChangeType.SECTION_VIEW ->
                holder.bindProgramSection(runner = runner,
                    programSection = programSection,
                    location = trackLocation,
                    trackType = trackType,
                    showPicks = showPicks)

            // Both trend flags are read at bind time, so whichever setter fired, the latest pair
            // of values is shown.
            changeType == RunnersListChangeType.TRENDS ->
                holder.bindTrends(showTrends = showTrends,
                    hideOddsTrendsLine = hideOddsTrendsLine,
                    runner = runner)

            changeType == RunnersListChangeType.COMMENTS ->
                holder.bindComments(showComments = showComments, runner = runner)

            changeType == RunnersListChangeType.EXPERT_PICKS ->
                holder.bindExpertPicks(showPicks, runner, programSection)

            // Unlike the null, modifier and Int case, this payload goes to setCheckBoxesState
            // rather than bindCheckBoxes.
            changeType == RunnersListChangeType.SELECTED_RUNNERS ->
                holder.setCheckBoxesState(runner,
                    isWageringEnabled, wagerModifier)
        }
    }
}
