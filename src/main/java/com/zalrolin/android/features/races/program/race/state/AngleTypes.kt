/*
 * Lists the angle kinds, each tied to a title string resource. Unknown is the default, and
 * setSelection rejects it.
 */
package com.zalrolin.android.features.races.program.race.state

import com.zalrolin.android.R

enum class AngleTypes(val description: Int) {
    TopPicks(R.string.angles_top_picks_title),
    TopClass(R.string.angles_top_class_title),
    TopPace(R.string.angles_top_pace_title),
    TopSpeed(R.string.angles_top_speed_title),
    Unknown(R.string.unknown),
}
