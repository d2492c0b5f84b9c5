/*
 * Hosts the account history Compose screen and turns the view model's state flows into Android
 * side effects: a date picker dialog, navigation to a program or race results, a video dialog and
 * recovery actions for wager errors. ScreenContent hands the screen the view model, the host
 * activity's review and location providers, the nav controller and the wager error callback.
 * onViewCreated first dismisses any leftover picker, then observes four flows on the view
 * lifecycle, and each observer acts only when its state's flag is set. The dialogs report back
 * through listeners that call the view model, which updates the state those observers read.
 */
package com.zalrolin.android.features.account.accountHistory

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import com.zalrolin.android.R
import com.zalrolin.android.components.dialogs.DatePickerFragment
import com.zalrolin.android.data.enums.FundingActions
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.enums.WagerErrors
import com.zalrolin.android.features.InAppReviewProvider
import com.zalrolin.android.features.LocationProvider
import com.zalrolin.android.features.raceresults.RaceResultsFragmentArgs
import com.zalrolin.android.features.races.program.ProgramFragmentArgs
import com.zalrolin.android.features.video.VideoDialogData
import com.zalrolin.android.features.video.VideoDialogFragment
import com.zalrolin.android.ui.account.accounthistory.AccountHistoryScreen
import com.zalrolin.android.ui.account.accounthistory.AccountHistoryViewModel
import com.zalrolin.android.ui.common.state.DatePickerEvent
import com.zalrolin.android.ui.common.state.ProgramActionState
import com.zalrolin.android.utilities.MoneyUtils
import com.zalrolin.android.utilities.navigateToFundingMethodList
import com.zalrolin.android.utilities.navigateToProgram
import dagger.hilt.android.AndroidEntryPoint
import ui.theme.affiliate.AffiliateTheme

@AndroidEntryPoint
class AccountHistoryFragment: Hilt_AccountHistoryFragment() {
    private val viewModel: AccountHistoryViewModel by viewModels()

    override val screenName: String = "Account History Screen"
    /**
     * The getter runs on every access and is not cached, so it always casts the current activity;
     * if there is no activity or the host does not implement the interface, the cast yields null
     * and the access throws.
     */
    private val inAppReviewProvider: InAppReviewProvider
        get() = activity as? InAppReviewProvider
            ?: throw IllegalStateException("Activities showing AccountHistoryFragment must implement the InAppReviewProvider interface")
    private val locationProvider: LocationProvider
        get() = activity as? LocationProvider
            ?: throw IllegalStateException("Activities showing AccountHistoryFragment must implement the LocationProvider interface")

