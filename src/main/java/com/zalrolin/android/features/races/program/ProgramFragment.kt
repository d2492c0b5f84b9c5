/*
 * Shows one track's race program as a swipeable pager of races under a video player, and keeps
 * both in step with two view models. onViewCreated wires the pager, the video view's listeners and
 * the toolbar click, starts the program load, and then observes four flows: program, video,
 * favorite and race-details navigation state. Video state is forwarded to programViewModel, and
 * the program's layout state in turn decides whether videoViewModel loads, keeps or toggles a
 * stream. Rotation moves the video view between the root layout and a fullscreen dialog. Menu
 * items are cached only in onPrepareOptionsMenu, so every earlier update goes through null-safe
 * calls.
 */
package com.zalrolin.android.features.races.program

import android.app.Dialog
import android.content.res.Configuration
import android.content.res.Configuration.ORIENTATION_LANDSCAPE
import android.content.res.Configuration.ORIENTATION_PORTRAIT
import android.hardware.SensorManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.OrientationEventListener
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import androidx.viewpager2.widget.ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT
import com.google.android.material.snackbar.Snackbar
import com.zalrolin.android.R
import com.zalrolin.android.data.models.races.CompleteTrack
import com.zalrolin.android.data.models.races.Race
import com.zalrolin.android.features.races.program.racePicker.RacePickerFragment
import com.zalrolin.android.features.races.raceData.PPWTabs
import com.zalrolin.android.features.races.raceData.WagerInfoDialogFragment
import com.zalrolin.android.features.races.raceData.details.RaceDetailsFragmentArgs
import com.zalrolin.android.features.login.LoginActivity
import com.zalrolin.android.features.toolbarContainer
import com.zalrolin.android.features.video.CdiVideoView
import com.zalrolin.android.features.video.PlaybackState
import com.zalrolin.android.features.video.VideoDialogData
import com.zalrolin.android.features.video.VideoError
import com.zalrolin.android.features.video.VideoException
import com.zalrolin.android.features.video.VideoSource
import com.zalrolin.android.features.video.VideoState
import com.zalrolin.android.features.video.VideoViewModel
import com.zalrolin.android.utilities.empty
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.analytics.AnalyticsEvent
import app.ui.binding.VideoPagerBinding
import racedetails.RaceDetailsNavState
import java.util.Locale

