/*
 * Backs a track's race program screen. It loads a track, chooses which race is visible, keeps the
 * favorite flag, and maps race status and playback into a video layout state. It can also place a
 * quick bet whose JSON arrives in the SavedStateHandle. onProgramLoaded must run first: it sets
 * brisCode and trackType, which the lazy poller reads, then loads the track and publishes
 * ProgramState. Race selection and playback callbacks later rewrite the same state, and every
 * change replaces the StateFlow value with a copy. The navigation flags are raised by
 * onLaunchPools and onLoadDetails, and the parent clears them through the reset methods once it
 * has acted.
 */
package com.zalrolin.android.features.races.program

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.EventManager
import app.torrolia.Runner
import com.zalrolin.android.data.enums.FeatureToggles
import com.zalrolin.android.data.enums.TrackRaceStatus
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.models.races.Race
import com.zalrolin.android.data.models.races.RaceConditions
import com.zalrolin.android.data.models.races.RaceDetails
import com.zalrolin.android.data.models.races.wagering.Wager
import com.zalrolin.android.data.network.CdiNetworkException
import com.zalrolin.android.data.network.models.wagering.QuickBet
import com.zalrolin.android.data.network.models.wagering.buildRunnerList
import com.zalrolin.android.data.repositories.FeatureToggleRepository
import com.zalrolin.android.data.repositories.TrackRepository
import com.zalrolin.android.data.repositories.UserRepository
import com.zalrolin.android.data.repositories.VideoRepository
import com.zalrolin.android.data.repositories.WagerRepository
import com.zalrolin.android.data.store.UserSettings
import com.zalrolin.android.exceptions.SydaLixException
import com.zalrolin.android.features.races.program.ProgramLayoutState.ANCILLARY_VIDEO_PLAYING
import com.zalrolin.android.features.races.program.ProgramLayoutState.RACE_VIDEO_PLAYING
import com.zalrolin.android.features.races.program.ProgramLayoutState.VIDEO_DISABLED
import com.zalrolin.android.features.races.program.ProgramLayoutState.VIDEO_STOPPED
import com.zalrolin.android.features.video.PlaybackState
import com.zalrolin.android.features.video.VideoSource
import com.zalrolin.android.utilities.MoneyUtils
import com.zalrolin.android.utilities.analytics.LoggableExceptionTypes
import com.zalrolin.wagerutils.enums.WagerTypes
import racedetails.RaceDetailsNavState
import kotlin.NoWhenBranchMatchedException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * View model for programs
 */
