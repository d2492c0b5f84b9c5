/*
 * Holds whether a checkbox header is visible and whether it is selected; both default to false.
 */
package com.zalrolin.android.features.races.program.race.state

data class CheckBoxHeader(val visible: Boolean = false, val selected: Boolean = false)
