/*
 * Runs the picks detail screen. Construction reads the screen's arguments from SavedStateHandle,
 * and init then takes one of two load paths, chosen by whether the passed picks model is
 * ExpertPicks. The expert path shows a loading state, loads runners once, and rebuilds the state
 * from every emission of the expert-picks stream; the other path puts the passed model straight
 * into state. The UI reads `state` for content, `picksDetail` for responses posted by
 * publishBrisResponse, and `watchVideoState` for the video and login dialogs, which the click and
 * close handlers switch between.
 */
package com.zalrolin.android.ui.picks

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsEvent
import app.analytics.EventManager
import app.torrolia.toSaddleClothRunners
import picks.toExpertPicks
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.models.BrisPicksWithRunners
import com.zalrolin.android.data.models.ExpertPicks
import com.zalrolin.android.data.models.PicksDetailResponse
import com.zalrolin.android.data.models.PicksModel
import com.zalrolin.android.data.models.PicksType
import com.zalrolin.android.data.models.races.picks.PickType
import com.zalrolin.android.data.repositories.TrackRepository
import com.zalrolin.android.data.repositories.UserRepository
import com.zalrolin.android.features.video.StreamType
import com.zalrolin.android.features.video.VideoDialogData
import com.zalrolin.android.utilities.ConsumableValue
import com.zalrolin.android.utilities.orDefault
import state.PicksDetailState
import video.WatchVideoState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class PicksDetailViewModel(
    userRepo: UserRepository,
    trackRepo: TrackRepository,
    eventManager: EventManager,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    companion object {
        private const val KEY_BRIS_CODE = "briscode"
        private const val KEY_TRACK_TYPE = "trackType"
        private const val KEY_RACE_NUMBER = "race"
        private const val KEY_RACE_KEY = "raceKey"
        private const val KEY_PICKS_MODEL = "picksModel"
        private const val KEY_CAN_PLACE_WAGER = "canPlaceWager"
    }

    private val userRepository: UserRepository = userRepo
    private val trackRepository: TrackRepository = trackRepo
    private val eventManager: EventManager = eventManager

    /**
     * Compose state, so composables that read `state` are recomposed whenever updateState replaces
     * the value.
     */
    private val uiState = mutableStateOf(PicksDetailState())

    private val mutableWatchVideoState: MutableStateFlow<WatchVideoState> = MutableStateFlow(
        WatchVideoState()
    )
    val watchVideoState: MutableStateFlow<WatchVideoState> = mutableWatchVideoState

    private val mutablePicksDetail: MutableLiveData<ConsumableValue<PicksDetailResponse>> =
        MutableLiveData()
    /**
     * Only publishBrisResponse posts to this.
     */
    val picksDetail: LiveData<ConsumableValue<PicksDetailResponse>> = mutablePicksDetail

    /**
     * Missing arguments fall back: brisCode and raceKey to String.orDefault(), trackType to
     * Thoroughbred, raceNumber to 0 and canPlaceWager to false, while picksModel stays null.
     */
    private val brisCode: String = savedStateHandle[KEY_BRIS_CODE] ?: String.orDefault()
    private val trackType: TrackType = savedStateHandle[KEY_TRACK_TYPE] ?: TrackType.Thoroughbred
    val raceNumber: Int = savedStateHandle[KEY_RACE_NUMBER] ?: 0
    private val raceKey: String = savedStateHandle[KEY_RACE_KEY] ?: String.orDefault()
    private val picksModel: PicksModel? = savedStateHandle[KEY_PICKS_MODEL]
    private val canPlaceWager: Boolean =  savedStateHandle[KEY_CAN_PLACE_WAGER] ?: false

    val state: PicksDetailState
        get() = uiState.value

    /**
     * Kotlin runs property initializers and init blocks in textual order, so this block must stay
     * below the argument fields it reads. Any model that is not ExpertPicks, null included, takes
     * the loadBrisPicks path.
     */
    init {
        if (picksModel is ExpertPicks) {
            loadExpertPicks()
        } else {
            loadBrisPicks()
        }
    }

    /**
     * Sets the finished state at once, with no loading phase, and carries canPlaceWager over from
     * the arguments.
     */
    private fun loadBrisPicks() {
        val brisPicks = picksModel as BrisPicksWithRunners
        updateState(
            state.copy(
                isLoading = false,
                picksModel = brisPicks,
                canPlaceWager = canPlaceWager
            )
        )
    }

    private fun loadExpertPicks() {
        // Marks loading first, so the UI shows it until the stream's first emission arrives.
        updateState(
            state.copy(isLoading = true)
        )
        viewModelScope.launch {
            // Runs once, before collection starts, and its result is reused to map the
            // saddle-cloth runners for every emission.
            val trackRaces = trackRepository.loadRunners(brisCode, trackType, raceNumber, raceKey)
            trackRepository.observeExpertPicks(raceKey, PickType.EXPERT)
                .collectLatest { expertPickDetails ->
                    val expertPicks =
                        expertPickDetails?.toExpertPicks(trackType, raceNumber, brisCode, trackRaces.toSaddleClothRunners(expertPickDetails.picks))
                    updateState(
                        state.copy(
                            isLoading = false,
                            picksModel = expertPicks,
                            error =
                            if (expertPickDetails == null) Exception("No expert picks data!")
                            else null
                        )
                    )
                }
        }
    }

    /**
     * Builds the ExpertVideo event from the race, track name and expert name plus whatever
     * getTokenExpiry returns, then hands it to the event manager.
     */
    private suspend fun logPicksVideoEvent(raceNumber: Int, trackName: String, expertName: String) {
        val camId = userRepository.getTokenExpiry()
        val videoEvent = AnalyticsEvent.ExpertVideo(raceNumber, trackName, expertName, camId)
        eventManager.logEvent(videoEvent)
    }

    private fun updateState(detailState: PicksDetailState) {
        uiState.value = detailState
    }

    /**
     * Posts through postValue, so it may be called off the main thread. The response always says
     * wagerPicks true and type Bris, whatever is in state.
     */
    fun publishBrisResponse() {
        val picksDetailResponse = PicksDetailResponse(
            wagerPicks = true,
            raceNumber = raceNumber,
            picksType = PicksType.Bris
        )
        mutablePicksDetail.postValue(ConsumableValue(picksDetailResponse))
        eventManager.logEvent(AnalyticsEvent.VelleDorViewQuickBet())
    }

    /**
     * Clears only the login flag, leaving video data and showVideo as they were.
     */
    fun onActivityClosed() {
        mutableWatchVideoState.value = watchVideoState.value.copy(showLogin = false)
    }

    /**
     * Drops the video data and hides the player, but leaves showLogin untouched.
     */
    fun onVideoClose() {
        mutableWatchVideoState.value = watchVideoState.value.copy(
            data = null,
            showVideo = ConsumableValue(false)
        )
    }

    fun onWatchVideoClicked() {
        // Does nothing when state holds no expert picks. The event is logged for both branches in
        // a coroutine that is not awaited, so the dialog state changes before logging finishes. A
        // null race number is logged as 0, and brisCode is passed as the track name.
        state.expertPicks?.let { expertPick ->
            viewModelScope.launch {
                logPicksVideoEvent(expertPick.raceNumber ?: 0, expertPick.brisCode, expertPick.expertName)
            }
            // Logged-in users get a replay stream of videoUrl, which is the default string when
            // null, with login hidden. Other users get the login prompt and no video.
            if (isUserLoggedIn()) {
                mutableWatchVideoState.value = watchVideoState.value.copy(
                    data = VideoDialogData(expertPick.videoUrl ?: String.orDefault(), StreamType.REPLAY),
                    showVideo = ConsumableValue(true),
                    showLogin = false
                )
            } else {
                mutableWatchVideoState.value = watchVideoState.value.copy(
                    showLogin = true,
                    showVideo = ConsumableValue(false)
                )
            }
        }
    }

    private fun isUserLoggedIn() = userRepository.isLoggedIn()
}
