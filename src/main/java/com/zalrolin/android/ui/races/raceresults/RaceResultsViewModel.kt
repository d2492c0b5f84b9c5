/*
 * A ViewModel for a race results screen. It loads the tracks with races for a chosen date, then,
 * for one race, loads its details, replay video and results-chart product, and polls for live
 * updates while that race is unfinished. Screen state is split between Compose state holders
 * (snackbar, date list, race detail, error) and StateFlows (date picker, back action, login
 * prompt, video, product), and each is replaced by copy-and-set. onViewInitialized is the entry
 * point: it reads navigation arguments and either opens one race or fetches the date's list.
 * resetResultsState must run before switching races so the old details job and poller stop.
 */
package com.zalrolin.android.ui.races.raceresults

import app.analytics.AnalyticsEvent
import app.analytics.EventManager
import androidx.compose.material.SnackbarResult
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.zalrolin.android.R
import com.zalrolin.android.data.enums.FeatureToggles
import com.zalrolin.android.data.enums.RaceResultsErrors
import com.zalrolin.android.data.enums.RaceResultsStatus
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.models.races.RaceResults
import com.zalrolin.android.data.network.CdiNetworkException
import com.zalrolin.android.data.repositories.EcomProductRepo
import com.zalrolin.android.data.repositories.FavoritesRepository
import com.zalrolin.android.data.repositories.RaceResultsRepository
import com.zalrolin.android.data.repositories.TrackRepository
import com.zalrolin.android.data.repositories.UserRepository
import com.zalrolin.android.data.repositories.VideoRepository
import com.zalrolin.android.exceptions.RaceResultsException
import com.zalrolin.android.features.video.VideoDialogData
import com.zalrolin.android.ui.common.RaceConditionsState
import com.zalrolin.android.ui.common.state.DatePickerEvent
import com.zalrolin.android.ui.common.state.SnackbarState
import com.zalrolin.android.utilities.ConsumableValue
import com.zalrolin.android.utilities.LifecyclePoller
import com.zalrolin.android.utilities.analytics.LoggableExceptionTypes
import com.zalrolin.android.utilities.formatDate
import com.zalrolin.android.utilities.formatIsoDate
import com.zalrolin.android.utilities.isToday
import com.zalrolin.android.utilities.now
import com.zalrolin.android.utilities.orEmpty
import com.zalrolin.android.utilities.parseIsoDate
import ecomm.EcommProductState
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import app.torrolia.RaceMTPData
import app.torrolia.ResultTrackWithRaces
import app.torrolia.filterFavorites
import app.brinezo.ids
import video.WatchVideoState
import m8.RaceResultsDetailState
import m8.RaceResultsState
import java.util.Calendar
import java.util.Date

/**
 * savedStateHandle supplies the raceDate, brisCode, trackType and raceNumber arguments that
 * onViewInitialized reads.
 */