    @Composable
    override fun ScreenContent() {
        AffiliateTheme {
            AccountHistoryScreen(
                viewModel = viewModel,
                inAppReviewProvider = inAppReviewProvider,
                locationProvider = locationProvider,
                navController = findNavController(),
                onWagerErrorDismiss = ::onWagerErrorActionButtonClicked
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Dismiss a date picker left over from a previous view
        var fragment = childFragmentManager.findFragmentByTag(DatePickerFragment.tagName)
        if (fragment is DatePickerFragment) {
            fragment.dismiss()
        }
        // The picker is opened from the date picker state rather than by a direct call, so every
        // emission with shouldShow set opens another picker until hideDatePicker clears it.
        viewModel.datePickerFlow.asLiveData().observe(viewLifecycleOwner) {
            if (it.shouldShow) {
                openDatePicker()
            }
        }

        // Navigation runs on every emission whose flag is true, and the same applies to the race
        // results observer below.
        viewModel.copyWagerSheetFlow.asLiveData().observe(viewLifecycleOwner) { state ->
            if (state.navigateToProgram) navigateToProgram(state)
        }
        viewModel.transactionSheetFlow.asLiveData().observe(viewLifecycleOwner) { state ->
            if (state.navigateToRaceResults) navigateToRaceResults(state)
        }

        viewModel.videoActionFlow.asLiveData().observe(viewLifecycleOwner) { state ->
            if (state.launchVideo) {
                state.videoData?.let { videoData ->
                    openVideo(videoData)
                }
            }
        }
    }

    /**
     * Missing fields fall back to defaults: no bris code becomes an empty string, no track type
     * becomes Thoroughbred and no race number becomes 1. A bris code of "ABC" is passed as "abc".
     */
    private fun navigateToProgram(state: ProgramActionState) {
        findNavController().navigateToProgram(
            ProgramFragmentArgs(
                state.brisCode.orEmpty().lowercase(),
                state.trackType ?: TrackType.Thoroughbred,
                state.raceNumber ?: 1,
                trackName = state.trackName.orEmpty(),
                quickbetdata = state.quickBet
            )
        )
    }

    /**
     * Uses the same fallbacks as navigateToProgram, and a missing race date becomes an empty
     * string.
     */
    private fun navigateToRaceResults(state: ProgramActionState) {
        findNavController().apply {
            navigate(
                resId = R.id.raceResultsFragment,
                args = RaceResultsFragmentArgs(
                    brisCode = state.brisCode.orEmpty().lowercase(),
                    trackType = state.trackType ?: TrackType.Thoroughbred,
                    raceNumber = state.raceNumber ?: 1,
                    raceDate = state.raceDate ?: ""
                ).toBundle(),
                navOptions = navOptions {
                    // Pops every destination above the graph's start destination before pushing
                    // race results, so pressing back from race results lands on the start
                    // destination rather than on this screen.
                    popUpTo(graph.startDestinationId)
                }
            )
        }
    }

    private fun openDatePicker() {
        // The max date goes first and the min date second, which is the argument order newInstance
        // takes.
        val datePickerFragment = DatePickerFragment.newInstance(viewModel.maxDate, viewModel.minDate)
        datePickerFragment.setOnDateSelectedListener { date ->
            viewModel.onDateSelected(date)
        }
        // Dismissal, whether after a pick or a cancel, clears the date picker state so the observer
        // above won't reopen the picker.
        datePickerFragment.setOnDismissListener {
            viewModel.hideDatePicker()
        }
        // The tag must match the one onViewCreated looks up, or a recreated view could not find
        // and dismiss this picker.
        datePickerFragment.show(childFragmentManager, DatePickerFragment.tagName)
    }

    private fun openVideo(videoData: VideoDialogData) {
        val dialogFragment = VideoDialogFragment.newInstance(videoData)
        // Closing the dialog notifies the view model, so the video state can change before the
        // observer in onViewCreated sees it again.
        dialogFragment.setOnCloseListener {
            viewModel.onVideoClose()
        }
        dialogFragment.show(childFragmentManager, "Video")
    }

    /**
     * Public because ScreenContent passes it as the error dismiss callback. A null error type, or
     * any type not listed, does nothing.
     */
    fun onWagerErrorActionButtonClicked(errorType: WagerErrors?) {
        when (errorType) {
            WagerErrors.INSUFFICIENT_FUNDS -> {
                val fundsNeeded = viewModel.betAgainErrorState.fundsNeeded
                // The deposit prompt is built only when the view model reports an amount. For
                // example, an amount of 25 is formatted by MoneyUtils and inserted into the
                // deposit_prompt string. With no amount, the warning text is null.
                val depositPrompt = fundsNeeded?.let { amount ->
                    requireContext().getString(R.string.deposit_prompt,
                        MoneyUtils.formatCurrency(amount))
                }
                findNavController()
                    .navigateToFundingMethodList(
                        fundingAction = FundingActions.DEPOSIT.displayName,
                        inputAmount = fundsNeeded.toString(),
                        amountWarningText = depositPrompt)
            }
            WagerErrors.LOCATION_SETTING_ERROR -> locationProvider.launchLocationSettings()
            WagerErrors.LOCATION_NOT_ALLOWED -> locationProvider.launchAppSettings()
            // For an unavailable runner, the copy wager flow starts again so the user can pick
            // another selection.
            WagerErrors.RUNNER_UNAVAILABLE -> viewModel.onCopyWagerClick()
            else -> {}
        }
    }

    companion object
}
