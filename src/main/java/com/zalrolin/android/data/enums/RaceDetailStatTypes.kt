/*
 * Race detail stats, each pairing a header string with its tooltip string.
 */
package com.zalrolin.android.data.enums

import com.zalrolin.android.R

enum class RaceDetailStatTypes(val header: Int, val toolTipInfo: Int)
{
    RACE_TYPE(R.string.txt_title_race_type, R.string.txt_action_help_race_type),
    TRACK_BIAS(R.string.txt_title_track_bias, R.string.txt_track_bias_meaning)
}