class ProgramViewModel(
    private val trackRepo: TrackRepository,
    private val wagerRepo: WagerRepository,
    private val userRepo: UserRepository,
    private val videoRepo: VideoRepository,
    private val featureToggleRepo: FeatureToggleRepository,
    private val eventManager: EventManager,
    private val userSettings: UserSettings,
    private val savedStateHandle: SavedStateHandle,
): ViewModel() {

    /**
     * Holds the main screen state. Every writer in this class reads the current value and stores a
     * copy, so collectors always receive a whole new snapshot.
     */
    private val _programState = MutableStateFlow(ProgramState())
    val programState = _programState.asStateFlow()

    /**
     * Carries one-shot signals to the parent. The launch flags stay true until resetPools or
     * resetRaceDetails clears them. The open flags are never cleared here, so onProgramLoaded
     * opens a deep-linked section only once.
     */
    private val _programRaceDetailsNavState = MutableStateFlow(RaceDetailsNavState())
    val programRaceDetailsNavState = _programRaceDetailsNavState.asStateFlow()

    /**
     * Favorite state, updated optimistically by onFavoriteToggleClicked and then confirmed or
     * reverted.
     */
    private val _favoriteTrackState = MutableStateFlow(ProgramFavoriteState())
    internal val favoriteTrackState = _favoriteTrackState.asStateFlow()

    /**
     * Assigned in onProgramLoaded. Reading either property before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var brisCode: String
    private lateinit var trackType: TrackType
    /**
     * Built on first access from the brisCode and trackType held at that moment. Later
     * onProgramLoaded calls with other values keep using this first poller.
     */
    private val raceConditionsPoller by lazy {
        trackRepo.getRaceConditionsPoller(
            brisCode = brisCode, trackType = trackType
        )
    }

    /**
     * The toggle is collected for the whole life of viewModelScope.
     */
    init {
        viewModelScope.launch {
            listenToVideoToggle()
        }
    }

    /**
     * Switches the layout to video disabled whenever the video feature toggle is off
     */
    private suspend fun listenToVideoToggle() {
        // Only ever switches the layout to VIDEO_DISABLED. Turning the toggle back on restores
        // nothing; the layout changes again only through onRaceSelected or onVideoStateChanged.
        featureToggleRepo.whenFeatureEnabled(FeatureToggles.SHOW_VIDEO)
            .collect { enabled ->
                if (!enabled && _programState.value.programLayoutState != VIDEO_DISABLED) {
                    _programState.value = _programState.value.copy(
                        programLayoutState = VIDEO_DISABLED,
                    )
                }
            }
    }

    /**
     * Load runners for a race, logging network errors
     */
    private suspend fun loadRunners(
        brisCode: String,
        trackType: TrackType,
        raceNumber: Int,
        raceDate: String,
    ): List<Runner>? {
        // The key is built from the same values that are passed on, so the repository call and the
        // key refer to the same race.
        val raceKey = Race.buildRaceKey(brisCode, trackType, raceNumber, raceDate)
        // A network failure yields null instead of throwing, so a quick bet can still be built.
        // Exceptions of other types propagate to the caller.
        return try {
            trackRepo.loadRunners(
                brisCode = brisCode,
                trackType = trackType,
                raceNumber = raceNumber,
                raceKey = raceKey,
                fetchUpdates = true,
            )
        } catch (ex: CdiNetworkException) {
            // The map records which race failed, so the logged event can be matched to the
            // request.
            eventManager.logException(
                exception = ex,
                type = LoggableExceptionTypes.PROGRAM,
                data = mapOf(
                    "brisCode" to brisCode,
                    "trackType" to trackType,
                    "raceNumber" to raceNumber,
                    "raceDate" to raceDate,
                ),
            )

            // Handle fetch error here.
            null
        }
    }

    /**
     * Check if quick bet data was saved in state handle and submit it for wager.
     * Clears deep link data if quick bet successfully processed.
     */
    private suspend fun processQuickBet(
        raceDate: String,
        coroutineContext: CoroutineContext,
    ) {
        // A missing or blank entry means no quick bet is pending, and nothing happens.
        val quickBetJson = savedStateHandle.get<String>(DEEP_LINK_DATA)
        if (quickBetJson.isNullOrBlank()) {
            return
        }

        // This is a var because it is replaced below by a copy with the snapped amount. A parse
        // failure returns quietly and leaves the data in the handle.
        var quickBet = QuickBet.fromJson(quickBetJson, coroutineContext)
            ?: return

        // Get bet types
        val betTypes = wagerRepo.getBetTypesForRace(
            brisCode = quickBet.trackCode,
            trackType = quickBet.trackType,
            raceNumber = quickBet.raceNumber,
            raceDate = raceDate,
        )
        // If the race offers no matching bet type, the method returns and the deep link data stays
        // stored.
        val betType = betTypes.firstOrNull { it.betTypeCode == quickBet.betType }
            ?: return

        // Load Bet Amounts to snap to nearest pre-defined value
        wagerRepo.loadBetAmounts()
        // The requested amount becomes the new default only when the quick bet asks for a custom
        // amount. Otherwise null is passed and the default is left alone.
        val wagerAmount = if (quickBet.useCustomBetAmount) {
            quickBet.betAmount
        } else {
            null
        }
        // loadBetAmounts must run before getBetAmounts so the list for this bet type is filled.
        // The requested amount is the fallback value.
        val betAmount = MoneyUtils.snapToNearestValue(
            betAmounts = wagerRepo.getBetAmounts(betType),
            defaultValue = quickBet.betAmount,
        )

        // Use the snapped bet amount for the quick bet
        quickBet = quickBet.copy(
            betAmount = betAmount,
        )

        // Start creating the wager
        val wager = Wager.create(
            track = quickBet.trackCode,
            trackType = quickBet.trackType,
            raceNumber = quickBet.raceNumber,
            betType = betType,
            modifier = quickBet.betModifier,
            betAmount = betAmount,
            selectedRunners = emptyList(),
        )

        // Handle standard wagers and return early...
        if (wager.betType.betTypeCode.wagerType != WagerTypes.MULTIRACE) {
            // Load runners needed for wager
            val runners = loadRunners(
                brisCode = quickBet.trackCode,
                trackType = quickBet.trackType,
                raceNumber = quickBet.raceNumber,
                raceDate = raceDate,
            )
            // Builds one runner list per entry key, with the wager's column count. Null lists are
            // dropped, and the survivors are flattened into a single selection below. The runners
            // may be null if loading failed.
            val runnerLists = quickBet.entries.keys.map { positionNumber ->
                quickBet.buildRunnerList(
                    raceRunners = runners,
                    position = positionNumber,
                    numPositions = wager.columnCount(),
                )
            }.filterNotNull()
            // The selection may be empty if every runner list was null; it is still submitted.
            wagerRepo.placeQuickBet(
                quickBet = quickBet,
                betType = betType,
                selectedRunners = runnerLists.flatten(),
                newDefaultAmount = wagerAmount,
            )
            // Clearing the entry only after placeQuickBet returns stops a later onProgramLoaded
            // from placing the same bet again. If placing throws, the data stays stored.
            savedStateHandle[DEEP_LINK_DATA] = null
            return
        }

        // Handle multi race wagers...
        val raceNumbers = wager.raceNumber until wager.raceNumber +
                betType.betTypeCode.numPositions
        // Each leg is loaded separately. With a starting race of 3 and numPositions of 4, the
        // range covers races 3, 4, 5 and 6, because until excludes 7.
        val runnerLists = raceNumbers.map { raceNumber ->
            val runners = loadRunners(
                brisCode = quickBet.trackCode,
                trackType = quickBet.trackType,
                raceNumber = raceNumber,
                raceDate = raceDate,
            )
            // Converts the race number into a 1-based leg index. For a wager starting at race 3,
            // race 5 gives 5 - 3 + 1 = 3.
            val positionIndex = raceNumber - wager.raceNumber + 1
            quickBet.buildRunnerList(
                raceRunners = runners,
                position = positionIndex,
                numPositions = wager.columnCount(),
            )
        }.filterNotNull()

        // Legs whose runner list came back null are missing from the flattened selection.
        wagerRepo.placeQuickBet(
            quickBet = quickBet,
            betType = betType,
            selectedRunners = runnerLists.flatten(),
            newDefaultAmount = wagerAmount,
        )
        // Cleared only once both branches have placed the bet, matching the single-race path.
        savedStateHandle[DEEP_LINK_DATA] = null
    }

    /**
     * Clear out the wager when back in race
     */
    fun clearCurrentWager() {
        // Passing null drops any wager held by the repository.
        wagerRepo.setWager(null)
    }

    /**
     * Checks if user currently logged in.
     */
    fun isUserLoggedIn(): Boolean = userRepo.isLoggedIn()

    /**
     * Flips the flag at once for instant UI feedback, then reconciles it with the repository
     * result.
     */
    fun onFavoriteToggleClicked(brisCode: String, trackType: TrackType) {
        val currentFavorite = _favoriteTrackState.value.isFavorite
        // favoriteTrackState and _favoriteTrackState point to the same flow, so this negates the
        // value just read into currentFavorite.
        _favoriteTrackState.value = favoriteTrackState.value.copy(
            isFavorite = !favoriteTrackState.value.isFavorite,
        )

        // On success the repository result replaces the optimistic value. On a network failure the
        // flag returns to currentFavorite. iconClicked is set in both cases so the view can react
        // either way.
        viewModelScope.launch {
            _favoriteTrackState.value = try {
                val result = trackRepo.toggleFavorite(
                    brisCode = brisCode,
                    trackType = trackType,
                    isCurrentFavorite = currentFavorite,
                )

                _favoriteTrackState.value.copy(
                    toggleSuccess = true,
                    iconClicked = true,
                    isFavorite = result,
                )
            } catch (e: CdiNetworkException) {
                // Error occurred - reset to original favorite value
                _favoriteTrackState.value.copy(
                    toggleSuccess = false,
                    iconClicked = true,
                    isFavorite = currentFavorite,
                )
            }
        }
    }

    /**
     * Signal parent that pools should be visible
     */
    fun onLaunchPools() {
        // launchPools is the one-shot signal. poolsOpen stays true so a deep link does not reopen
        // pools.
        _programRaceDetailsNavState.value = _programRaceDetailsNavState.value.copy(
            launchPools = true,
            poolsOpen = true,
        )
    }

    /**
     * On load details using the visible race map RaceDetails object and update the state to signal parent
     * of the new state. The parent can use the object to navigate to Race Details.
     */
    fun onLoadDetails(trackID: String): Boolean {
        // Returns false at once when no race is visible. True only means a load was started, not
        // that details were delivered.
        val visibleRace = programState.value.visibleRace
            ?: return false

        viewModelScope.launch {
            // isCurrentRace is false when the track is not loaded, because a null
            // currentRaceNumber never equals an Int.
            val raceConditions = RaceConditions(
                race = visibleRace.raceNumber,
                trackType = visibleRace.trackType,
                raceStatus = visibleRace.raceStatus,
                mtp = visibleRace.mtp,
                isCurrentRace = programState.value.track?.track?.currentRaceNumber == visibleRace.raceNumber,
                postTimestamp = visibleRace.postTimestamp,
                grade = visibleRace.grade,
                purse = visibleRace.purse,
                distance = visibleRace.distance,
                raceType = visibleRace.raceType,
                maxClaimPrice = visibleRace.maxClaimPrice,
                surface = visibleRace.surface,
                surfaceCondition = visibleRace.surfaceCondition,
                ageRestrictions = visibleRace.ageRestrictions,
                country = visibleRace.country,
                hasSilks = visibleRace.hasSilks,
                hasExpertPick = visibleRace.hasExpertPick,
                raceName = visibleRace.raceName,
                displayRaceName = visibleRace.displayRaceName,
            )

            // trackID is used as the brisCode here. A missing track name or race description
            // becomes an empty string.
            val raceDetails = RaceDetails(
                raceNumber = visibleRace.raceNumber,
                trackName = programState.value.track?.track?.name ?: "",
                brisCode = trackID,
                raceDate = visibleRace.raceDate,
                details = trackRepo.getRace(visibleRace.raceKey)?.description ?: "",
                raceConditions = raceConditions,
            )

            // raceDetailsOpen stays set after resetRaceDetails, which stops a deep link from
            // reopening details.
            _programRaceDetailsNavState.value = _programRaceDetailsNavState.value.copy(
                launchDetails = true,
                raceDetails = raceDetails,
                raceDetailsOpen = true,
            )
        }

        return true
    }

    /**
     * Fetch races for given brisCode and track type. Initialize default visible race if not yet set.
     */
    fun onProgramLoaded(
        pollingLifecycleOwner: LifecycleOwner,
        raceConditionsPollingState: Lifecycle.State,
        brisCode: String,
        trackType: TrackType,
        raceNumber: Int? = null,
        trackKey: String? = null,
        navigateToSection: String? = null,
        coroutineContext: CoroutineContext = Dispatchers.Default,
    ) {
        // Must run before raceConditionsPoller is first touched below, because its lazy
        // initializer reads both properties.
        this@ProgramViewModel.brisCode = brisCode
        this@ProgramViewModel.trackType = trackType

        // A deep link opens a section only if that section has not been opened before in this view
        // model.
        val openDeepLinkRaceDetails = navigateToSection == "raceDetails" &&
                !programRaceDetailsNavState.value.raceDetailsOpen
        val openDeepLinkPools = navigateToSection == "pools" &&
                !programRaceDetailsNavState.value.poolsOpen

        // Polling is tied to the given lifecycle owner and starts before the track load finishes.
        raceConditionsPoller.startPolling(pollingLifecycleOwner)

        viewModelScope.launch {
            // Shows loading and clears any old error before the network work starts.
            _programState.value = _programState.value.copy(
                loading = true,
                error = null,
                showGalreNor = FeatureToggles.SHOW_PAST_PERFORMANCE.enabled,
            )

            // Runs outside the try, so any exception it throws is not turned into an error state
            // by the catches below.
            wagerRepo.loadBetAmounts()

            // A missing track raises IllegalStateException, which the second catch turns into an
            // error state.
            try {
                // Fetch races for Track from network
                val completeTrack = trackRepo.loadTrack(
                    brisCode = brisCode,
                    trackType = trackType,
                    trackKey = trackKey,
                ) ?: throw IllegalStateException(
                    "No Track found for brisCode $brisCode and trackType $trackType")

                // Update favorite state
                _favoriteTrackState.value = _favoriteTrackState.value.copy(
                    isFavorite = completeTrack.isFavorite,
                )

                // Update past performance state
                val showGalreNor = FeatureToggles.SHOW_PAST_PERFORMANCE.enabled &&
                        (userSettings.showGalreNorFlow().first() ?: true)

                // Chooses the race in this order: the race already visible, then the requested
                // raceNumber, then nextRace, then the last race. For example, on a reload with
                // race 4 visible, race 4 is kept. The result is null only when the track has no
                // races.
                val visibleRace = _programState.value.visibleRace
                val race =
                    // If we already have a visible race set via tabs respect that.
                    completeTrack.races.firstOrNull { it.raceNumber == visibleRace?.raceNumber }
                    // Grab race number passed in
                        ?:
                        completeTrack.races.firstOrNull { it.raceNumber == raceNumber }
                        // Grab next in line to go off
                        ?: completeTrack.nextRace
                        // Grab last race if all else fails
                        ?: completeTrack.races.lastOrNull()

                /**
                 * If Deep Link Race Not Found then the VM does not update visible race. Instead,
                 * a SydaLixException is emitted.
                 */
                var deepLinkRaceException: SydaLixException? = null
                // When raceNumber is null and some race was found, this is true.
                val visibleRaceIsNotDeepLinkRace = race?.raceNumber != raceNumber

                // Applies only when a deep link asks for race details. If the link asks for race
                // 12 on a 10-race card, the fallback race does not match. The visible race then
                // becomes null and the exception is published as the error.
                val visibleRaceNumber = if (openDeepLinkRaceDetails && visibleRaceIsNotDeepLinkRace) {
                    deepLinkRaceException = SydaLixException(
                        message = "Race $raceNumber From Deep Link Not Found",
                        cause = null,
                        brisCode = brisCode,
                        raceNumber = raceNumber,
                        raceDate = completeTrack.track.raceDate,
                    )

                    null
                } else {
                    race

                }

                // Check if deep link quick bet data was passed to us.
                //  We only want to process a quick bet if the visible race has not gone off yet.
                if (visibleRaceNumber != null && visibleRaceNumber.raceStatus < TrackRaceStatus.OFF) {
                    // Runs only for races whose status is before OFF. It is awaited before the
                    // state below is published, so loading stays true while the bet is placed.
                    processQuickBet(completeTrack.track.raceDate, coroutineContext)
                }

                // The deep link race error, or null, replaces the cleared error. The launch flags
                // pass the deep link decisions on to the view.
                _programState.value = _programState.value.copy(
                    loading = false,
                    error = deepLinkRaceException,
                    track = completeTrack,
                    visibleRace = visibleRaceNumber,
                    showGalreNor = showGalreNor,
                    launchRaceDetails = openDeepLinkRaceDetails,
                    launchPools = openDeepLinkPools,
                )
            } catch (ex: CdiNetworkException) {
                // The track is dropped, while the visible race and other fields keep their earlier
                // values.
                _programState.value = _programState.value.copy(
                    loading = false,
                    error = ex,
                    track = null,
                )
            } catch (ex: IllegalStateException) {
                // Reached when loadTrack returns no track.
                _programState.value = _programState.value.copy(
                    loading = false,
                    error = ex,
                    track = null,
                )
            }

        }
    }

    /**
     * Logic separated out in onRaceListPositionChanged and onRaceSelected to avoid chicken and
     * egg problem. Only want to update position if it was updated via horizontal scroll.
     * In the state copy operations, the force/update param pulls the state through the first
     * == check of the input location.
     */
    fun onRaceListPositionChanged(position: Int, forceChange: Boolean = false) {
        // Ignores repeated reports of the current position unless forceChange is set.
        if (position == _programState.value.visibleRacePosition && !forceChange) {
            return
        }

        // Grab track and get race we are changing to given tab number
        val completeTrack = _programState.value.track ?: return

        // Grab race from selected tab
        val race = completeTrack.races[position]
        // The position indexes completeTrack.races directly, and the selection is then handled by
        // race number.
        onRaceSelected(race.raceNumber, forceChange)
    }

    /**
     * Sets the visible race by number, then recomputes the video layout for that race.
     */
    fun onRaceSelected(raceNumber: Int, forceUpdate: Boolean = false) {
        // Update the visible race
        val visibleRaceNumber = _programState.value.visibleRace?.raceNumber
        // Selecting the race that is already visible does nothing unless forceUpdate is set.
        if (visibleRaceNumber == raceNumber && !forceUpdate) {
            return
        }

        // Both state writes happen in this coroutine, after the video lookup suspends, so the race
        // changes before the layout does.
        viewModelScope.launch {
            // If the loaded track has no race with that number, the selection is ignored.
            val race = _programState.value.track?.races?.firstOrNull { it.raceNumber == raceNumber }
                ?: return@launch

            // Update state with new visible race and position
            _programState.value = _programState.value.copy(
                visibleRace = race,
                updateRacePosition = forceUpdate,
            )

            // Check if we have video for race
            val updatedLayout = if (FeatureToggles.SHOW_VIDEO.enabled) {
                // OPEN and OFF races check the track's live stream, OFFICIAL races check a replay
                // for that race, and every other status counts as having no video.
                val hasVideo = when (race.raceStatus) {
                    TrackRaceStatus.OPEN,
                    TrackRaceStatus.OFF -> {
                        videoRepo.getLiveStreamForTrack(
                            brisCode = race.track,
                            trackType = race.trackType,
                        ).hasStreams
                    }
                    TrackRaceStatus.OFFICIAL -> {
                        videoRepo
                            .getReplayStreamForTrack(
                                brisCode = race.track,
                                trackType = race.trackType,
                                raceNumber = race.raceNumber,
                                raceDate = race.raceDate,
                            ).hasStreams
                    }
                    else -> false
                }

                if (hasVideo) {
                    // Selecting a race never starts video. If race video is already playing it
                    // keeps playing; otherwise the layout becomes VIDEO_STOPPED.
                    when (_programState.value.programLayoutState != RACE_VIDEO_PLAYING) {
                        true -> VIDEO_STOPPED
                        false -> RACE_VIDEO_PLAYING
                    }
                } else {
                    VIDEO_DISABLED
                }
            } else {
                // With the toggle off, the layout is always VIDEO_DISABLED whatever the race
                // status.
                VIDEO_DISABLED
            }

            _programState.value = _programState.value.copy(
                programLayoutState = updatedLayout,
            )
        }
    }

    /**
     * Can be called by view to update state with latest playback state
     */
    fun onVideoStateChanged(playbackState: PlaybackState, videoSource: VideoSource) {
        // The toggle takes priority over the playback state. Playing race video maps to
        // RACE_VIDEO_PLAYING, any other source maps to ANCILLARY_VIDEO_PLAYING, and an unlisted
        // PlaybackState type throws.
        val programViewState = when {
            !FeatureToggles.SHOW_VIDEO.enabled -> VIDEO_DISABLED
            playbackState is PlaybackState.NoVideo -> VIDEO_DISABLED
            playbackState is PlaybackState.Stopped -> VIDEO_STOPPED
            playbackState is PlaybackState.Playing -> {
                when (videoSource) {
                    VideoSource.RACE -> RACE_VIDEO_PLAYING
                    else -> ANCILLARY_VIDEO_PLAYING
                }
            }
            else -> throw NoWhenBranchMatchedException()
        }

        _programState.value = _programState.value.copy(
            programLayoutState = programViewState,
        )
    }

    /**
     * Clears only the one-shot flag. poolsOpen stays true.
     */
    fun resetPools() {
        _programRaceDetailsNavState.value = _programRaceDetailsNavState.value.copy(
            launchPools = false,
        )
    }

    /**
     * Clears the signal and its payload. raceDetailsOpen stays true.
     */
    fun resetRaceDetails() {
        _programRaceDetailsNavState.value = _programRaceDetailsNavState.value.copy(
            launchDetails = false,
            raceDetails = null,
        )
    }

    /**
     * Called once the view has scrolled to the position requested by a forced onRaceSelected.
     */
    fun resetUpdatePosition() {
        _programState.value = _programState.value.copy(
            updateRacePosition = false,
        )
    }

    companion object {
        /**
         * The SavedStateHandle key that holds the quick bet JSON from a deep link.
         */
        private const val DEEP_LINK_DATA = "quickbetdata"
    }
}
