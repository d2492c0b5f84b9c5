package com.zalrolin.android.features.races.program

import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import com.zalrolin.android.R

/**
 * To keep track of the video and program data visibility states.
 *
 * @property [icon] The image icon resource for this state.
 * @property [layoutState] The program data visibility state associated.
 */
enum class ProgramLayoutState(
  @DrawableRes val icon: Int,
  @IdRes val layoutState: Int
) {

  /**
   * With Forever Playing video and Racing data visible.
   */
  VIDEO_DISABLED(R.drawable.ic_video_disabled_24dp, R.id.visible_race),

  /**
   * Show Forever Playing video with Horse selection data visible.
   */
  VIDEO_STOPPED(R.drawable.ic_forever_playing_24dp, R.id.visible_race),

  /**
   * Plays Races video and only show entry picker shortcuts/buttons.
   */
  RACE_VIDEO_PLAYING(R.drawable.ic_race_play_24dp, R.id.collapsed),

  /**
   * Plays Ancillary video and only show entry picker shortcuts/buttons.
   */
  ANCILLARY_VIDEO_PLAYING(R.drawable.ic_forever_playing_24dp, R.id.collapsed),

}
