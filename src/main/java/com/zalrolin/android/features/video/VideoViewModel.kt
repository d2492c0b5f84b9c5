package com.zalrolin.android.features.video

import app.analytics.EventManager
import app.analytics.logError
import android.content.pm.ActivityInfo
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalrolin.android.data.enums.TrackRaceStatus
import com.zalrolin.android.data.models.races.Race
import com.zalrolin.android.data.repositories.UserRepository
import com.zalrolin.android.data.repositories.VideoRepository
import com.zalrolin.android.utilities.expertPicksUrl
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class VideoViewModel(
    private val videoRepository: VideoRepository,
    private val userRepository: UserRepository,
    private val eventManager: EventManager
) : ViewModel() {

    /** Used to remember what orientation to use with fullscreen when user manually changes the orientation */
    private var orientationLock: Int? = null

    /** The view state */
    private val _videoState = MutableStateFlow(VideoState())
    val videoState = _videoState.asStateFlow()

    /**
     * Set the ancillary (top right) video stream
     *
     * @param url The video stream url
     */
    fun loadAncillaryVideo(url: String) {
        // A non-blank url keeps Playing if it was already playing and otherwise becomes Stopped. A
        // blank url always gives NoVideo.
        val playbackState =
            if (_videoState.value.playbackState is PlaybackState.Playing && url.isNotBlank()) {
                _videoState.value.playbackState
            } else if (url.isNotBlank()) {
                PlaybackState.Stopped
            } else {
                PlaybackState.NoVideo
            }
        // Race number 0 marks ancillary content, so a later loadVideoStream for any real race
        // number no longer matches and reloads.
        _videoState.value = _videoState.value.copy(
            loading = false,
            playbackState = playbackState,
            videoUrl = url,
            streamType = StreamType.REPLAY,
            raceNumber = 0,
            error = null,
            videoSource = _videoState.value.videoSource
        )
    }

    /**
     * Load the video stream for the race
     *
     * If this race is the same as the currently loaded stream's race, or the video source
     * isn't the race, then this will be a no-op
     *
     * @param race The race
     */
    fun loadVideoStream(race: Race) {
        // Runs only when the race number differs from the loaded one and the source is RACE, where
        // a null source counts as RACE. Reloading the same race, or a race while expert picks is
        // showing, does nothing.
        if ((_videoState.value.raceNumber == null || _videoState.value.raceNumber != race.raceNumber)
            && _videoState.value.videoSource ?: VideoSource.RACE == VideoSource.RACE
        ) {
            viewModelScope.launch {
                val response =
                    if (race.raceStatus == TrackRaceStatus.OFFICIAL) {
                        videoRepository.getReplayStreamForTrack(
                            race.track,
                            race.trackType,
                            race.raceNumber,
                            race.raceDate
                        )
                    } else {
                        videoRepository.getLiveStreamForTrack(race.track, race.trackType)
                    }

                // A replay always takes the fetched stream. Otherwise an unchanged url and type
                // keep the current pair, so an identical live response does not swap in a new
                // value.
                val (url, type) =
                    if (_videoState.value.streamType == StreamType.REPLAY) {
                        Pair(response.streamUrl, response.streamType)
                    } else if (_videoState.value.streamType == response.streamType && _videoState.value.videoUrl == response.streamUrl) {
                        Pair(_videoState.value.videoUrl, _videoState.value.streamType)
                    } else {
                        Pair(response.streamUrl, response.streamType)
                    }
                // A playing stream with a url keeps its Playing state and orientation. A
                // logged-out user is forced to Stopped even when streams exist. Only a blank or
                // null url gives NoVideo.
                val playbackState =
                    if (_videoState.value.playbackState is PlaybackState.Playing && !url.isNullOrBlank()) {
                        _videoState.value.playbackState
                    } else if (response.hasStreams && !userRepository.isLoggedIn()) {
                        // Streams exist but the user isn't logged in, so force it to stopped.
                        PlaybackState.Stopped
                    } else if (!url.isNullOrBlank()) {
                        PlaybackState.Stopped
                    } else {
                        PlaybackState.NoVideo
                    }
                // The current state is read again after the suspend call, so changes made while
                // the request was running are kept unless a field here overwrites them.
                _videoState.value = _videoState.value.copy(
                    loading = false,
                    playbackState = playbackState,
                    videoUrl = url,
                    streamType = type,
                    raceNumber = race.raceNumber,
                    error = null,
                    videoSource = VideoSource.RACE
                )
            }
        }
    }

    /** Called when the user has toggled full screen mode for the video player */
    fun onFullScreenToggled() {
        (_videoState.value.playbackState as? PlaybackState.Playing)?.let {
            // Fullscreen maps to 1 and non-fullscreen to 0, so the lock holds the orientation the
            // button asked for until the device is physically turned to match it.
            orientationLock = if (it.isFullscreen) 1 else 0
            _videoState.value =
                _videoState.value.copy(playbackState = PlaybackState.Playing(orientationLock!!))
        }
    }

    /**
     * Called when the device orientation changes
     *
     * @param degreesRotated The new orientation
     *
     * @see [PlaybackState.Playing]
     */
    fun onOrientationChanged(degreesRotated: Int) {
        //Base your transition off of when you go to fullscreen, not when you exit fullscreen
        val orientation = when {
            // Bands are 40 degrees wide around 90 and 270, so a slightly tilted device still
            // counts as landscape. Values between the bands, such as 45, return null and leave the
            // state unchanged.
            degreesRotated in 70..110 -> {
                //Landscape Right
                ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
            }

            degreesRotated in 250..290 -> {
                //Landscape Left
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }

            (degreesRotated in 0..20) || (degreesRotated in 160..200) || (degreesRotated in 340..359) -> {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }

            else -> {
                // We weren't able to catch the degreesRotated so let's not assign an orientation...
                null
            }
        }

        // If the user manually changed the orientation using the full-screen button
        // we let them choose one more time before allowing auto-orientation to work again.
        orientationLock?.let {
            // Clears the lock only once the sensor reports the same orientation the button chose,
            // so one matching rotation hands control back to auto-orientation.
            if (orientation == it) orientationLock = null
        }

        // Make sure we have orientation and the player isn't fullscreen before we call to change
        // the playback state's orientation
        if (orientation != null
            && orientationLock == null
            && (_videoState.value.playbackState as? PlaybackState.Playing)?.let { state ->
                // Only set the state once or else it keeps updating the player with that
                // orientation and makes it always full screen.
                state.orientation != orientation
            } ?: false
        ) {
            // Only a Playing state is re-oriented, and only when its orientation differs, so a
            // stopped player is never started by turning the device.
            _videoState.value = _videoState.value.copy(
                playbackState = PlaybackState.Playing(orientation)
            )
        }
    }

    /**
     * Called when the stream player state changes
     *
     * @param playerState The updated player state
     */
    fun onPlayerStateChanged(playerState: PlayerState) {
        val playbackState = _videoState.value.playbackState
        // Only real transitions are mirrored. A STOPPED report while not playing, or a running
        // report while already playing, leaves the state alone, so an existing orientation is not
        // reset.
        if (playerState == PlayerState.STOPPED && playbackState is PlaybackState.Playing) {
            // The player stopped on its own
            _videoState.value =
                _videoState.value.copy(playbackState = PlaybackState.Stopped)
        } else if (playerState != PlayerState.STOPPED && playbackState !is PlaybackState.Playing) {
            // The player started on its own
            _videoState.value = _videoState.value.copy(
                playbackState = PlaybackState.Playing()
            )
        }
    }

    /**
     * Called when the video stopped
     *
     * @param playbackError The error that can be non null if an error occurred during playback
     */
    fun onVideoStopped(playbackError: VideoException? = null) {
        playbackError?.let {
            // NOT_AUTHORIZED still sets the error and NoVideo below. It is only left out of
            // logging.
            if (it.reason != VideoError.NOT_AUTHORIZED) {
                // NOT_AUTHORIZED is an expected error so it isn't logged.
                eventManager.logError(it)
            }
        }

        // A clean stop stays Stopped so it can be replayed, while any playback error drops to
        // NoVideo.
        val playbackState =
            if (playbackError == null) PlaybackState.Stopped else PlaybackState.NoVideo

        /*
         * If they are viewing an expert picks video allow them to click the video and be taken
         * back to the expert picks video.
         */
        val url =
            if (_videoState.value.videoSource == VideoSource.EXPERT_PICKS) {
                // Swaps in the expert picks url so the next toggle plays that video instead of the
                // stopped stream.
                String.expertPicksUrl()
            } else {
                _videoState.value.videoUrl
            }
        _videoState.value = _videoState.value.copy(
            playbackState = playbackState,
            videoUrl = url,
            error = playbackError
        )
    }

    /**
     * Set the stream url and type
     *
     * @param streamUrl The stream url to play
     * @param streamType The stream type: LIVE or REPLAY
     * @param autoPlay If true the stream starts playing
     * @param orientation The orientation the stream should play in: landscape or portrait
     *
     * Possible values include [android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE]
     * Possible values include [android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT]
     * @param raceNumber The race number this stream is for
     */
    fun setStream(
        streamUrl: String?,
        streamType: StreamType,
        autoPlay: Boolean = true,
        orientation: Int = PlaybackState.Playing().orientation,
        raceNumber: Int? = null
    ) {
        // A blank or null url gives NoVideo even when autoPlay is true.
        val playbackState = if (streamUrl.isNullOrBlank()) {
            PlaybackState.NoVideo
        } else if (autoPlay) {
            PlaybackState.Playing(orientation)
        } else {
            PlaybackState.Stopped
        }

        // Builds a new state instead of copying, so the error and videoSource are cleared and the
        // race number is reset to the argument.
        _videoState.value = VideoState(
            loading = false,
            playbackState = playbackState,
            videoUrl = streamUrl,
            streamType = streamType,
            raceNumber = raceNumber
        )
    }

    /**
     * Called when the user clicks the video or NO_PLAY click view (which is placed on top of the video)
     *
     * @param videoSource: The video source for the video we may want to play
     */
    fun toggleVideo(videoSource: VideoSource) {
        // If user isn't logged in we set the error state to NOT_AUTHORIZED.
        if (!userRepository.isLoggedIn()) {
            // Replaces the whole state, so the url, stream type and race number are dropped along
            // with playback.
            _videoState.value =
                VideoState(
                    error = VideoException(VideoError.NOT_AUTHORIZED)
                )
            return
        }

        /*
         * If we're playing and the video source changes then we re-load the player
         * with the expert picks URL.
         */
        if (_videoState.value.playbackState is PlaybackState.Playing
            && videoSource != _videoState.value.videoSource
        ) {
            // While playing, a change of source only swaps the url and source and keeps the
            // Playing state, so the player reloads instead of stopping.
            _videoState.value = _videoState.value.copy(
                videoUrl = String.expertPicksUrl(),
                videoSource = videoSource
            )
            return
        }

        /*
         * A playing video gets stopped, a stopped video starts playing, and an expert picks
         * video with no video loaded starts playing.
         */
        val playbackState =
            if (_videoState.value.playbackState is PlaybackState.Playing) {
                // Playing stops and Stopped plays. From NoVideo only an expert picks source can
                // start, and every other source stays NoVideo.
                PlaybackState.Stopped
            } else if (_videoState.value.playbackState is PlaybackState.Stopped) {
                PlaybackState.Playing()
            } else if (_videoState.value.playbackState is PlaybackState.NoVideo
                && videoSource == VideoSource.EXPERT_PICKS
            ) {
                PlaybackState.Playing()
            } else {
                PlaybackState.NoVideo
            }

        /*
         * If they are viewing an expert picks video while it is playing or has no video
         * take them to the expert picks video.
         */
        val url =
            if (videoSource == VideoSource.EXPERT_PICKS
                && (_videoState.value.playbackState is PlaybackState.Playing
                        || _videoState.value.playbackState is PlaybackState.NoVideo)
            ) {
                // The check uses the state before this toggle, so the url changes when coming from
                // Playing or NoVideo. From Stopped the existing url is kept.
                String.expertPicksUrl()
            } else {
                _videoState.value.videoUrl
            }

        // Update the viewstate to start or stop playing
        _videoState.value = _videoState.value.copy(
            playbackState = playbackState,
            videoUrl = url,
            videoSource = videoSource
        )
    }
}
