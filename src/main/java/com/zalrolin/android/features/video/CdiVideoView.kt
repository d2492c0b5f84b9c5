package com.zalrolin.android.features.video

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageButton
import android.widget.SeekBar
import android.widget.TextView
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import com.zalrolin.android.R
import com.zalrolin.android.utilities.empty

/**
 * [PlayerView] which manages video playback and implements a variety of extra controls or data.
 *
 * To set the video being watched, call [loadStream]. This will set the passed in stream with the
 * playback type as LIVE or REPLAY.
 *
 * When finished with the view make sure [stopAndReleasePlayer] or [releasePlayer] are called so
 * any resources used are properly released.
 */
class CdiVideoView : PlayerView {
    /**
     * [View] constructor
     */
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        // Seeking on replays uses the 10 second ten-step buttons configured with the player, not
        // the default fast-forward and rewind controls.
        setShowFastForwardButton(false)
        setShowRewindButton(false)

        setKeepContentOnPlayerReset(false)
        setupVolumeControls()
    }

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    /**
     * Height over width; 0.5625 is 9/16, the ratio used until the video reports its size.
     */
    private var aspectRatio = 0.5625f
    /**
     * Volume from 0 to 1 that unmuting restores; it stays in step with the seek bar percentage.
     */
    private var lastSetVolume = 1.0f
    private var playbackErrorCallback: (VideoException) -> Unit = {}
    private var playbackStateCallback: (PlayerState) -> Unit = {}

    /**
     * Resolved during construction, so the layout must contain this seek bar or inflation fails.
     */
    private val volumeSeekBar: SeekBar = findViewById(R.id.exo_volume_seekbar)

    /**
     * Optional title to display, provide `null` to remove
     */
    var title: String? = null
        set(value) {
            field = value
            updateTitle()
        }

    /**
     * Optional sub title to display, provide `null` to remove
     */
    var subTitle: String? = null
        set(value) {
            field = value
            updateTitle()
        }

    /**
     * Flag whether the stream is fullscreen or not.
     */
    var isFullScreen: Boolean = false
        set(value) {
            field = value
            updateFullscreenIcon()
        }

    /**
     * Loads the new streaming URL set on the internal or new media player, if no player it is
     * set up and loads to start playback.
     *
     * @param url New streaming URL.
     * @param streamType Stream type of [url].
     */
    fun loadStream(
        url: String,
        streamType: StreamType?,
        autoPlay: Boolean = true
    ) {
        // Reuses the attached player; a new one starts muted when the seek bar is at 0 so the
        // control and the audio agree.
        val p = player ?: ExoPlayer.Builder(context)
                .setSeekBackIncrementMs(10000)
                .setSeekForwardIncrementMs(10000)
                .build()
                .also {
                    it.addListener(playerListener)
                    it.volume = if (volumeSeekBar.progress > 0) lastSetVolume else 0f
                }

        val currentUrl = p.currentMediaItem
            ?.localConfiguration
            ?.uri

        // A missing current item gives the string "null", so the first load always goes through;
        // loading the same URL again keeps playback undisturbed.
        if (currentUrl.toString() != url) {
            p.playWhenReady = autoPlay
            p.setMediaItem(MediaItem.fromUri(url))
            p.prepare()

            // Setting the player through setPlayer moves the listener and resets the aspect ratio;
            // the listener added above is added again only if it is not already on this player.
            player = p
        }

        // Controls are updated even when the URL did not change.
        streamType?.also { setStreamType(streamType) }
    }

    private val playerListener = object : Player.Listener {
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            // Keeps the display awake only while video is actually playing.
            this@CdiVideoView.keepScreenOn = isPlaying
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            // READY and ENDED both report PLAYING.
            playbackStateCallback.invoke(when (playbackState) {
                Player.STATE_IDLE -> PlayerState.STOPPED
                Player.STATE_BUFFERING -> PlayerState.BUFFERING
                else -> PlayerState.PLAYING
            })
        }

        override fun onPlayerError(error: PlaybackException) {
            VideoException(VideoError.PLAYBACK_ERROR, error, error.errorCode, error.errorCodeName).let { vax ->
                playbackErrorCallback.invoke(vax)
            }
        }

        override fun onVideoSizeChanged(videoSize: VideoSize) {
            super.onVideoSizeChanged(videoSize)
            // Uses the video size from the event; an unknown size of zero keeps the current ratio.
            if (videoSize.width > 0 && videoSize.height > 0) {
                updateAspectRatio(videoSize.width, videoSize.height)
            }
        }
    }

    /**
     * Callback for when playback error occurs
     */
    fun setPlaybackErrorListener(block: (VideoException) -> Unit) {
        playbackErrorCallback = block
    }

    /**
     * Callback for when playback state has changed
     */
    fun setPlaybackStateListener(block: (PlayerState) -> Unit) {
        playbackStateCallback = block
    }

    private fun setStreamType(type: StreamType?) {
        when (type) {
            StreamType.LIVE -> updateControlsForLiveStream()
            StreamType.REPLAY -> updateControlsForReplayStream()
            else -> Unit
        }
    }

    private fun setVolumeControlButtonIcon(volume: Float) {
        findViewById<ImageButton>(R.id.volume_strech).also { button ->
            if (volume == 0f) {
                button.setImageResource(R.drawable.ic_volume_mute_black_24dp)
                // Muting drops the bar to 0 while lastSetVolume keeps the level for unmuting.
                volumeSeekBar.progress = 0
            } else {
                button.setImageResource(R.drawable.ic_volume_high_black_24dp)
                // For example, a lastSetVolume of 0.4 shows 40; a zero volume shows a full bar.
                volumeSeekBar.progress = when (lastSetVolume != 0f) {
                    true -> (lastSetVolume * 100).toInt()
                    false -> 100
                }
            }
        }
    }

    private fun setupVolumeControls() {
        findViewById<SeekBar>(R.id.exo_volume_seekbar).also { seekBar ->
            seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                // Progress 0 to 100 maps to volume 0 to 1, e.g. 40 gives 0.4.
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    // Only handle user initiated events
                    if (!fromUser) return

                    // Store the new volume in the internal player
                    (progress / 100f).also { volume ->
                        player?.volume = volume
                        // Storing 0 here means a later unmute falls back to full volume.
                        lastSetVolume = volume

                        // Set button to let user know its muted, unmuted etc
                        setVolumeControlButtonIcon(volume)
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {}
                override fun onStopTrackingTouch(seekBar: SeekBar) {}
            })
        }

        findViewById<ImageButton>(R.id.volume_strech).also { button ->
            button.setOnClickListener {
                // When muted (or no player), restore the last volume the user set
                when (player?.volume ?: 0f) {
                    0f -> false
                    else -> true
                }.also { isUnmuted ->
                    when (isUnmuted) {
                        // An audible player is muted; a muted one, or no player, is restored to
                        // the last level or to full.
                        true -> 0f
                        false -> when (lastSetVolume > 0f) {
                            true -> lastSetVolume
                            false -> 1f // No volume was set before, use full volume
                        }
                    }.also { volume ->
                        player?.volume = volume

                        setVolumeControlButtonIcon(volume)
                    }
                }
            }
        }
    }

    /**
     * Stores the height/width ratio and requests a new layout from the parent when it changes
     */
    private fun updateAspectRatio(width: Int, height: Int) {
        // For example, 1920 by 1080 gives 0.5625; a zero width yields infinity or NaN.
        val newRatio = height.toFloat() / width
        if (newRatio != aspectRatio) {
            aspectRatio = newRatio
            // The parent relayouts so onMeasure can apply the new ratio.
            parent.requestLayout()
        }
    }

    private fun updateControlsForLiveStream() {
        findViewById<View>(R.id.exo_duration).also {
            it.visibility = View.GONE
        }
    }

    private fun updateControlsForReplayStream() {
        findViewById<ImageButton>(R.id.exo_rew).also {
            it.setImageResource(R.drawable.ic_exo_rewind_ten)
        }

        findViewById<ImageButton>(R.id.exo_ffwd).also {
            it.setImageResource(R.drawable.ic_exo_forward_ten)
        }

        findViewById<View>(R.id.exo_duration).also {
            it.visibility = View.VISIBLE
        }
    }

    private fun updateFullscreenIcon() {
        val icon = when (isFullScreen) {
            true -> R.drawable.ic_fullscreen_exit_black_24dp
            false -> R.drawable.ic_fullscreen_black_24dp
        }

        findViewById<ImageButton>(R.id.iv_fullscreen).setImageResource(icon)
    }

    private fun updateTitle() {
        // 8 = hidden
        findViewById<TextView>(R.id.titleTv).also { tv ->
            tv.text = this.title ?: String.empty()
            tv.visibility = if (this.title.isNullOrBlank()) View.GONE else View.VISIBLE
        }

        findViewById<TextView>(R.id.subTitleTv).also { tv ->
            tv.text = this.subTitle ?: String.empty()
            // The subtitle is shown only when both the title and the subtitle are present.
            tv.visibility = if (this.title.isNullOrBlank() || this.subTitle.isNullOrBlank()) View.GONE else View.VISIBLE
        }
    }

    /**
     * When the height is bounded by AT_MOST, measures it from the width and the current aspect
     * ratio to keep the video ratio
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)

        // For example, a width of 1080 and a ratio of 0.5625 give 607.5, which is truncated to
        // 607.
        val computedHeight = width * aspectRatio

        super.onMeasure(widthMeasureSpec, when (heightMode) {
            // Only AT_MOST is overridden; EXACTLY and UNSPECIFIED heights pass through unchanged.
            MeasureSpec.AT_MOST -> MeasureSpec.makeMeasureSpec(computedHeight.toInt(), MeasureSpec.EXACTLY)
            else -> heightMeasureSpec
        })
    }

    /**
     * Releases the current [Player], if any, and detaches it from the view
     *
     * @see [stopAndReleasePlayer]
     */
    fun releasePlayer() {
        player?.also { p ->
            p.stop()
            p.release()
        }

        setPlayer(null)
    }

    /**
     * Shows a close button which invokes [block] when pressed, or hides it when [block] is `null`.
     *
     * @param block Lambda which is fired when close button is pressed
     */
    fun setOnCloseListener(block: (() -> Unit)?) {
        findViewById<ImageButton>(R.id.exo_stretch).also { button ->
            button.visibility = if (block != null) View.VISIBLE else View.GONE
            button.setOnClickListener { block?.invoke() }
        }
    }

    /**
     * Moves the internal listener to the new player and resets the aspect ratio when the player
     * changes.
     */
    override fun setPlayer(player: Player?) {
        // Layout is requested even when the player is unchanged.
        requestLayout()

        if (player != this.player) {
            this.player?.removeListener(playerListener)
            player?.addListener(playerListener)

            // A new player starts at 16 by 9 again until it reports its own size.
            updateAspectRatio(16, 9)
        }

        // The view's player still holds the old one until here, which the comparison above relies
        // on.
        super.setPlayer(player)
    }

    /**
     * Stops and releases the attached [Player] instance, if any, and detaches it, which also
     * removes the listener.
     */
    fun stopAndReleasePlayer() {
        // Stops playback before releasing, then detaches the player so the listener is removed.
        player?.also { p ->
            p.stop()
            p.release()
        }

        setPlayer(null)
    }
}
