/*
 * Renders one race's program and forwards every user action to RaceViewModel. The view model
 * exposes flows, and each is turned into LiveData, observed on viewLifecycleOwner, and drawn by a
 * matching update function. The screen covers the sortable runners list with its selection
 * checkboxes, the wager tab bar, the bet builder bottom sheet, the angle cards, the race
 * conditions bar, the results section and the picks entry points. onViewCreated installs listeners
 * and Compose hosts and calls onViewInitialized before onRaceLoaded registers the remaining
 * observers. The tab listener is attached in onResume. One-shot events are read through consume(),
 * and navigation goes through the nav controller, activity result launchers or child-fragment
 * dialogs.
 */
package com.zalrolin.android.features.races.program.race

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.card.MaterialCardView
import com.google.android.material.snackbar.Snackbar
import com.zalrolin.android.R
import com.zalrolin.android.components.ExpertProfileBottomSheetDialogFragment
import com.zalrolin.android.components.WageringTabsView
import com.zalrolin.android.data.enums.FeatureToggles
import com.zalrolin.android.data.enums.ProgramSection
import com.zalrolin.android.data.enums.SortOrder
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.enums.WagerErrors
import com.zalrolin.android.data.models.ExpertPicks
import com.zalrolin.android.data.models.PicksDetailResponse
import com.zalrolin.android.data.models.PicksModel
import com.zalrolin.android.data.models.PicksType
import com.zalrolin.android.data.models.races.RaceConditions
import com.zalrolin.android.data.models.races.wagering.BetModifier
import com.zalrolin.android.data.models.races.wagering.BetType
import com.zalrolin.android.features.LocationProvider
import com.zalrolin.android.features.UIState
import com.zalrolin.android.features.login.LoginActivity
import com.zalrolin.android.features.races.program.ProgramFragmentDirections
import com.zalrolin.android.features.races.program.race.state.AngleItem
import com.zalrolin.android.features.races.program.race.state.AnglesState
import com.zalrolin.android.features.races.program.race.state.ProgramViewsState
import com.zalrolin.android.features.races.program.race.state.RunnersListState
import com.zalrolin.android.features.races.program.race.state.WagerBarState
import com.zalrolin.android.features.races.raceData.details.RaceDetailsFragmentArgs
import com.zalrolin.android.features.video.VideoDialogData
import com.zalrolin.android.utilities.empty
import com.zalrolin.android.utilities.formatCurrency
import com.zalrolin.android.utilities.dpToPx
import com.zalrolin.android.utilities.navigateToRaces
import com.zalrolin.android.utilities.reloadCurrentDestination
import com.zalrolin.android.utilities.setBold
import com.zalrolin.android.utilities.putProductExtras
import androidx.compose.material.SnackbarResult
import com.zalrolin.android.utilities.parseCurrency
import app.list.ItemListAdapter
import app.analytics.AnalyticsEvent
import app.ui.binding.WagerDetailBinding
import ecomm.EcommProductState
import racedetails.RaceDetailsNavState
import m8.RaceResultsDetailState
import app.torrolia.Runner
import ui.theme.affiliate.AffiliateTheme
import java.math.BigDecimal
import java.util.Locale
import kotlinx.coroutines.flow.filterNotNull
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class RaceFragment : Hilt_RaceFragment<WagerDetailBinding>() {

    /**
     * Scoped to this fragment by viewModels(), so it outlives configuration changes and every
     * observer and click handler here talks to the same instance.
     */
    internal val viewModel: RaceViewModel by viewModels()
    /**
     * Supplies raceKey, raceNumber, trackId, trackKey, trackType and programSection, read from the
     * fragment arguments that createInstance fills from RaceFragmentArgs.
     */
    private val navArgs: RaceFragmentArgs by navArgs()

    /**
     * Shared by the product intent, the video-triggered login and the wager-creation login; the
     * returned result is ignored and only onActivityClosed is reported. It is registered as a
     * property initializer because Android requires registerForActivityResult before the fragment
     * reaches the started state.
     */
    private val activityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            viewModel.onActivityClosed()
        }
    /**
     * Used only for the login requested by the launch-login state; after that activity closes, the
     * view model is told first and then the current destination is reloaded, so the screen is
     * rebuilt with the new session.
     */
    private val resultsChartsActivityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            viewModel.onRaceResultsLoginClosed()
            // Reloading re-runs the destination, so this fragment's view and observers are created
            // again rather than patched in place.
            findNavController().reloadCurrentDestination()
        }

    /**
     * Lazy because it needs navArgs, which can only be read once arguments are attached. Runner
     * taps go back to onRunnerClicked through RunnerClickAdapter, and selection toggles go
     * straight to the view model.
     */
    private val runnersListAdapter: RunnersListAdapter by lazy {
        RunnersListAdapter(
            trackType = navArgs.trackType,
            onRunnerClicked = RunnerClickAdapter(this),
            onRunnerSelectionToggled = RunnerSelectionHandler(viewModel)
        )
    }

    /**
     * Only touched by the location-related wager error actions; the cast is checked on first use,
     * and a host activity that does not implement LocationProvider makes that first use throw.
     */
    internal val locationProvider by lazy {
        (activity as? LocationProvider)
            ?: throw IllegalStateException("Activities showing a RaceFragment must implement the LocationProvider interface")
    }

    /**
     * Defaults to a no-op and is replaced only by createInstance, so a fragment instance built any
     * other way silently ignores video requests from the watch-video state.
     */
    private var toggleExpertPicksVideo: (data: VideoDialogData, onDismiss: () -> Unit) -> Unit =
        { _, _ -> }

    /**
     * Order matters: listeners and Compose hosts are set up first, onViewInitialized starts
     * loading and feeds the spinner, and onRaceLoaded registers the state observers last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToggleButtonListeners()
        // Starts with an empty list; updateProgramViews later fills it when the program view list
        // from the view model differs from what the adapter holds.
        views.dropdownView.setAdapter(ProgramViewListAdapter(listOf()))
        // Items that are not a ProgramSection are ignored, so only real sections reach
        // onProgramViewSelected.
        views.dropdownView.setOnItemSelectedListener { item, _ ->
            if (item is ProgramSection) {
                viewModel.onProgramViewSelected(item)
            }
        }
        // Compositions are disposed with the view tree's lifecycle, so they end in onDestroyView
        // instead of living as long as the fragment object.
        views.bottomCompose.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        views.bottomCompose.setContent {
            AffiliateTheme {
                PicksSectionContent(this@RaceFragment)()
            }
        }
        // The helper click only informs the view model; the About Angles sheet appears later, when
        // AnglesState arrives with showHelperDialog set.
        views.logoImage.setOnClickListener {
            viewModel.onAngleHelperIconClick()
        }
        // The bet builder sheet is prepared before the runners list, so its collapse callback is
        // in place before the first bet builder state arrives.
        initBetBuilder()
        initRunnersList()
        // Navigation to race details is state-driven: onLaunchDetailsChanged acts only when
        // launchDetails is true and then resets it.
        viewModel.getRaceDetailsNavState().asLiveData()
            .observe(viewLifecycleOwner) { onLaunchDetailsChanged(it) }
        // The returned flow reports loading progress only; its UIState drives the header spinner
        // while the race identified by raceKey loads for the requested section.
        viewModel.onViewInitialized(navArgs.raceKey, viewLifecycleOwner, navArgs.programSection)
            .asLiveData()
            .observe(viewLifecycleOwner) { loadingSpinnerVisibility(it) }

        // Reads a PicksDetailResponse left under "fromPicksDetailResponse" in the saved state of
        // the previous back-stack entry; with no previous entry or no value nothing is observed.
        findNavController().previousBackStackEntry?.savedStateHandle
            ?.getLiveData<PicksDetailResponse>("fromPicksDetailResponse")
            ?.observe(viewLifecycleOwner) { picksDetailResponse ->
                if (picksDetailResponse.wagerPicks &&
                    picksDetailResponse.raceNumber == viewModel.raceConditionsState.value?.race &&
                    picksDetailResponse.picksType == PicksType.Bris
                ) {
                    // Applied only when the response asks to wager the picks, is for the race now
                    // shown, and is of Bris type; for example, a response for race 5 is dropped
                    // while race 4 is displayed, and nothing happens while brisPicks is null.
                    viewModel.picksState.brisPicks?.let { viewModel.onPicksClicked(it, false) }
                }
            }

        // Registers the state observers after onViewInitialized, so they see the flows the view
        // model prepared for this race key.
        onRaceLoaded()
    }

    /*============================== Init ===============================*/

    private fun initBetBuilder() {
        // The behavior must be configured before content is set, so the sheet starts collapsed and
        // its callback sees every later state change.
        initBottomSheetBehavior()
        views.topCompose.apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AffiliateTheme {
                    BetBuilderContent(this@RaceFragment)()
                }
            }
        }
    }

    private fun initBottomSheetBehavior() {
        // BottomSheetBehavior.from throws IllegalArgumentException unless topCompose's layout
        // params carry a BottomSheetBehavior, so the layout must declare it.
        val sheetBehavior = BottomSheetBehavior.from(views.topCompose)
        sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
        sheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        // Collapsing the sheet, whether by the user or by updateBetBuilder, clears
                        // the wager under construction.
                        viewModel.onResetWager()
                    }
                }
                // Pads the body by the sheet height only while expanded, so content is not hidden
                // behind it; a 300 px tall expanded sheet gives 300 px of bottom padding, and any
                // other state gives 0.
                val bottomPadding = when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        bottomSheet.height
                    }
                    else -> 0
                }
                try {
                    views.bodyLayout.setPadding(0, 0, 0, bottomPadding)
                } catch (e: IllegalAccessException) {
                    // views are no longer accessible
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // no-op
            }
        })
    }

    private fun initRunnersList() {
        views.resultsList.apply {
            // The adapter instance is the lazy field, so reattaching after a view rebuild reuses
            // it with its current settings.
            adapter = runnersListAdapter
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            // Change animations are off because submitRunners replaces the whole list on every
            // state emission.
            itemAnimator = null
        }
        // Each sortable column has two tap targets, its icon and its label, and both send the same
        // RunnerListColumns value so either one toggles that column's sort.
        views.footerSection.runnerNumberSortIcon.setOnClickListener {
            viewModel.onRunnerColumnClicked(
                RunnerListColumns.ProgramNumber
            )
        }
        views.footerSection.runnerNumberSort.setOnClickListener {
            viewModel.onRunnerColumnClicked(
                RunnerListColumns.ProgramNumber
            )
        }
        views.footerSection.runnerOddsSort.setOnClickListener {
            viewModel.onRunnerColumnClicked(
                RunnerListColumns.Odds
            )
        }
        views.footerSection.runnerOddsSortIcon.setOnClickListener {
            viewModel.onRunnerColumnClicked(
                RunnerListColumns.Odds
            )
        }
        views.footerSection.runnerCol1Text.setOnClickListener {
            viewModel.onRunnerColumnClicked(
                RunnerListColumns.Col1
            )
        }
        views.footerSection.runnerCol1SortIcon.setOnClickListener {
            viewModel.onRunnerColumnClicked(
                RunnerListColumns.Col1
            )
        }
        views.footerSection.runnerCol2Text.setOnClickListener {
            viewModel.onRunnerColumnClicked(
                RunnerListColumns.Col2
            )
        }
        views.footerSection.runnerCol2SortIcon.setOnClickListener {
            viewModel.onRunnerColumnClicked(
                RunnerListColumns.Col2
            )
        }
        views.footerSection.runnerCol3Text.setOnClickListener {
            viewModel.onRunnerColumnClicked(
                RunnerListColumns.Col3
            )
        }
        views.footerSection.runnerCol3SortIcon.setOnClickListener {
            viewModel.onRunnerColumnClicked(
                RunnerListColumns.Col3
            )
        }
        views.footerSection.runnerCol4Text.setOnClickListener {
            viewModel.onRunnerColumnClicked(
                RunnerListColumns.Col4
            )
        }
        views.footerSection.runnerCol4SortIcon.setOnClickListener {
            viewModel.onRunnerColumnClicked(
                RunnerListColumns.Col4
            )
        }
    }

    /**
     * Cards are reused across emissions, so the listener is cleared when the angle has no picks;
     * otherwise a click listener from an earlier state would stay active.
     */
    private fun setupAngleCardClick(angleCard: MaterialCardView, angleState: AngleItem) {
        if (angleState.hasPicks) {
            angleCard.setOnClickListener { viewModel.onAngleClick(angleState.type) }
        } else {
            angleCard.setOnClickListener(null)
        }
    }

    /**
     * cancelButton toggles trends, actionButton comments and secondaryButton picks;
     * updateProgramViews shows and selects them with the same mapping.
     */
    private fun setupToggleButtonListeners() {
        views.cancelButton.setOnClickListener {
            viewModel.onToggleTrends()
        }

        views.actionButton.setOnClickListener {
            viewModel.onToggleComments()
        }

        views.secondaryButton.setOnClickListener {
            viewModel.onTogglePicks()
        }
    }

    /**
     * Passes the race identity from navArgs plus the picks, and whether they can be selected, from
     * the view model's current picksState at the moment of the tap.
     */
    private fun navigateToPicksDetails(picks: PicksModel) {
        findNavController().navigate(
            ProgramFragmentDirections.actionProgramFragmentToPicksDetailFragment(
                navArgs.trackId,
                navArgs.raceNumber,
                navArgs.raceKey,
                picks,
                navArgs.trackType,
                viewModel.picksState.canSelectPicks
            )
        )
    }

    /**
     * An UNAUTHORIZED error short-circuits to the login screen with no dialog. Every other error
     * shows WagerResultBottomSheet, and only three errors get an action button handler.
     */
    private fun showWagerError(error: WagerErrors, upDeposit: BigDecimal?) {
        if (error == WagerErrors.UNAUTHORIZED) {
            // Reported before leaving so the view model can clear the error even though no dialog
            // is shown.
            viewModel.onWagerResultDisplayed()
            startActivity(
                LoginActivity.newIntent(requireContext())
            )
            return
        }

        val message = getString(error.displayMessage)
        val dialog = WagerResultBottomSheet.create(message, error)

        // Errors outside these three still get the sheet, just without a custom action.
        when (error) {
            WagerErrors.INSUFFICIENT_FUNDS -> {
                dialog.setOnActionButtonListener {
                    // When upDeposit is null both the amount and the message are null; for
                    // example, an upDeposit of 25 yields its formatCurrency text in both the
                    // amount argument and the funding message.
                    val check = upDeposit?.let {
                        requireContext().getString(
                            R.string.funding_checkio_message,
                            it.formatCurrency()
                        )
                    }
                    findNavController().navigate(
                        ProgramFragmentDirections.actionProgramFragmentToFundingActivity(
                            upDeposit?.formatCurrency(),
                            check
                        )
                    )
                }
            }

            // A denied location permission sends the user to the app's settings page, while a
            // location settings error goes to the device location settings.
            WagerErrors.LOCATION_NOT_ALLOWED -> {
                dialog.setOnActionButtonListener {
                    locationProvider.launchAppSettings()
                }
            }

            WagerErrors.LOCATION_SETTING_ERROR -> {
                dialog.setOnActionButtonListener {
                    locationProvider.launchLocationSettings()
                }
            }

            else -> {
                // do nothing
            }
        }

        // Reported after show in this path, so the dialog is already attached when the view model
        // updates its state.
        dialog.show(childFragmentManager, "wager_result_dialog")
        viewModel.onWagerResultDisplayed()
    }

    /**
     * The success sheet dismisses itself after 5000 ms; its action leads to the EvtaVio screen
     * when MY_BETS is enabled and to the races screen otherwise.
     */
    private fun showWagerSuccess() {
        val args = bundleOf("fromWagerSuccess" to true)
        val message = getString(R.string.wager_success_title)
        val dialog =
            WagerResultBottomSheet.create(message, autoDismiss = true, dismissTime = 5000L)
        dialog.setOnActionButtonListener {
            if (FeatureToggles.MY_BETS.enabled) {
                // Pops back to the nav_graph root (not inclusive) before opening the EvtaVio
                // screen with fromWagerSuccess=true, so back from there does not return to this
                // race.
                dialog.findNavController().navigate(
                    R.id.evtaVioFragment,
                    args,
                    NavOptions.Builder().setPopUpTo(R.id.nav_graph, false).build()
                )
                eventManager.logEvent(AnalyticsEvent.EvtaVioProgram())
            } else {
                dialog.findNavController().navigateToRaces()
            }
        }
        dialog.show(childFragmentManager, "wager_result_dialog")
        viewModel.onWagerResultDisplayed()
    }

    /*============================== UI Handlers ===============================*/

    private fun handleProductState(ecommProductState: EcommProductState) {
        // The intent starts empty and putProductExtras fills it from the product link pair; if no
        // activity can handle it, launch throws ActivityNotFoundException and the failure is
        // reported instead of crashing.
        val intent = Intent()
        intent.putProductExtras(
            ecommProductState.productLink.first,
            ecommProductState.productLink.second,
            true
        )

        try {
            activityResultLauncher.launch(intent)
        } catch (ex: ActivityNotFoundException) {
            viewModel.onShowProductFailed()
        }
    }

    /**
     * Called for every emission but acts only when launchDetails is true, and resets the state
     * after navigating so the same request is not replayed.
     */
    private fun onLaunchDetailsChanged(it: RaceDetailsNavState) {
        if (!it.launchDetails) return
        // Despite its name this bundle holds the destination's arguments (race details plus this
        // race's trackKey), not navigation options.
        val navOptions =
            RaceDetailsFragmentArgs(it.raceDetails, trackKey = navArgs.trackKey).toBundle()
        findNavController().navigate(R.id.raceDetails, navOptions)
        viewModel.resetRaceDetails()
    }

    /**
     * Each observer is tied to viewLifecycleOwner, so all of them stop when the view is destroyed
     * and are registered again on the next onViewCreated.
     */
    private fun onRaceLoaded() {

        // Null race conditions are filtered out, so the bar only updates once conditions exist and
        // keeps its last content otherwise.
        viewModel.raceConditionsState.filterNotNull().asLiveData().observe(viewLifecycleOwner) { raceConditions ->
            updateRaceConditionsBar(raceConditions)
        }

        viewModel.getProgramViewsState().asLiveData().observe(viewLifecycleOwner) { state ->
            updateProgramViews(state)
        }

        viewModel.getWagerBarState().asLiveData().observe(viewLifecycleOwner) { state ->
            updateWagerBar(state)
        }

        viewModel.runnersListState.asLiveData().observe(viewLifecycleOwner) { state ->
            updateRunnersList(state)
        }

        viewModel.getBetBuilderState().asLiveData().observe(viewLifecycleOwner) { state ->
            updateBetBuilder(state.isVisible)
        }

        // The success sheet takes priority; the error sheet is shown only when there is no success
        // and an error is present, and fundsNeeded feeds the insufficient-funds deposit amount.
        viewModel.getWagerSubmitState().asLiveData().observe(viewLifecycleOwner) { state ->
            if (state.showWagerSuccessSheet) {
                showWagerSuccess()
            } else if (state.error != null) {
                showWagerError(state.error, state.fundsNeeded)
            }
        }

        viewModel.getAnglesState().asLiveData().observe(viewLifecycleOwner) { state ->
            updateAngles(state)
        }

        viewModel.resultsState.asLiveData().observe(viewLifecycleOwner) { state ->
            updateResults(state)
        }

        // Video and login launches are gated on a single consume() of showVideo, so they run only
        // when that call returns non-null.
        viewModel.getWatchVideoState().asLiveData().observe(viewLifecycleOwner) {
            if (it.showVideo.consume() != null) {
                // With null data no video is shown, but the login check below still runs.
                it.data?.apply {
                    toggleExpertPicksVideo(this) {
                        viewModel.onVideoClose()
                    }
                }
                // Login goes through the shared launcher, whose callback reports onActivityClosed
                // when the login activity returns.
                if (it.showLogin) {
                    activityResultLauncher.launch(LoginActivity.newIntent(requireContext()))
                }
            }
        }

        viewModel.getEcommProductState().asLiveData().observe(viewLifecycleOwner) {
            // Launching takes precedence over the error; the error branch shows a long Snackbar
            // and then tells the view model it was handled.
            if (it.shouldLaunchProduct) {
                handleProductState(it)
            } else if (it.hasError) {
                // Uses the error's own string resource when present, and falls back to the generic
                // unable-to-load message when the error or its message is null.
                Snackbar.make(
                    views.root,
                    it.error?.errorMessage?.let { errorMessage ->
                        this@RaceFragment.getString(
                            errorMessage
                        )
                    } ?: this@RaceFragment.getString(
                        R.string.checkio_unable_to_load_experience
                    ),
                    Snackbar.LENGTH_LONG
                )
                    .show()
                viewModel.onProductErrorHandled()
            }
        }

        viewModel.getLaunchLoginState().asLiveData().observe(viewLifecycleOwner) {
            // Comparing with true lets a null from consume() count as no request.
            if (it.consume() == true) {
                resultsChartsActivityResultLauncher.launch(LoginActivity.newIntent(requireContext()))
            }
        }

        viewModel.getSnackBarState().asLiveData().observe(viewLifecycleOwner) {
            if (it.isVisible) {
                // Any dismissal, whether by timeout, swipe or action, is reported to the view
                // model as SnackbarResult.Dismissed, whatever the event code.
                Snackbar.make(views.root, getString(it.message), Snackbar.LENGTH_SHORT)
                    .addCallback(object : Snackbar.Callback() {
                        override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                            viewModel.onSnackbarDismissed(SnackbarResult.Dismissed)
                        }
                    })
                    .show()
            }
        }

        viewModel.getCreateMelvoTecActionState().asLiveData().observe(viewLifecycleOwner) { creationEvent ->
            val actionState = creationEvent.consume()
            // A null from consume() means the event was already handled, so nothing happens.
            if (actionState != null) {
                // A login request takes the login path with the current bet total; otherwise
                // creation proceeds only when creationData is present.
                if (actionState.launchLogin) {
                    // Reads the bet builder flow's current value at the time of the event rather
                    // than waiting for an emission.
                    val totalBalanceStr =
                        viewModel.getBetBuilderState().value.betTotal.formatCurrency()
                    activityResultLauncher.launch(
                        LoginActivity.newIntent(
                            context = requireContext(),
                            melvoTecAmount = totalBalanceStr,
                            amountWarningText = getContext()?.let {
                                // The formatted total is parsed back and formatted again before
                                // being placed into the login toast text with the page name;
                                // without a context the warning text is null.
                                val amount =
                                    totalBalanceStr.parseCurrency().formatCurrency()
                                val page =
                                    getContext()?.getString(R.string.myplays_page)
                                return@let it.getString(R.string.login_amount_toast, amount, page)
                            },
                        )
                    )
                } else {
                    val creationData = actionState.creationData
                    if (creationData != null) {
                        findNavController().navigate(
                            ProgramFragmentDirections.actionProgramFragmentToMelvoTecCreationFragment(
                                creationData
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Reached through RunnerClickAdapter from the runners list, and opens the Dalteria screen for
     * the tapped runner.
     */
    internal fun onRunnerClicked(runner: Runner) {
        val navController = findNavController()
        // Guards against navigating again when the dalteria screen is already current, for
        // example after a rapid double tap.
        if (navController.currentDestination?.id != R.id.dalteria_fragment) {
            navController.navigate(
                ProgramFragmentDirections.actionProgramFragmentToDalteriaFragment(
                    runner.raceKey,
                    runner.postPosition,
                    runner.name
                )
            )
        }
    }

    /**
     * Expert picks open the expert bio sheet, but only when picksState has expertPicks; the
     * headshot event is logged either way. Any other picks model opens the details screen and logs
     * the VelleDor event.
     */
    fun onPicksIconClicked(picksModel: PicksModel) {
        if (picksModel is ExpertPicks) {
            viewModel.picksState.expertPicks?.let {
                ExpertProfileBottomSheetDialogFragment.newInstance(
                    it.expertName,
                    it.expertPicksBio ?: String.empty(),
                    it.imageUrl
                ).show(childFragmentManager, "expert_bio_dialog")
            }
            eventManager.logEvent(AnalyticsEvent.ExpertBioHeadshot())
        } else {
            navigateToPicksDetails(picksModel)
            eventManager.logEvent(AnalyticsEvent.VelleDorViewAnalysis())
        }
    }

    /**
     * Does nothing while no expert picks are loaded.
     */
    internal fun navToExpertPicksComments() {
        viewModel.picksState.expertPicks?.let { navigateToPicksDetails(it) }
    }

    /**
     * For expert picks the link asks the view model for the video, which comes back through the
     * watch-video state; other models go to details, and nothing happens when picksModel is null.
     */
    internal fun onPicksLinkClicked() {
        if (viewModel.picksState.picksModel is ExpertPicks) {
            viewModel.onWatchVideoClicked()
        } else {
            viewModel.picksState.picksModel?.let {
                navigateToPicksDetails(it)
                eventManager.logEvent(AnalyticsEvent.VelleDorViewAnalysis())
            }
        }
    }

    /*============================== UI Updates ===============================*/

    private val programViewAdapter: ItemListAdapter?
        get() = views.dropdownView.listAdapter

    /**
     * Draws the all-runners checkbox header, then moves the header and column MotionLayouts to the
     * states implied by the checkbox mode and the selected section.
     */
    private fun updateAllCheckBoxesHeader(state: RunnersListState) {
        val checkbox = views.footerSection.allCheckBoxesHeader
        // Shown only when wagering is enabled, headers exist and at least one runner has
        // bettingInterest above 0; a race where every runner has 0 hides it.
        checkbox.visibility =
            if (state.isWageringEnabled && state.checkBoxHeaders.isNotEmpty() && state.runners.firstOrNull { it.bettingInterest > 0 } != null) {
                View.VISIBLE
            } else {
                View.GONE
            }
        // Rebuilt on every emission with one checkbox per header, then each index takes that
        // header's visibility and checked flag.
        checkbox.setupCheckboxes(state.checkBoxHeaders.size, true, false)
        state.checkBoxHeaders.forEachIndexed { index, checkIoBoxes ->
            checkbox.setCheckBoxVisible(index, checkIoBoxes.visible)
            checkbox.setCheckboxChecked(index, checkIoBoxes.selected)
        }
        // Replaced each call with a handler that forwards the all-runners checkbox changes to the
        // view model.
        checkbox.setOnCheckioBoxChangedListener(RaceFragmentAllRunnersSelection(viewModel))

        // Inline checkboxes use the list layout state and the rest use the grid state.
        val checkBoxGroupState =
            if (state.showInLineCheckBoxes)
                R.id.raceFragmentListViewState
            else
                R.id.raceFragmentGridViewState

        // Only the ANGLES section reveals the angle columns; it uses the top-right variant when
        // the angle cards are shown, and every other section hides them.
        val runnersListState = when (state.selectedSection) {
            ProgramSection.ANGLES ->
                if (state.showAnglesCards)
                    R.id.raceFragmentVisibleAnglesWithTopRightState
                else
                    R.id.raceFragmentVisibleAnglesState

            else -> R.id.raceFragmentHiddenAnglesState
        }

        // Transitions run only when the target differs from the current state, so repeated
        // emissions do not restart an animation.
        if (views.footerSection.runnerHeaderContainer.currentState != checkBoxGroupState) {
            views.footerSection.runnerHeaderContainer.transitionToState(checkBoxGroupState)
        }
        if (views.footerSection.runnerColumnsMotionLayout.currentState != runnersListState) {
            views.footerSection.runnerColumnsMotionLayout.transitionToState(runnersListState)
        }

        // Adds 35 dp of end padding only in inline mode with more than one header when exactly one
        // stays visible; for example, 3 headers with 1 visible give 35 dp, and 3 with 2 visible
        // give 0.
        var paddingEnd = 0
        if (state.showInLineCheckBoxes && state.checkBoxHeaders.size > 1) {
            val checkBoxes = state.checkBoxHeaders.filter { it.visible }
            if (checkBoxes.size == 1) {
                paddingEnd = 35.dpToPx().toInt()
            }
        }
        views.footerSection.runnerColumnsMotionLayout.setPadding(0, 0, paddingEnd, 0)
    }

    /**
     * Section views map to angles as four to picks, three to speed, one to class and two to pace,
     * the same mapping updateAngles uses.
     */
    private fun updateAngleCardSelection(angleState: AnglesState) {
        views.sectionFour.raceAnglesCard.isChecked = angleState.topPicks.isSelected
        views.sectionThree.raceAnglesCard.isChecked = angleState.topSpeed.isSelected
        views.sectionOne.raceAnglesCard.isChecked = angleState.topClass.isSelected
        views.sectionTwo.raceAnglesCard.isChecked = angleState.topPace.isSelected
    }

    /**
     * Visibility is applied first, and when angles are hidden the card contents are left
     * untouched.
     */
    private fun updateAngles(anglesState: AnglesState) {
        updateAnglesVisibility(anglesState)
        if (!anglesState.isVisible) return

        views.sectionFour.raceAnglesDescription.text = getString(anglesState.topPicks.type.description)
        views.sectionFour.raceAnglesPicks.text = anglesState.topPicks.picks
        setupAngleCardClick(views.sectionFour.raceAnglesCard, anglesState.topPicks)

        views.sectionThree.raceAnglesDescription.text = getString(anglesState.topSpeed.type.description)
        views.sectionThree.raceAnglesPicks.text = anglesState.topSpeed.picks
        setupAngleCardClick(views.sectionThree.raceAnglesCard, anglesState.topSpeed)

        views.sectionOne.raceAnglesDescription.text = getString(anglesState.topClass.type.description)
        views.sectionOne.raceAnglesPicks.text = anglesState.topClass.picks
        setupAngleCardClick(views.sectionOne.raceAnglesCard, anglesState.topClass)

        views.sectionTwo.raceAnglesDescription.text = getString(anglesState.topPace.type.description)
        views.sectionTwo.raceAnglesPicks.text = anglesState.topPace.picks
        setupAngleCardClick(views.sectionTwo.raceAnglesCard, anglesState.topPace)

        updateAngleCardSelection(anglesState)

        // The sheet is created on every emission that has showHelperDialog set; its close listener
        // reports back so the view model can change that flag.
        if (anglesState.showHelperDialog) {
            val dialog = AboutAnglesBottomSheetDialog()
            dialog.setOnCloseListener(RaceFragmentAngleHelperClose(viewModel))
            dialog.show(childFragmentManager, "about_angles_dialog")
        }
    }

    /**
     * Picks one of three MotionLayout states and transitions only when it is not already current.
     */
    private fun updateAnglesVisibility(anglesState: AnglesState) {
        if (anglesState.isVisible) {
            if (anglesState.showAnglesCards) {
                if (views.motionLayout.currentState != R.id.raceFragmentVisibleAnglesWithTopRightState) {
                    views.motionLayout.transitionToState(R.id.raceFragmentVisibleAnglesWithTopRightState)
                }
            } else {
                if (views.motionLayout.currentState != R.id.raceFragmentVisibleAnglesState) {
                    views.motionLayout.transitionToState(R.id.raceFragmentVisibleAnglesState)
                }
            }
        } else {
            if (views.motionLayout.currentState != R.id.raceFragmentHiddenAnglesState) {
                views.motionLayout.transitionToState(R.id.raceFragmentHiddenAnglesState)
            }
        }
    }

    /**
     * Showing the sheet raises the peek to 40 dp and expands it only when the peek is below 40 dp,
     * so later visible emissions leave a user-collapsed sheet alone.
     */
    private fun updateBetBuilder(isVisible: Boolean) {
        val sheetBehavior = BottomSheetBehavior.from(views.topCompose)
        if (isVisible && sheetBehavior.peekHeight < 40.dpToPx().toInt()) {
            sheetBehavior.setPeekHeight(40.dpToPx().toInt())
            sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        } else if (!isVisible) {
            // Hiding animates the peek to 0 and collapses the sheet, and the collapse callback
            // then calls onResetWager.
            sheetBehavior.setPeekHeight(0, true)
            sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
        }
    }

    /**
     * Applies visibility, enabled state, dropdown contents and selection, the
     * results-versus-runners swap, and the three toggle buttons from a single state.
     */
    private fun updateProgramViews(state: ProgramViewsState) {
        views.contentLayout.visibility = if (state.isVisible) View.VISIBLE else View.GONE

        views.dropdownView.setEnabled(state.isEnabled())

        // The list and the selected item are pushed to the dropdown only when they differ, so
        // repeated emissions leave the dropdown alone; a null adapter skips the list update.
        if (state.programViewList != programViewAdapter?.listItems) {
            programViewAdapter?.setItems(state.programViewList)
        }

        if (views.dropdownView.selectedItem != state.selectedProgramView) {
            views.dropdownView.selectItem(state.selectedProgramView)
        }

        // RESULTS swaps the runners list out for the Compose footer that hosts the results; every
        // other section does the opposite.
        views.resultsList.visibility =
            if (state.selectedProgramView == ProgramSection.RESULTS) View.GONE else View.VISIBLE

        views.footerCompose.visibility =
            if (state.selectedProgramView == ProgramSection.RESULTS) View.VISIBLE else View.GONE

        // Each toggle button is shown or hidden by its show flag and drawn as selected by its
        // select flag.
        views.cancelButton.visibility = if (state.showTrends) View.VISIBLE else View.GONE
        views.cancelButton.isSelected = state.selectTrends

        views.actionButton.visibility = if (state.showComments) View.VISIBLE else View.GONE
        views.actionButton.isSelected = state.selectComments

        views.secondaryButton.visibility = if (state.showPicks) View.VISIBLE else View.GONE
        views.secondaryButton.isSelected = state.selectPicks
    }

    /**
     * Each label is hidden when its text is blank; the grade label appears only for Greyhound
     * tracks, while purse and surface are always hidden for Greyhound.
     */
    private fun updateRaceConditionsBar(conditions: RaceConditions) {
        // getFormattedPair supplies the text and its color together, so labelFour's color always
        // belongs to the text shown with it.
        val (colorInt, displayString) = conditions.getFormattedPair(requireContext())

        views.labelFour.text = displayString
        views.labelFour.setTextColor(colorInt)

        // Null age restrictions leave an empty text, which is blank, so the label is hidden.
        views.labelOne.text = conditions.ageRestrictions?.uppercase(Locale.ROOT)
        views.labelOne.visibility = if (views.labelOne.text.isNotBlank()) View.VISIBLE else View.GONE

        views.labelTwo.text = conditions.distance
        views.labelTwo.visibility = if (views.labelTwo.text.isNotBlank()) View.VISIBLE else View.GONE

        views.labelThree.text = conditions.raceTypeLabel
        views.labelThree.visibility = if (views.labelThree.text.isNotBlank()) View.VISIBLE else View.GONE

        views.labelFive.text = conditions.grade?.uppercase(Locale.ROOT) ?: String.empty()
        views.labelFive.visibility =
            if (conditions.trackType == TrackType.Greyhound && views.labelFive.text.isNotBlank())
                View.VISIBLE
            else
                View.GONE

        views.labelSix.text = conditions.purse
        views.labelSix.visibility =
            if (conditions.trackType == TrackType.Greyhound || views.labelSix.text.isBlank())
                View.GONE
            else
                View.VISIBLE

        views.labelSeven.text = conditions.surfaceLabel
        views.labelSeven.visibility =
            if (conditions.trackType == TrackType.Greyhound || views.labelSeven.text.isBlank())
                View.GONE
            else
                View.VISIBLE

        views.labelOne.text = conditions.ageRestrictions?.uppercase()
        views.labelOne.visibility = if (views.labelOne.text.isNotBlank()) View.VISIBLE else View.GONE

        views.labelTwo.text = conditions.distance
        views.labelTwo.visibility = if (views.labelTwo.text.isNotBlank()) View.VISIBLE else View.GONE

        views.labelThree.text = conditions.raceTypeLabel
        views.labelThree.visibility = if (views.labelThree.text.isNotBlank()) View.VISIBLE else View.GONE

        views.labelFive.text = conditions.grade?.uppercase() ?: String.empty()
        views.labelFive.visibility = if (conditions.trackType == TrackType.Greyhound && views.labelFive.text.isNotBlank()) View.VISIBLE else View.GONE

        views.labelSix.text = conditions.purse
        views.labelSix.visibility = if (conditions.trackType == TrackType.Greyhound || views.labelSix.text.isBlank()) View.GONE else View.VISIBLE

        views.labelSeven.text = conditions.surfaceLabel
        views.labelSeven.visibility = if (conditions.trackType == TrackType.Greyhound || views.labelSeven.text.isBlank()) View.GONE else View.VISIBLE

        // The Compose content is replaced on every conditions emission so it renders the latest
        // RaceConditions.
        views.filterCompose.apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                RaceConditionsBarContent(conditions, this@RaceFragment)()
            }
        }
    }

    /**
     * When results are visible, the runners list is hidden and the footer hosts ResultsDetailsHost
     * with the new state; otherwise only the footer is hidden.
     */
    private fun updateResults(state: RaceResultsDetailState) {
        if (state.isVisible) {
            views.resultsList.apply {
                visibility = View.GONE
                itemAnimator = null
            }
        }
        views.footerCompose.apply {
            visibility = if (state.isVisible) View.VISIBLE else View.GONE
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // The content is set on every results emission, including hidden ones, so the
                // composition always holds the latest state.
                ResultsDetailsHost(state, this@RaceFragment, this)()
            }
        }
    }

    /**
     * Reattaches the shared adapter and clears the error view, updates sort indicators, headers
     * and checkboxes, then hands the runners and display flags to the adapter.
     */
    private fun updateRunnersList(state: RunnersListState) {
        // The adapter is reattached only when it differs from the one already set, and reattaching
        // also hides the error view and shows the list.
        if (state.isVisible && views.resultsList.adapter != runnersListAdapter) {
            views.resultsList.adapter = runnersListAdapter
            toggleRunnerViews(false, null, null)
        }

        val runnerHeader = views.footerSection.runnerNumberSortIcon
        // isEnabled marks the active sort column and isActivated marks ascending order; for
        // example, Odds sorted ascending enables only the odds icon, and each icon's isActivated
        // follows the sort order.
        runnerHeader.isEnabled = state.sortInfo.sortColumn == RunnerListColumns.ProgramNumber
        runnerHeader.isActivated = state.sortInfo.sortOrder == SortOrder.ASC

        val oddsHeader = views.footerSection.runnerOddsSortIcon
        oddsHeader.isEnabled = state.sortInfo.sortColumn == RunnerListColumns.Odds
        oddsHeader.isActivated = state.sortInfo.sortOrder == SortOrder.ASC

        val column1Header = views.footerSection.runnerCol1SortIcon
        // Column sort icons show only for visible, sortable columns, and a hidden icon can be
        // neither enabled nor activated.
        column1Header.visibility = if (state.column1.isVisible && state.column1.isSortable) View.VISIBLE else View.GONE
        column1Header.isEnabled = state.sortInfo.sortColumn == RunnerListColumns.Col1 &&
                column1Header.isVisible
        column1Header.isActivated = state.sortInfo.sortOrder == SortOrder.ASC && column1Header.isVisible

        val column2Header = views.footerSection.runnerCol2SortIcon
        column2Header.visibility = if (state.column2.isVisible && state.column2.isSortable) View.VISIBLE else View.GONE
        column2Header.isEnabled =
            state.sortInfo.sortColumn == RunnerListColumns.Col2 && column2Header.isVisible
        column2Header.isActivated = state.sortInfo.sortOrder == SortOrder.ASC && column2Header.isVisible

        val column3Header = views.footerSection.runnerCol3SortIcon
        column3Header.visibility = if (state.column3.isVisible && state.column3.isSortable) View.VISIBLE else View.GONE
        column3Header.isEnabled =
            state.sortInfo.sortColumn == RunnerListColumns.Col3 && column3Header.isVisible
        column3Header.isActivated = state.sortInfo.sortOrder == SortOrder.ASC && column3Header.isVisible

        val column4Header = views.footerSection.runnerCol4SortIcon
        column4Header.visibility = if (state.column4.isVisible && state.column4.isSortable) View.VISIBLE else View.GONE
        column4Header.isEnabled =
            state.sortInfo.sortColumn == RunnerListColumns.Col4 && column4Header.isVisible
        column4Header.isActivated = state.sortInfo.sortOrder == SortOrder.ASC && column4Header.isVisible

        // toggle the actual state header views for bolding
        views.footerSection.runnerNumberSort.setBold(state.sortInfo.sortColumn == RunnerListColumns.ProgramNumber)
        views.footerSection.runnerOddsSort.setBold(state.sortInfo.sortColumn == RunnerListColumns.Odds)

        // setup visibility and text for all columns
        views.footerSection.runnerCol1Text.visibility = if (state.column1.isVisible) View.VISIBLE else View.GONE
        views.footerSection.runnerCol1Layout.visibility = if (state.column1.isVisible) View.VISIBLE else View.GONE
        views.footerSection.runnerCol1Text.text = state.column1.name?.let { getString(it) } ?: String.empty()
        views.footerSection.runnerCol1Text.setBold(state.sortInfo.sortColumn == RunnerListColumns.Col1 && state.column1.isSortable)

        views.footerSection.runnerCol2Text.isVisible = state.column2.isVisible
        views.footerSection.runnerCol2Layout.isVisible = state.column2.isVisible
        views.footerSection.runnerCol2Text.text = state.column2.name?.let { getString(it) } ?: String.empty()
        views.footerSection.runnerCol2Text.setBold(state.sortInfo.sortColumn == RunnerListColumns.Col2)

        views.footerSection.runnerCol3Text.isVisible = state.column3.isVisible
        views.footerSection.runnerCol3Layout.isVisible = state.column3.isVisible
        views.footerSection.runnerCol3Text.text = state.column3.name?.let { getString(it) } ?: String.empty()
        views.footerSection.runnerCol3Text.setBold(state.sortInfo.sortColumn == RunnerListColumns.Col3)

        views.footerSection.runnerCol4Text.isVisible = state.column4.isVisible
        views.footerSection.runnerCol4Layout.isVisible = state.column4.isVisible
        views.footerSection.runnerCol4Text.text = state.column4.name?.let { getString(it) } ?: String.empty()
        views.footerSection.runnerCol4Text.setBold(state.sortInfo.sortColumn == RunnerListColumns.Col4)

        // Runs after the column headers are set, so the MotionLayout transitions apply to headers
        // that are already up to date.
        updateAllCheckBoxesHeader(state)
        views.footerSection.runnerHeaderContainer.visibility = if (state.isVisible) View.VISIBLE else View.GONE

        // Screen tracking fires only while resumed, so runner states that arrive before the
        // fragment resumes are not tracked.
        if (lifecycle.currentState == Lifecycle.State.RESUMED) {
            eventManager.trackScreen("Load Program", this::class)
        }

        // Display flags are set before submitRunners, so the submitted rows are bound with this
        // state's settings.
        runnersListAdapter.apply {
            isWageringEnabled = state.isWageringEnabled
            showSilks = state.showSilks
            wagerModifier = state.selectedModifier
            trackLocation = state.trackLocation
            showTrends = state.showTrends
            showComments = state.showComments
            hideOddsTrendsLine = state.hideOddsTrendsLine
            programSection = state.selectedSection
            showPicks = state.showPicks
            // Runners are passed with the sort column and order, and the trailing lambda scrolls
            // the list back to its first row.
            submitRunners(
                state.runners,
                state.sortInfo.sortColumn,
                state.sortInfo.sortOrder
            ) {
                try {
                    views.resultsList.scrollToPosition(0)
                } catch (e: IllegalAccessException) {
                    // views are no longer accessible
                }
            }
        }
    }

    /**
     * The tab bar listener itself is attached in onResume; when wagering is disabled the listeners
     * are cleared and the tabs are not repopulated.
     */
    private fun updateWagerBar(state: WagerBarState) {
        views.tabsView.visibility = if (state.isVisible) View.VISIBLE else View.GONE
        if (!state.isWageringEnabled) {
            views.tabsView.clearTabListeners()
        } else {
            // Tabs are rebuilt and then the selection is applied with this race's number and the
            // wager-bar race offset used for multi-race legs.
            views.tabsView.setWagerTypes(state.wagerTypes, state.selectedWagerType)
            views.tabsView.selectWager(
                state.selectedWagerType,
                state.selectedModifier,
                navArgs.raceNumber,
                state.wagerBarRaceOffset
            )
        }
    }

    /**
     * Driven by the UIState flow returned from onViewInitialized.
     */
    private fun loadingSpinnerVisibility(state: UIState<*>) {
        views.headerSection.loadingSpinner.visibility =
            if (state.loading) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    /*============================== Input ===============================*/

    private fun toggleRunnerViews(hasError: Boolean, message: Int?, title: Int?) {
        // The error view and the runners list are mutually exclusive; a null message or title
        // keeps whatever text was set before.
        views.errorView.isVisible = hasError

        views.resultsList.isVisible = !hasError
        if (message != null) {
            views.errorView.mainMessage = getString(message)
        }
        if (title != null) {
            views.errorView.title = getString(title)
        }
    }

    /*============================== Life Cycle ===============================*/

    override fun onDestroyView() {
        // The adapter is a fragment-level field that outlives the view, so detaching it first
        // keeps the destroyed RecyclerView from staying reachable through it.
        views.resultsList.adapter = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Set again on every resume and forwards wager type, multi-race leg and modifier tab
        // selections to the view model; the wager type passed with a modifier tab is not
        // forwarded.
        views.tabsView.setOnTabSelectedListener(object : WageringTabsView.TabSelectionListener {
            override fun onWagerTypeTabSelected(wagerType: BetType) {
                viewModel.onWagerTypeSelected(wagerType)
            }

            override fun onMultiRaceTabSelected(raceOffset: Int, wagerBarRaceOffset: Int) {
                viewModel.onMultiRaceLegSelected(raceOffset, wagerBarRaceOffset)
            }

            override fun onModifierTabSelected(modifier: BetModifier, wagerType: BetType?) {
                viewModel.onModifierSelected(modifier)
            }
        })
        // Called after the listener is in place, on every resume.
        viewModel.onRaceActive()
    }

    override fun inflate(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): WagerDetailBinding {
        // attachToParent is false because the fragment framework adds the returned view to its
        // container itself.
        return WagerDetailBinding.inflate(inflater, container, false)
    }

    companion object {
        /**
         * The only path that sets the video callback; the args are stored as the arguments bundle
         * that navArgs reads later.
         */
        fun createInstance(
            args: RaceFragmentArgs,
            onToggleExpertPicksVideo: (data: VideoDialogData, onDismiss: () -> Unit) -> Unit
        ) =
            RaceFragment().apply {
                arguments = args.toBundle()
                toggleExpertPicksVideo = onToggleExpertPicksVideo
            }

    }
}