@AndroidEntryPoint
class ProgramFragment :
    HiltBaseTsFragment<VideoPagerBinding>() {

    override val screenName: String = "Program Screen"

    private val videoViewModel: VideoViewModel by viewModels()
    private val programViewModel: ProgramViewModel by viewModels()
    private val navArgs: ProgramFragmentArgs by navArgs()

    /**
     * These stay null until onPrepareOptionsMenu runs, so any state that arrives earlier leaves
     * them untouched; onPrepareOptionsMenu then re-reads the current state values to catch up.
     */
    private var videoMenuItem: MenuItem? = null
    private var favoriteMenuItem: MenuItem? = null
    private var pastPerformancesMenuItem: MenuItem? = null
    /**
     * updateProgram builds a new adapter whenever this is null, and onDestroyView nulls it, so
     * each new view gets a fresh adapter.
     */
    private var racesViewPagerAdapter: RacesFragmentAdapter? = null

    /**
     * Back inside the dialog does not dismiss it here; it asks videoViewModel to leave fullscreen,
     * and onVideoStateChanged then requests portrait, which reaches the dismiss branch of
     * onConfigurationChanged.
     */
    private val fullscreenDialog by lazy {
        object : Dialog(requireActivity(), R.style.Theme_ZalroLin_FullscreenDialog) {
            override fun onBackPressed() {
                videoViewModel.onFullScreenToggled()
            }
        }
    }

    /**
     * Created disabled; updatePlayer enables it only once a stream is loaded and the sensor can
     * report orientation, and stopVideo disables it again.
     */
    private val orientationListener by lazy {
        object : OrientationEventListener(requireContext().applicationContext, SensorManager.SENSOR_DELAY_UI) {
            override fun onOrientationChanged(orientation: Int) {
                videoViewModel.onOrientationChanged(orientation)
            }
        }.apply { disable() }
    }

    override fun inflate(inflater: LayoutInflater, container: ViewGroup?) =
        VideoPagerBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        disableScrollableToolbar()
        setHasOptionsMenu(true)

        eventManager.trackScreen("Load Program", this::class)

        // The page-change callback is registered here, before any state observer runs, so it is in
        // place when updateProgram first attaches an adapter.
        initializeViewPager()
        activity?.toolbarContainer?.onToolbarClicked()?.observe(viewLifecycleOwner) { event ->
            event.consume()?.let {
                onProgramHeaderClicked()
            }
        }
        with(views.videoView) {
            setFullscreenButtonClickListener {
                videoViewModel.onFullScreenToggled()
            }
            setPlaybackErrorListener { error ->
                stopAndReleasePlayer()
                videoViewModel.onVideoStopped(error)
            }
            setPlaybackStateListener { playerState ->
                videoViewModel.onPlayerStateChanged(playerState)
            }
        }
        programViewModel.onProgramLoaded(
            viewLifecycleOwner,
            Lifecycle.State.STARTED,
            navArgs.trackId,
            navArgs.trackType,
            navArgs.raceId,
            navArgs.trackKey,
            navArgs.navigateToSection
        )
        // asLiveData plus the view lifecycle means these callbacks fire only while the view is at
        // least STARTED and stop when the view is destroyed.
        programViewModel.programState.asLiveData().observe(viewLifecycleOwner, ::onProgramStateChanged)
        videoViewModel.videoState.asLiveData().observe(viewLifecycleOwner, ::onVideoStateChanged)
        programViewModel.favoriteTrackState.asLiveData().observe(viewLifecycleOwner, ::onFavoriteStateChanged)
        programViewModel.programRaceDetailsNavState.asLiveData().observe(viewLifecycleOwner, ::onLaunchChanged)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs once per fragment instance, before any view exists, so it does not repeat when the
        // view is recreated from the back stack.
        programViewModel.clearCurrentWager()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.program_main, menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Items are looked up again on each prepare and both icons are set from the flows' current
        // values, since their observers may already have fired while the items were still null.
        videoMenuItem = menu.findItem(R.id.program_video)
        val icon = programViewModel.programState.value.programLayoutState.icon
        videoMenuItem?.icon = ContextCompat.getDrawable(requireContext(), icon)
        favoriteMenuItem = menu.findItem(R.id.program_favorite)
        pastPerformancesMenuItem = menu.findItem(R.id.program_past_performances)
        updateFavoriteMenuItem(programViewModel.favoriteTrackState.value.favoriteIcon)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        val videoContainer = views.videoView.parent as? ViewGroup

        // True only for landscape; portrait or an undefined orientation both take the path that
        // leaves the dialog.
        val nextOrientation = newConfig.orientation == ORIENTATION_LANDSCAPE
        if (nextOrientation && !fullscreenDialog.isShowing && views.videoView.isFullScreen) {
            // While the video lives in the dialog the pager drops to the default offscreen limit;
            // the one-page limit comes back after returning to portrait.
            views.videoPager.offscreenPageLimit = OFFSCREEN_PAGE_LIMIT_DEFAULT
            // A view can have only one parent, so it must leave its container before
            // setContentView, or adding it to the dialog throws IllegalStateException.
            videoContainer?.removeView(views.videoView)
            with(fullscreenDialog) {
                setContentView(views.videoView, ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                ))
                show()
            }
        } else if (!nextOrientation && fullscreenDialog.isShowing) {
            // The video view is located inside the dialog by id and detached there, so it can be
            // added back to the fragment's root.
            fullscreenDialog.findViewById<CdiVideoView>(R.id.video_player)?.let { dialogVideoView ->
                (dialogVideoView.parent as ViewGroup).removeView(dialogVideoView)
            }
            (views.root as? ConstraintLayout)?.let { root ->
                val constraintSet = ConstraintSet()
                // The set is cloned after addView so it includes the video view; index 0 makes it
                // the first child, and only its top is pinned to the root's top.
                root.addView(views.videoView, 0)
                constraintSet.clone(root)
                constraintSet.connect(R.id.video_player, ConstraintSet.TOP, root.id, ConstraintSet.TOP)
                constraintSet.applyTo(root)
            }
            fullscreenDialog.dismiss()
            // The limit is restored 100 ms after dismissing, in the fragment's lifecycleScope, so
            // the coroutine is cancelled if the fragment is destroyed first.
            lifecycleScope.launch {
                delay(100)
                try {
                    views.videoPager.offscreenPageLimit = OFFSCREEN_RACES_LIMIT
                } catch(e: IllegalAccessException) {

                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.program_favorite -> {
                programViewModel.onFavoriteToggleClicked(navArgs.trackId, navArgs.trackType)
                true
            }
            R.id.program_video -> {
                views.videoView.apply {
                    // The player is released and the expert-picks close listener cleared first; in
                    // VIDEO_DISABLED the tap therefore only stops playback without toggling a
                    // source.
                    releasePlayer()
                    setOnCloseListener(null)
                    if (programViewModel.programState.value.programLayoutState != ProgramLayoutState.VIDEO_DISABLED)
                        videoViewModel.toggleVideo(VideoSource.RACE)
                }
                true
            }
            // onLoadDetails' Boolean result becomes the handled flag.
            R.id.program_race_details -> programViewModel.onLoadDetails(navArgs.trackId)
            R.id.program_past_performances -> openPastPerformances()
            R.id.program_pools -> {
                // Only the pools entry logs an analytics event before opening the tab.
                eventManager.logEvent(AnalyticsEvent.OverflowPoolsButton())
                openPPWs(PPWTabs.POOLS)
            }
            R.id.program_probables -> openPPWs(PPWTabs.PROBABLES)
            R.id.program_scratches_changes -> openScratchesAndChanges()
            R.id.program_will_pays -> openPPWs(PPWTabs.WILL_PAYS)
            R.id.program_wager_info -> openWagerInfo()
            else -> super.onOptionsItemSelected(item)
        }
    }

    //region ViewPager Methods

    private fun initializeViewPager() {
        views.videoPager.run {
            // With a limit of 1 the pager keeps one race page alive on each side of the current
            // one.
            offscreenPageLimit = OFFSCREEN_RACES_LIMIT
            isUserInputEnabled = true
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                // True only while a scroll is under way, so a page selected during a drag or
                // settle counts as the user's choice, while one selected outside a scroll is
                // treated as not chosen by the user.
                private var canHandlePosition = false

                override fun onPageSelected(position: Int) {
                    if (position != programViewModel.programState.value.visibleRacePosition) {
                        // Leaving the race the state shows stops that race's video.
                        views.videoView.releasePlayer()
                    }
                    if (canHandlePosition) {
                        programViewModel.onRaceListPositionChanged(position)
                    } else if (position != programViewModel.programState.value.visibleRacePosition) {
                        // Outside a scroll the view model's position wins: if state says 2 and the
                        // pager lands on 0, onRaceListPositionChanged(2, true) is posted on Main,
                        // so it runs after this callback returns.
                        lifecycleScope.launch(Dispatchers.Main) {
                            programViewModel.onRaceListPositionChanged(programViewModel.programState.value.visibleRacePosition, true)
                        }
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {
                    canHandlePosition = state != ViewPager2.SCROLL_STATE_IDLE
                }
            })
        }
    }

    //endregion

    //region State/Event Listeners

    private fun onFavoriteStateChanged(favoriteState: ProgramFavoriteState) {
        // The snackbar needs both a failed toggle and a click; e.g. toggleSuccess false with
        // iconClicked true shows it, while a failed state with no click only refreshes the icon.
        if (!favoriteState.toggleSuccess && favoriteState.iconClicked) {
            Snackbar.make(views.motionLayout, R.string.favoriteTrackError, Snackbar.LENGTH_SHORT).show()
        }
        updateFavoriteMenuItem(favoriteState.favoriteIcon)
    }

    private fun onLaunchChanged(raceDetailsUIState: RaceDetailsNavState) {
        if (raceDetailsUIState.launchDetails) {
            // raceDetails is read from the flow's current value rather than the emitted one; the
            // title falls back to an empty string when no race is visible.
            val raceDetails = programViewModel.programRaceDetailsNavState.value.raceDetails
            val dialogTitle = programViewModel.programState.value.visibleRace?.raceDetailsHeader
                ?: String.empty()
            val args = RaceDetailsFragmentArgs(raceDetails, dialogTitle = dialogTitle).toBundle()
            findNavController().navigate(R.id.action_programFragment_to_raceDetailsFragment, args)
            // The view model is asked to reset the race-details state right after navigating;
            // pools are handled the same way through resetPools.
            programViewModel.resetRaceDetails()
        } else if (raceDetailsUIState.launchPools) {
            openPPWs(PPWTabs.POOLS)
            programViewModel.resetPools()
        }
    }

    private fun onProgramHeaderClicked() {
        // Nothing opens until the program state holds a track.
        programViewModel.programState.value.track?.track?.let { track ->
            val newFragment = RacePickerFragment.newInstance(track.brisCode, track.type, track.trackKey)
            newFragment.setEventListener(object : RacePickerFragment.RacePickerEventListener {
                override fun onRaceSelected(raceNumber: Int) {
                    if (raceNumber != programViewModel.programState.value.visibleRace?.raceNumber) {
                        // Race Number selected is different than what's currently showing
                        views.videoView.releasePlayer()
                    }
                    // The player is released only for a different race number, but the view model
                    // is always told of the selection.
                    programViewModel.onRaceSelected(raceNumber)
                }
            })
            newFragment.show(childFragmentManager, "race_picker_fragment")
        }
    }

    private fun onProgramStateChanged(programState: ProgramState) {
        pastPerformancesMenuItem?.isVisible = programState.showGalreNor
        if (programState.hasData) {
            // The !! operators rest on hasData, which is true only when both track and visibleRace
            // are set; the launch flags are suppressed while loading.
            this.updateProgram(
                programState.track!!,
                programState.visibleRace!!,
                programState.visibleRacePosition,
                programState.programLayoutState,
                programState.launchRaceDetails && !programState.loading,
                programState.launchPools && !programState.loading
            )

            // RACE_VIDEO_PLAYING loads the visible race's stream; VIDEO_STOPPED also loads it when
            // nothing has played yet, and when something is playing it toggles that source
            // instead.
            if (programState.programLayoutState == ProgramLayoutState.RACE_VIDEO_PLAYING)
                videoViewModel.loadVideoStream(programState.visibleRace)
            else if (programState.programLayoutState == ProgramLayoutState.VIDEO_STOPPED && videoViewModel.videoState.value.playbackState is PlaybackState.NoVideo) {
                videoViewModel.loadVideoStream(programState.visibleRace)
            } else if (programState.programLayoutState == ProgramLayoutState.VIDEO_STOPPED && videoViewModel.videoState.value.playbackState is PlaybackState.Playing) {
                videoViewModel.videoState.value.videoSource?.let { videoViewModel.toggleVideo(it) }
            }
        } else if (programState.hasError) {
            showProgramError()
        }
        // The progress bar is updated on every state, whichever branch ran above.
        views.progressBar.visibility = if (programState.loading) View.VISIBLE else View.GONE
    }

    private fun onVideoError(exception: VideoException) {
        when (exception.reason) {
            VideoError.NOT_AUTHORIZED -> {
                startActivity(LoginActivity.newIntent(requireContext()))
            }
            VideoError.PLAYBACK_ERROR -> {
                val snackbar = Snackbar.make(views.root, R.string.no_video_error, Snackbar.LENGTH_SHORT)
                // The snackbar is built short and then lengthened, so it shows for LENGTH_LONG.
                snackbar.duration = Snackbar.LENGTH_LONG
                snackbar.show()
            }
        }
    }

    private fun onVideoStateChanged(videoState: VideoState) {
        val playbackState = videoState.playbackState
        val viewState = videoState.videoSource ?: VideoSource.RACE
        // Every video state is forwarded first, with RACE standing in for a missing source, so the
        // program layout follows the video.
        programViewModel.onVideoStateChanged(playbackState, viewState)

        if (videoState.hasData) {
            updatePlayer(videoState)
        } else if (videoState.hasError) {
            onVideoError(videoState.error!!)
        }

        (videoState.playbackState as? PlaybackState.Playing)?.let { playing ->
            val currentOrientationType = activity?.resources?.configuration?.orientation

            // Orientation is requested only when the current one differs from the target; a null
            // configuration counts as different. Example: fullscreen in portrait sets isFullScreen
            // and requests playing.orientation, and the following landscape change moves the view
            // into the dialog.
            if (playing.isFullscreen &&
                (currentOrientationType == null || currentOrientationType != ORIENTATION_LANDSCAPE)) {
                views.videoView.isFullScreen = true
                this.activity?.requestedOrientation = playing.orientation
            } else if (!playing.isFullscreen &&
                (currentOrientationType == null || currentOrientationType != ORIENTATION_PORTRAIT)
            ) {
                views.videoView.isFullScreen = false
                this.activity?.requestedOrientation = ORIENTATION_PORTRAIT
            }
        }
    }

    //endregion

    //region View Helper Methods

    override fun onStop() {
        // The view model hears of the stop first, then the orientation is forced back to portrait,
        // and only then is the player released and the sensor disabled.
        videoViewModel.onVideoStopped()
        activity?.requestedOrientation = ORIENTATION_PORTRAIT
        stopVideo()

        super.onStop()
    }

    override fun onDestroyView() {
        racesViewPagerAdapter = null
        // The toolbar subtitle is cleared so it does not outlive this view.
        activity?.toolbarContainer?.setSubTitle(String.empty(), false)
        super.onDestroyView()
    }

    private fun stopVideo() {
        orientationListener.disable()
        views.videoView.stopAndReleasePlayer()
    }

    private fun updateFavoriteMenuItem(favoriteIcon: Int) {
        favoriteMenuItem?.apply {
            // Login is checked on every update, so the item's visibility follows the current
            // session while its icon always follows the state.
            isVisible = programViewModel.isUserLoggedIn()
            icon = ContextCompat.getDrawable(requireContext(), favoriteIcon)
        }
    }

    private fun updatePlayer(videoState: VideoState) {
        // Any state other than Playing stops and releases the player and disables the sensor;
        // Playing with a null URL changes nothing.
        if (videoState.playbackState !is PlaybackState.Playing) {
            stopVideo()
        } else {
            videoState.videoUrl?.let { videoUrl ->
                views.videoView.loadStream(videoUrl, videoState.streamType)
                if (orientationListener.canDetectOrientation()) {
                    orientationListener.enable()
                }
            }
        }
    }

    private fun updateProgram(
        track: CompleteTrack,
        race: Race,
        adapterPosition: Int,
        programLayoutState: ProgramLayoutState,
        launchDetails: Boolean,
        launchPools: Boolean
    ) {
        // The title is set on every pass; the launch flags below return early, so layout, icon and
        // pager wait for the next state.
        setTitle(track.track.name, race.raceNumber)
        if (launchDetails) {
            // Launch race details for the track from the navigation arguments
            programViewModel.onLoadDetails(navArgs.trackId)
            return
        }

        if (launchPools) {
            programViewModel.onLaunchPools()
            return
        }

        videoMenuItem?.icon = ContextCompat.getDrawable(requireContext(), programLayoutState.icon)
        // The motion layout transitions only when its state differs from the one the layout state
        // maps to.
        if (views.root.currentState != programLayoutState.layoutState)
            views.root.transitionToState(programLayoutState.layoutState)

        // The adapter is rebuilt when there is none or the state asks for the position to be
        // reset; the jump is not animated, the flag is then cleared so later states just move the
        // current item, and the swipe area is set up again.
        if (racesViewPagerAdapter == null || programViewModel.programState.value.updateRacePosition) {
            // Recreate the adapter when there is none yet or the race position has to be reset
            racesViewPagerAdapter = RacesFragmentAdapter(track.races, this, navArgs.programSection, ::onToggleExpertPicksVideo)
            views.videoPager.adapter = racesViewPagerAdapter
            views.videoPager.setCurrentItem(adapterPosition, false)
            programViewModel.resetUpdatePosition()
            setupSwipeArea()
        } else if (views.videoPager.currentItem != adapterPosition) {
            // Assigning currentItem scrolls smoothly to the new race.
            views.videoPager.currentItem = adapterPosition
        }
    }

    private fun setTitle(trackName: String, raceNumber: Int) {
        // Locale.US keeps the uppercase title independent of the device language.
        activity?.toolbarContainer?.setTitle(trackName.uppercase(Locale.US))
        setSubTitle(raceNumber)
    }

    private fun setSubTitle(raceNumber: Int) {
        activity?.toolbarContainer?.setSubTitle(getString(R.string.race_sub_header_format, raceNumber), true, true)
    }

    private fun setupSwipeArea() {
        // Computed once at setup from the pager's height at that time; a pager not yet laid out
        // gives a boundary of 0.
        val viewPagerTopBoundary = views.videoPager.height * 0.1

        val location = IntArray(2)

        views.motionLayout.setOnInterceptTouchCallback { motionEvent ->
            // Get the screen location of the viewPager
            views.videoPager.getLocationOnScreen(location)
            // Example: height 800 gives a boundary of 80; with the pager's top at 300 on screen
            // and motionLayout.top 0, swiping is allowed only for y of at least 380, and only
            // while the state enables the swipe gesture. A null event allows input.
            val top = location[1] + views.motionLayout.top
            val swipeArea = top + viewPagerTopBoundary
            views.videoPager.isUserInputEnabled = (motionEvent == null || motionEvent.y >= swipeArea) &&
                    programViewModel.programState.value.enableSwipeGesture
        }
    }

    private fun showProgramError() {
        // The menu is removed and the video stopped before the pager is swapped for the error
        // view.
        this.setHasOptionsMenu(false)
        this.videoViewModel.onVideoStopped()
        views.videoPager.visibility = View.GONE
        views.errorView.visibility = View.VISIBLE
        views.errorView.setButtonClickListener {
            val navController = findNavController()
            // Retry pops back to the destination of the global action, keeping that destination;
            // if the current destination has no such action, nothing happens.
            navController.currentDestination
                ?.getAction(R.id.action_global_programSelectionFragment)
                ?.destinationId
                ?.let { destinationId -> navController.popBackStack(destinationId, false) }
        }
    }

    //endregion

    //region Public Race/Video Click Listeners

    fun onToggleExpertPicksVideo(video: VideoDialogData, onExpertVideoClosed: () -> Unit) {
        // Handed to RacesFragmentAdapter as a callback; it toggles first and loads only if the
        // toggle left EXPERT_PICKS as the source with playback Playing or NoVideo.
        videoViewModel.toggleVideo(VideoSource.EXPERT_PICKS)

        if (videoViewModel.videoState.value.videoSource == VideoSource.EXPERT_PICKS &&
            (videoViewModel.videoState.value.playbackState is PlaybackState.Playing ||
                videoViewModel.videoState.value.playbackState is PlaybackState.NoVideo)
        ) {
            videoViewModel.loadAncillaryVideo(video.streamUrl)
        }

        // Closing leaves fullscreen, toggles EXPERT_PICKS off only if it is still the source, then
        // notifies the caller; the video menu item clears this listener.
        views.videoView.setOnCloseListener {
            if (views.videoView.isFullScreen) {
                views.videoView.isFullScreen = false
                activity?.requestedOrientation = ORIENTATION_PORTRAIT
            }
            val videoSource = videoViewModel.videoState.value.videoSource
            if (videoSource == VideoSource.EXPERT_PICKS) {
                videoViewModel.toggleVideo(VideoSource.EXPERT_PICKS)
            }
            onExpertVideoClosed()
        }
    }

    //endregion

    //region Navigation Methods

    private fun openPPWs(tab: PPWTabs): Boolean {
        // Returns false without navigating when no race is visible; the tab travels as its
        // toString() text.
        return programViewModel.programState.value.visibleRace?.let { race ->
            val action = ProgramFragmentDirections.actionProgramFragmentToRaceDataFragment(
                navArgs.trackId,
                race.raceNumber,
                navArgs.trackType,
                race.trackKey,
                tab.toString()
            )
            findNavController().navigate(action)
            true
        } ?: false
    }

    private fun openPastPerformances(): Boolean {
        // The event is logged before the login check, so it is logged for logged-out users too;
        // they get the login screen and false.
        eventManager.logEvent(AnalyticsEvent.PpSelect())
        if (!programViewModel.isUserLoggedIn()) {
            startActivity(LoginActivity.newIntent(requireContext()))
            return false
        }

        return programViewModel.programState.value.visibleRace?.let { race ->
            val action = ProgramFragmentDirections.actionProgramFragmentToGalreNorFragment(
                navArgs.trackId,
                race.raceNumber,
                race.raceDate,
                navArgs.trackType
            )

            findNavController().navigate(action)
            true
        } ?: false
    }

    private fun openScratchesAndChanges(): Boolean {
        return programViewModel.programState.value.visibleRace?.let { race ->
            val action = ProgramFragmentDirections.actionProgramFragmentToScratchesChangesFragment(
                navArgs.trackId,
                race.raceNumber,
                race.trackKey,
                navArgs.trackType,
                navArgs.trackName
            )
            findNavController().navigate(action)
            true
        } ?: false
    }

    private fun openWagerInfo(): Boolean {
        eventManager.logEvent(AnalyticsEvent.LearnMoreOverflow())
        // Always reports the item as handled.
        WagerInfoDialogFragment().show(childFragmentManager, WagerInfoDialogFragment.TAG)
        return true
    }

    //endregion
}


/**
 * Used when the pager is set up and again 100 ms after leaving the fullscreen dialog.
 */
private const val OFFSCREEN_RACES_LIMIT = 1