class RaceResultsViewModel(
    private val raceResultsRepository: RaceResultsRepository,
    private val trackRepository: TrackRepository,
    private val favoritesRepo: FavoritesRepository,
    private val eventManager: EventManager,
    private val userRepo: UserRepository,
    private val videoRepo: VideoRepository,
    private val savedStateHandle: SavedStateHandle,
    private val ecommProductRepo: EcomProductRepo
) : ViewModel() {

    /**
     * Calendar months are zero-based, so this is January 1 of 1994. The hour, minute and second
     * keep the values from getInstance, so minDate carries the current time of day. onDateSelected
     * rejects anything earlier.
     */
    val minDate: Date = Calendar.getInstance().apply {
        set(1994, 0, 1)
    }.time

    private val datePickerStateHolder = MutableStateFlow(DatePickerEvent())
    /**
     * onSnackbarClosed is bound to onSnackbarDismissed, so the UI closing the snackbar sets
     * isVisible back to false.
     */
    private val snackBarStateHolder = mutableStateOf(
        SnackbarState(
            actionLabel = null,
            onSnackbarClosed = this::onSnackbarDismissed,
        ),
    )
    private val onBackActionHolder = MutableStateFlow(false)
    /**
     * This holds the selected date, the list loading flag, the sorted tracksWithRaces and whether
     * the detail view is shown.
     */
    private val raceDateStateHolder = mutableStateOf(RaceResultsState())

    /**
     * This holds the race picked by brisCode, trackType and raceNumber. An empty brisCode with
     * raceNumber 0 means no race is selected, which startLivePolling checks.
     */
    private val resultsStateHolder = mutableStateOf(RaceResultsDetailState())
    private val errorStateHolder = mutableStateOf<RaceResultsErrors?>(null)
    /**
     * The value is wrapped in ConsumableValue so the login launch it signals can be consumed once
     * by the UI.
     */
    private val launchLoginStateHolder = MutableStateFlow(ConsumableValue(false))
    private val ecommProductStateHolder = MutableStateFlow(EcommProductState())
    private val watchVideoStateHolder = MutableStateFlow(WatchVideoState())

    /**
     * These delegates read the holders' current values. Every setter below builds the new state by
     * copying the value read here.
     */
    val snackBarState by snackBarStateHolder
    val raceDateState by raceDateStateHolder
    val resultsState by resultsStateHolder


    /**
     * startLivePolling sets this, and resetResultsState disables and clears it.
     */
    private var resultsPoller: LifecyclePoller? = null

    /**
     * Only this details coroutine is cancelled by resetResultsState; the video and charts
     * coroutines launched with it are not tracked.
     */
    private var resultDetailsJob: Job? = null

    /**
     * updateResultsDetails cancels and replaces this job, so at most one favourites collector is
     * kept here at a time.
     */
    private var favoriteRunnersJob: Job? = null

    /**
     * This is true when the navigation arguments named a race. Back then signals onBackAction
     * instead of returning to the track list.
     */
    private var hasRaceSelected = false

    /**
     * The date picker holder is exposed as mutable, so the UI can write to it directly as well as
     * through show/hideDatePicker.
     */
    val datePickerState: MutableStateFlow<DatePickerEvent> = datePickerStateHolder
    val onBackAction: StateFlow<Boolean> = onBackActionHolder
    val launchLoginState = launchLoginStateHolder
    val watchVideoState = watchVideoStateHolder
    val ecommProductState = ecommProductStateHolder.asStateFlow()

    companion object

    /**
     * This reads the Compose state directly, so a composable reading errorState recomposes when
     * setErrorState changes it.
     */
    val errorState: RaceResultsErrors?
        get() = errorStateHolder.value

    /**
     * Tracks sort by displayName; compareValues puts nulls first.
     */
    private class TrackComparator : Comparator<ResultTrackWithRaces> {
        override fun compare(
            o1: ResultTrackWithRaces,
            o2: ResultTrackWithRaces
        ): Int = compareValues(o1.displayName, o2.displayName)
    }

    init {
        viewModelScope.launch {
            // Offline, the results list shows its own error; the tracks are only refreshed here.
            try {
                trackRepository.fetchTodaysTracks()
            } catch (e: CdiNetworkException) {
                // A failed refresh is only logged; no error state is set and other exception types
                // are not caught.
                eventManager.logException(e, LoggableExceptionTypes.RACE_RESULTS)
            }
        }
    }

    /**
     * The list is refetched when the date is today, because results may still change, or when it
     * differs from the current selection. Re-picking the same past date does nothing. Date
     * equality compares milliseconds, so the same day at another time of day counts as different
     * and is fetched.
     */
    private fun fetchRaceResults(selectedDate: Date) {
        if (selectedDate.isToday() || (raceDateState.selectedDate != selectedDate)) {
            setRaceDateState(
                raceDateState.copy(
                    selectedDate = selectedDate,
                    loading = true
                )
            )
            viewModelScope.launch {
                try {
                    val resultsListData =
                        raceResultsRepository.fetchRaceResults(selectedDate.formatIsoDate())
                    // An empty list is an error state rather than an empty screen. The old
                    // tracksWithRaces are kept because only loading is copied.
                    if (resultsListData.isEmpty()) {
                        setRaceDateState(raceDateState.copy(loading = false))
                        setErrorState(RaceResultsErrors.RESULT_LIST_NO_DATA_ERROR)
                    } else {
                        setErrorState(null)
                        setRaceDateState(
                            raceDateState.copy(
                                loading = false,
                                tracksWithRaces = sortTracks(resultsListData)
                            )
                        )
                    }
                } catch (e: RaceResultsException) {
                    // The error is set but tracksWithRaces is left unchanged. Exceptions other
                    // than RaceResultsException are not caught here, but the finally block still
                    // runs.
                    setErrorState(RaceResultsErrors.RESULT_LIST_GENERIC_ERROR)
                    eventManager.logException(
                        e,
                        LoggableExceptionTypes.RACE_RESULTS
                    )
                } finally {
                    // This clears loading on every path, including the empty-list and exception
                    // branches.
                    setRaceDateState(
                        raceDateState.copy(
                            loading = false
                        )
                    )
                }
            }
        }
    }

    /**
     * The stream is looked up from resultsState and the selected date, so loadResultDetails must
     * set brisCode, trackType and raceNumber first. The title joins the track name and the date
     * written as full month name, two-digit day and four-digit year.
     */
    private suspend fun fetchReplayVideo(videoSubtitle: String = String.orEmpty()) {
        val videoState = videoRepo.getReplayStreamForTrack(
            resultsState.brisCode,
            resultsState.trackType,
            resultsState.raceNumber,
            raceDateState.selectedDate.formatIsoDate()
        )
        val dateString = raceDateState.selectedDate.formatDate("MMMM dd, yyyy")
        val title = "${resultsState.raceResults?.trackName} - $dateString"
        val videoData = VideoDialogData(
            videoState.streamUrl,
            videoState.streamType,
            title,
            videoSubtitle
        )
        watchVideoStateHolder.value = watchVideoStateHolder.value.copy(data = videoData)
        // The watch button is shown only when the repository reports streams. The dialog data is
        // stored even when there are none.
        setResultsState(resultsState.copy(displayVideo = videoState.hasStreams))
    }

    /**
     * The race identity is written into resultsState first, then three coroutines start: replay
     * video, results-chart product and details. The details coroutine waits for the charts one
     * before publishing.
     */
    private fun loadResultDetails(
        brisCode: String,
        trackType: TrackType,
        raceNumber: Int,
        lifeCycleOwner: LifecycleOwner
    ) {
        // This gives the header date as a short month name, day and year, in upper case.
        val formattedSelectedDate =
            raceDateState.selectedDate
                .formatDate("MMM dd, yyyy")
                .uppercase()

        setResultsState(
            resultsState.copy(
                loading = true,
                brisCode = brisCode,
                raceNumber = raceNumber,
                selectedDate = formattedSelectedDate,
                trackType = trackType
            )
        )
        // These locals are captured by the details coroutine and set there, not read afterwards by
        // this method.
        var errorOccurred = false
        var raceResults: RaceResults? = null

        viewModelScope.launch {
            fetchReplayVideo()
        }
        // The charts job is started before the details job so that the details job can join it.
        val resultsChartsJob = viewModelScope.launch {
            fetchResultCharts(
                brisCode,
                trackType,
                raceNumber,
                raceDateState.selectedDate.formatIsoDate()
            )
        }

        // The repository call reads the identity from resultsState rather than the parameters.
        // These match unless another selection writes resultsState before the call runs.
        resultDetailsJob = viewModelScope.launch {
            try {
                val details = raceResultsRepository.fetchRaceResultDetails(
                    resultsState.brisCode,
                    resultsState.trackType,
                    raceDateState.selectedDate.formatIsoDate(),
                    resultsState.raceNumber
                )
                // details.second (the poll interval) is unused here; only the RaceResults half
                // drives the screen.
                raceResults = details.first
                // Keep polling for live updates while the latest race day's result is not complete
                if (trackRepository.getRaceDate() ==
                    raceDateState.selectedDate.formatIsoDate() &&
                    raceResults?.resultStatus != RaceResultsStatus.COMPLETE
                ) {
                    startLivePolling(lifeCycleOwner)
                }
                // Waiting here means fetchResultCharts has stored any product before
                // updateResultsDetails computes enableResultsChartsButton from it.
                resultsChartsJob.join()
            } catch (e: RaceResultsException) {
                eventManager.logException(
                    e,
                    LoggableExceptionTypes.RACE_RESULTS
                )
                errorOccurred = true
                // On a details failure the chart product is no longer needed, so its fetch is
                // cancelled.
                resultsChartsJob.cancel()
            }

            // This runs after both success and a caught failure. On failure it publishes null
            // results with errorOccurred set to true.
            updateResultsDetails(raceResults, errorOccurred)
        }
        // The detail view is shown at once, while resultsState.loading covers the time until the
        // fetches finish.
        setRaceDateState(
            raceDateState.copy(
                showResultDetails = true
            )
        )
    }

    /**
     * This stops the details job and any poller, then clears the race identity, video dialog,
     * chart product, snackbar and login request. trackType is left unchanged, so selectRace's
     * comparison sees the old value.
     */
    private fun resetResultsState() {
        resultDetailsJob?.cancel()
        resultsPoller?.setPollingEnabled(false)
        resultsPoller = null
        setResultsState(
            resultsState.copy(
                displayVideo = false,
                raceResults = null,
                brisCode = String.orEmpty(),
                raceNumber = 0
            )
        )
        watchVideoStateHolder.value =
            watchVideoStateHolder.value.copy(
                data = null,
                showVideo = ConsumableValue(false),
                showLogin = false
            )
        ecommProductStateHolder.value =
            ecommProductStateHolder.value.copy(
                loading = false,
                product = null,
                productLink = String.orEmpty() to String.orEmpty()
            )
        setSnackBarState(
            snackBarState.copy(
                message = 0,
                isVisible = false
            )
        )

        launchLoginStateHolder.value = ConsumableValue(false)
    }

    private fun setErrorState(value: RaceResultsErrors?) {
        errorStateHolder.value = value
    }

    private fun setResultsState(value: RaceResultsDetailState) {
        resultsStateHolder.value = value
    }

    private fun setRaceDateState(value: RaceResultsState) {
        raceDateStateHolder.value = value
    }

    /**
     * The precondition is that a race is selected in resultsState. The poller may be null, in
     * which case nothing polls and resultsPoller becomes null.
     */
    private fun startLivePolling(lifeCycleOwner: LifecycleOwner) {
        if (resultsState.brisCode.isEmpty() || resultsState.raceNumber == 0) {
            throw IllegalStateException("No Race Was Selected")
        }
        val poller = raceResultsRepository.raceResultsPoller(
            resultsState.brisCode,
            resultsState.trackType,
            raceDateState.selectedDate.formatIsoDate(),
            resultsState.raceNumber,
            this::onLiveResultsUpdate
        )
        resultsPoller = poller
        poller?.registerPollingState(lifeCycleOwner)
    }

    private fun isUserLoggedIn(): Boolean = userRepo.isLoggedIn()

    /**
     * A null poll result is shown as an error state.
     */
    private fun onLiveResultsUpdate(results: RaceResults?) {
        updateResultsDetails(results, results == null)
    }

    private fun sortTracks(tracks: List<ResultTrackWithRaces>): List<ResultTrackWithRaces> =
        tracks.sortedWith(TrackComparator())

    /**
     * Races for the chosen track come from the loaded list, matched on both brisCode and
     * trackType. If the list has no such track, for example when openRaceResults runs before any
     * list was fetched, racesForSelectedTrack is empty.
     */
    private fun updateResultsDetails(results: RaceResults?, showErr: Boolean) {
        val raceStatusList =
            raceDateState
                .tracksWithRaces
                .firstOrNull {
                    it.brisCode == resultsState.brisCode &&
                        it.trackType == resultsState.trackType
                }
                ?.races
                ?.map { RaceMTPData.fromSummary(it, "RACE ") } ?: listOf()

        val trackName = results?.trackName ?: String.orEmpty()
        val eligibilityStatus = ecommProductState.value.product != null
        // The predicate ignores the payout element, so this is true only when wpsPayouts is
        // non-empty and the toggle is on. An empty payout list gives false even with the toggle
        // enabled.
        val showChartsButton = results?.wpsPayouts?.any { FeatureToggles.SHOW_CHART_LINK.enabled } == true
        val conditionsState = results?.conditions?.let { RaceConditionsState(it) }

        setResultsState(
            resultsState.copy(
                loading = false,
                errorOccurred = showErr,
                raceResults = results,
                enableResultsChartsButton = eligibilityStatus,
                raceConditionsState = conditionsState,
                racesForSelectedTrack = raceStatusList,
                showStableIndicator = FeatureToggles.STABLE_ALERTS.enabled,
                showChartsButton = showChartsButton,
                trackName = trackName
            )
        )
        // Each update, including every poll, replaces the favourites collector running
        // in viewModelScope.
        favoriteRunnersJob?.cancel()
        favoriteRunnersJob = viewModelScope.launch {
            collectFavoriteRunners()
        }
    }

    private fun setSnackBarState(value: SnackbarState) {
        snackBarStateHolder.value = value
    }

    /**
     * Each login or favourites emission recomputes the result. When logged out it yields an empty
     * list, and when raceResults or alsoRans is null it yields null; both leave the state
     * untouched. A non-empty filtered list replaces alsoRans in the current raceResults.
     */
    private suspend fun collectFavoriteRunners() {
        userRepo.observeLoggedIn().asFlow().combine(
            favoritesRepo.observeFavoriteRunners()
        ) { loggedIn, runners ->
            if (loggedIn) {
                resultsState.raceResults?.alsoRans?.let { alsoRuns ->
                    alsoRuns.filterFavorites(runners.ids())
                }
            } else {
                emptyList()
            }
        }.collect { merged ->
            merged?.let { favorites ->
                if (favorites.isNotEmpty()) {
                    setResultsState(
                        resultsState.copy(
                            raceResults = resultsState.raceResults?.copy(
                                alsoRans = favorites
                            )
                        )
                    )
                }
            }
        }
    }

    /**
     * After a deep-linked race, back leaves the screen through onBackAction; otherwise the detail
     * view closes back to the track list.
     */
    private fun handleBackNavigation() {
        if (hasRaceSelected) {
            onBackActionHolder.value = true
        } else {
            resetResults()
        }
    }

    /**
     * On top of resetResultsState, this closes the bottom sheet and hides the detail view. The
     * track list and selected date are kept.
     */
    fun resetResults() {
        resetResultsState()
        setResultsState(
            resultsState.copy(showBottomSheet = false)
        )
        setRaceDateState(
            raceDateState.copy(
                showResultDetails = false,
            )
        )
    }

    // Public Interaction Methods
    fun onBackClick() {
        // An open bottom sheet takes the first back press; only the next press navigates.
        if (resultsState.showBottomSheet) {
            onBottomSheetClosed()
        } else {
            handleBackNavigation()
        }
    }

    fun onBottomSheetClosed() {
        setResultsState(
            resultsState.copy(
                showBottomSheet = false
            )
        )
    }

    /**
     * Both bounds are inclusive, and dates outside them are silently ignored.
     */
    fun onDateSelected(date: Date) {
        if (
            date <= now() &&
            date >= minDate
        ) {
            fetchRaceResults(date)
        }
    }

    fun hideDatePicker() {
        datePickerStateHolder.value =
            datePickerStateHolder.value.copy(
                shouldShow = false
            )
    }

    /**
     * Every opening of the calendar is logged as an analytics event before it is shown.
     */
    fun showDatePicker() {
        eventManager.logEvent(
            AnalyticsEvent.ResultsReplaysCalendar()
        )
        datePickerStateHolder.value =
            datePickerStateHolder.value.copy(
                shouldShow = true
            )
    }

    /**
     * Unlike selectRace, this loads without calling resetResultsState first, so any existing
     * poller and details job keep running.
     */
    fun loadRaceDetails(
        brisCode: String,
        trackType: TrackType,
        raceNumber: Int,
        lifeCycleOwner: LifecycleOwner
    ) {
        loadResultDetails(
            brisCode, trackType,
            raceNumber, lifeCycleOwner
        )
    }

    /**
     * The sheet always closes. A reload with a full reset happens only if the race number,
     * brisCode or track type differs, so tapping the current race changes nothing else.
     */
    fun selectRace(
        brisCode: String,
        trackType: TrackType,
        raceNumber: Int,
        lifeCycleOwner: LifecycleOwner
    ) {
        setResultsState(
            resultsState.copy(
                showBottomSheet = false
            )
        )
        if (resultsState.raceNumber != raceNumber ||
            resultsState.brisCode != brisCode ||
            resultsState.trackType != trackType
        ) {
            resetResultsState()
            loadResultDetails(
                brisCode, trackType,
                raceNumber, lifeCycleOwner
            )
        }
    }

    fun showSnackbarMessage(msg: Int) {
        setSnackBarState(
            snackBarState.copy(
                message = msg,
                isVisible = true
            )
        )
    }

    /**
     * This only sets showBottomSheet to true.
     */
    fun markResultsRefreshing() {
        setResultsState(
            resultsState.copy(
                showBottomSheet = true
            )
        )
    }

    /**
     * When logged in, the dialog is flagged to show only after the video fetch finishes, so it
     * opens with the fetched stream data. When logged out, the login prompt is requested instead
     * and no fetch is made.
     */
    fun onWatchVideoClicked(videoSubtitle: String) {
        if (isUserLoggedIn()) {
            viewModelScope.launch {
                fetchReplayVideo(videoSubtitle)
                watchVideoStateHolder.value =
                    watchVideoStateHolder.value.copy(
                        showVideo = ConsumableValue(true),
                        showLogin = false
                    )
            }
        } else {
            watchVideoStateHolder.value =
                watchVideoStateHolder.value.copy(
                    showVideo = ConsumableValue(false),
                    showLogin = true
                )
        }
    }

    /**
     * The date is set before loading because loadResultDetails and its coroutines read
     * raceDateState.selectedDate for formatting and requests.
     */
    fun openRaceResults(
        lifeCycleOwner: LifecycleOwner,
        raceDate: Date,
        brisCode: String,
        trackType: TrackType,
        raceNumber: Int
    ) {
        setRaceDateState(
            raceDateState.copy(
                selectedDate = raceDate
            )
        )
        loadResultDetails(
            brisCode,
            trackType,
            raceNumber,
            lifeCycleOwner
        )
    }

    fun dismissLoginPrompt() {
        watchVideoStateHolder.value = watchVideoStateHolder.value.copy(
            showVideo = ConsumableValue(false),
            showLogin = false
        )
    }

    /**
     * If any network error occurs, the stored product is left unchanged. A 204 status is treated
     * as having no product and is not logged. Other statuses are logged as a RaceResultsException
     * built from the arguments.
     */
    suspend fun fetchResultCharts(
        briscode: String,
        trackType: TrackType,
        raceNumber: Int,
        raceDate: String
    ) {
        try {
            val product = ecommProductRepo.fetchResultsChartProduct(
                briscode,
                trackType,
                raceNumber,
                raceDate
            )
            ecommProductStateHolder.value =
                ecommProductStateHolder.value.copy(
                    product = product
                )
        } catch (e: CdiNetworkException) {
            if (e.error.networkResponse.statusCode != 204) {
                eventManager.logException(
                    RaceResultsException(
                        raceDate,
                        briscode,
                        trackType,
                        raceNumber
                    ),
                    LoggableExceptionTypes.RACE_RESULTS
                )
            }
        }
    }

    fun onLoginActivityClosed() {
        watchVideoStateHolder.value =
            watchVideoStateHolder.value.copy(showLogin = false)
    }

    fun onRaceResultsLoginClosed() {
        launchLoginStateHolder.value = ConsumableValue(false)
    }

    /**
     * When logged in, this fetches the PDF link for the stored product. A null result becomes an
     * empty pair, and only a non-blank second value is stored with loading set to true. Any
     * exception clears the spinner and shows the generic snackbar. When logged out, a login launch
     * is requested instead, and the analytics event is logged in both cases.
     */
    fun onResultChartsClick() {
        if (isUserLoggedIn()) {
            setResultsState(
                resultsState.copy(loadingResultsCharts = true)
            )
            viewModelScope.launch {
                try {
                    val product = ecommProductStateHolder.value.product ?: return@launch
                    val pdfData = ecommProductRepo.getProductPDFUrl(
                        product, resultsState.trackType.code,
                        raceDateState.selectedDate.formatIsoDate(),
                        resultsState.brisCode
                    ) ?: (String.orEmpty() to String.orEmpty())
                    if (pdfData.second.isNotBlank()) {
                        ecommProductStateHolder.value = ecommProductStateHolder.value.copy(
                            loading = true,
                            productLink = pdfData
                        )
                    }
                    setResultsState(resultsState.copy(loadingResultsCharts = false))
                } catch (e: Exception) {
                    eventManager.logException(
                        e,
                        LoggableExceptionTypes.RACE_RESULTS
                    )
                    setResultsState(resultsState.copy(loadingResultsCharts = false))
                    showSnackbarMessage(R.string.charts_get_pdf_generic_error)
                }
            }
        } else {
            launchLoginStateHolder.value = ConsumableValue(true)
        }
        eventManager.logEvent(AnalyticsEvent.ResultsChart())
    }

    /**
     * The SnackbarResult is ignored; every dismissal simply hides the snackbar.
     */
    fun onSnackbarDismissed(result: SnackbarResult) {
        setSnackBarState(
            snackBarState.copy(
                isVisible = false
            )
        )
    }

    fun onVideoClose() {
        watchVideoStateHolder.value =
            watchVideoStateHolder.value.copy(showVideo = ConsumableValue(false))
    }

    /**
     * A missing raceDate falls back to now(), a missing trackType to Thoroughbred, and a missing
     * raceNumber to 0. A race counts as selected only with a non-empty brisCode and raceNumber
     * above 0.
     */
    fun onViewInitialized(
        lifeCycleOwner: LifecycleOwner
    ) {
        val dateString: String? = savedStateHandle["raceDate"]
        val date = dateString?.parseIsoDate() ?: now()
        val briscode =
            savedStateHandle["brisCode"]
                ?: String.orEmpty()
        val trackType =
            savedStateHandle["trackType"]
                ?: TrackType.Thoroughbred
        val raceNumber =
            savedStateHandle["raceNumber"]
                ?: 0
        hasRaceSelected = (briscode.isNotEmpty() && raceNumber > 0)
        if (hasRaceSelected) {
            openRaceResults(
                lifeCycleOwner,
                date, briscode,
                trackType, raceNumber
            )
        } else {
            // The current selected date is passed to fetchRaceResults, so the list loads here only
            // when that date is today or the equality check fails.
            fetchRaceResults(raceDateState.selectedDate)
        }
    }
}
