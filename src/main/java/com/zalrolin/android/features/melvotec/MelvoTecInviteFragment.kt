/*
 * Hosts the invite screen in Compose and turns its callbacks and view model flows into navigation
 * and analytics events. ScreenContent hands the screen the view model, the chat helper and a
 * ShareSheetState whose OK and close actions return to today's races, while its program action
 * goes through the view model. onViewCreated then watches the view model: a transaction state
 * flagged navigateToProgram opens the race program, and a true success value returns to today's
 * races. Link taps log an event chosen by link kind and open the web view with that link.
 */
package com.zalrolin.android.features.melvotec

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.findNavController
import app.analytics.AnalyticsEvent
import app.melvotec.ShareSheetState
import com.zalrolin.android.R
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.features.races.program.ProgramFragmentArgs
import com.zalrolin.android.ui.melvotec.MelvoTecInviteScreen
import com.zalrolin.android.ui.melvotec.MelvoTecInviteViewModel
import com.zalrolin.android.ui.common.state.ProgramActionState
import com.zalrolin.android.ui.evtavio.WagerActions
import com.zalrolin.android.utilities.empty
import com.zalrolin.android.utilities.navigateToRaces
import com.zalrolin.android.utilities.zendesk.ZenDeskChat
import dagger.hilt.android.AndroidEntryPoint
import ui.theme.affiliate.AffiliateTheme
import java.util.Locale
import javax.inject.Inject

@AndroidEntryPoint
class MelvoTecInviteFragment : Hilt_MelvoTecInviteFragment() {

    private val viewModel: MelvoTecInviteViewModel by viewModels()
    @Inject
    lateinit var zenDeskChat: ZenDeskChat

    /**
     * Builds program arguments from the action state and fills gaps: a null brisCode becomes
     * String.empty(), a null trackType becomes Thoroughbred and a null raceNumber becomes 1.
     * brisCode is lowercased with Locale.ROOT, so "ABC" becomes "abc" whatever the device locale.
     */
    private fun navigateToProgram(state: ProgramActionState) {
        eventManager.logEvent(AnalyticsEvent.MelvotecViewRaceProgram())
        val bundle = ProgramFragmentArgs(
            trackId = state.brisCode?.lowercase(Locale.ROOT) ?: String.empty(),
            trackType = state.trackType ?: TrackType.Thoroughbred,
            raceId = state.raceNumber ?: 1,
            trackName = state.trackName ?: String.empty(),
            quickbetdata = state.quickBet,
        ).toBundle()
        // Reset the back stack to today's races before opening the program
        navigateToTodaysRaces()
        findNavController().navigate(R.id.programFragment, bundle)
    }

    internal fun navigateToTodaysRaces() {
        findNavController().navigateToRaces()
    }

    /**
     * Participant and captain variants of a link log the same event, but the exact linkAction
     * still goes to the web view. The when is used as an expression with no else, so a new
     * LinkAction value will not compile until it gets a branch here.
     */
    internal fun onLinkClick(linkAction: LinkAction) {
        eventManager.logEvent(
            when (linkAction) {
                LinkAction.WhatIsMelvoTecParticipant,
                LinkAction.WhatIsMelvoTecCaptain,
                -> AnalyticsEvent.MelvotecWhatIsMelvotec()

                LinkAction.RulesMelvoTecParticipant,
                LinkAction.RulesMelvoTecCaptain,
                -> AnalyticsEvent.MelvotecRulesConditions()
            },
        )

        findNavController().navigate(
            MelvoTecInviteFragmentDirections.actionMelvoTecInviteFragmentToMelvoTecWebViewFragment(
                linkAction,
            ),
        )
    }

    @Composable
    override fun ScreenContent() {
        // The program action does not navigate directly; it goes to the view model, and navigation
        // happens only when transactionStateFlow later reports navigateToProgram.
        val callbacks = ShareSheetState(
            onOkClicked = ::navigateToTodaysRaces,
            onViewRaceProgramClick = { viewModel.onActionClick(WagerActions.PROGRAM) },
            onShareBetClicked = viewModel::onShareBetClicked,
            onShareSheetClosed = viewModel::onShareSheetClosed,
        )
        AffiliateTheme {
            MelvoTecInviteScreen(
                viewModel = viewModel,
                zenDeskChat = zenDeskChat,
                onClose = ::navigateToTodaysRaces,
                onActionClicked = ::onLinkClick,
                shareSheetState = callbacks,
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // LiveData observed with viewLifecycleOwner delivers only while the view is started and
        // drops the observer when the view is destroyed, so navigation never runs against a
        // destroyed view.
        viewModel.transactionStateFlow.asLiveData().observe(viewLifecycleOwner) { state ->
            if (state.navigateToProgram) {
                navigateToProgram(state)
            }
        }

        // A false value is ignored; only true leaves this screen for today's races.
        viewModel.successFlow.asLiveData().observe(viewLifecycleOwner) { shouldNavigate ->
            if (shouldNavigate) {
                navigateToTodaysRaces()
            }
        }
    }
}
