/*
 * Styles a runner's saddle cloth views from a table of themes keyed by track type and number. Each
 * public entry point looks up a Triple by concatenating TrackType.name with a number, falling back
 * to defaultTheme when no key matches. It then sets the first element as a background resource and
 * resolves the second as the program number text color. Where a post position view is given, it
 * resolves the third element as that view's text color. The Runner overload forwards to the
 * seven-argument format, and formatProgramNumber styles a lone text view rather than a container.
 */
package com.zalrolin.android.features.races

import app.torrolia.Runner

import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.zalrolin.android.data.enums.TrackType

/**
 * Holds no mutable state: both maps are built once when the object is first used and are only read
 * afterwards, so each call's result depends only on its arguments and the app's resources.
 */
object SaddleClothFormatter {
    // Background, text color and post position color resources used when no theme matches
    private val defaultTheme = Triple(
        2131100663,
        2131100707,
        2131100646
    )

    // Keyed by track type name followed by the betting interest number
    private val runnerThemes = mapOf(
        "Thoroughbred1" to Triple(
            2131100663,
            2131100687,
            2131100646
        ),
        "Thoroughbred2" to Triple(
            2131100674,
            2131100698,
            2131100645
        ),
        "Thoroughbred3" to Triple(
            2131100680,
            2131100704,
            2131100646
        ),
        "Thoroughbred4" to Triple(
            2131100681,
            2131100705,
            2131100645
        ),
        "Thoroughbred5" to Triple(
            2131100682,
            2131100706,
            2131100646
        ),
        "Thoroughbred6" to Triple(
            2131100683,
            2131100707,
            2131100646
        ),
        "Thoroughbred7" to Triple(
            2131100684,
            2131100708,
            2131100645
        ),
        "Thoroughbred8" to Triple(
            2131100685,
            2131100709,
            2131100645
        ),
        "Thoroughbred9" to Triple(
            2131100686,
            2131100710,
            2131100645
        ),
        "Thoroughbred10" to Triple(
            2131100664,
            2131100688,
            2131100646
        ),
        "Thoroughbred11" to Triple(
            2131100665,
            2131100689,
            2131100646
        ),
        "Thoroughbred12" to Triple(
            2131100666,
            2131100690,
            2131100645
        ),
        "Thoroughbred13" to Triple(
            2131100667,
            2131100691,
            2131100646
        ),
        "Thoroughbred14" to Triple(
            2131100668,
            2131100692,
            2131100646
        ),
        "Thoroughbred15" to Triple(
            2131100669,
            2131100693,
            2131100645
        ),
        "Thoroughbred16" to Triple(
            2131100670,
            2131100694,
            2131100645
        ),
        "Thoroughbred17" to Triple(
            2131100671,
            2131100695,
            2131100646
        ),
        "Thoroughbred18" to Triple(
            2131100672,
            2131100696,
            2131100646
        ),
        "Thoroughbred19" to Triple(
            2131100673,
            2131100697,
            2131100646
        ),
        "Thoroughbred20" to Triple(
            2131100675,
            2131100699,
            2131100646
        ),
        "Thoroughbred21" to Triple(
            2131100676,
            2131100700,
            2131100645
        ),
        "Thoroughbred22" to Triple(
            2131100677,
            2131100701,
            2131100646
        ),
        "Thoroughbred23" to Triple(
            2131100678,
            2131100702,
            2131100645
        ),
        "Thoroughbred24" to Triple(
            2131100679,
            2131100703,
            2131100646
        ),
        "Harness0" to Triple(
            2131099854,
            2131099875,
            2131100645
        ),
        "Harness1" to Triple(
            2131099855,
            2131099876,
            2131100646
        ),
        "Harness2" to Triple(
            2131099862,
            2131099887,
            2131100646
        ),
        "Harness3" to Triple(
            2131099868,
            2131099893,
            2131100645
        ),
        "Harness4" to Triple(
            2131099869,
            2131099894,
            2131100646
        ),
        "Harness5" to Triple(
            2131099870,
            2131099895,
            2131100646
        ),
        "Harness6" to Triple(
            2131099871,
            2131099896,
            2131100645
        ),
        "Harness7" to Triple(
            2131099872,
            2131099897,
            2131100646
        ),
        "Harness8" to Triple(
            2131099873,
            2131099898,
            2131100646
        ),
        "Harness9" to Triple(
            2131099874,
            2131099899,
            2131100646
        ),
        "Harness10" to Triple(
            2131231479,
            2131099877,
            2131100646
        ),
        "Harness11" to Triple(
            2131099856,
            2131099878,
            2131100646
        ),
        "Harness12" to Triple(
            2131231480,
            2131099879,
            2131100645
        ),
        "Harness13" to Triple(
            2131231481,
            2131099880,
            2131100645
        ),
        "Harness14" to Triple(
            2131231482,
            2131099881,
            2131100645
        ),
        "Harness15" to Triple(
            2131099857,
            2131099882,
            2131100645
        ),
        "Harness16" to Triple(
            2131099858,
            2131099883,
            2131100645
        ),
        "Harness17" to Triple(
            2131099859,
            2131099884,
            2131100646
        ),
        "Harness18" to Triple(
            2131099860,
            2131099885,
            2131100646
        ),
        "Harness19" to Triple(
            2131099861,
            2131099886,
            2131100646
        ),
        "Harness20" to Triple(
            2131099863,
            2131099888,
            2131100646
        ),
        "Harness21" to Triple(
            2131099864,
            2131099889,
            2131100645
        ),
        "Harness22" to Triple(
            2131099865,
            2131099890,
            2131100646
        ),
        "Harness23" to Triple(
            2131099866,
            2131099891,
            2131100645
        ),
        "Harness24" to Triple(
            2131099867,
            2131099892,
            2131100646
        ),
        "Greyhound1" to Triple(
            2131099840,
            2131099846,
            2131100646
        ),
        "Greyhound2" to Triple(
            2131099841,
            2131099847,
            2131100646
        ),
        "Greyhound3" to Triple(
            2131099842,
            2131099848,
            2131100645
        ),
        "Greyhound4" to Triple(
            2131099843,
            2131099849,
            2131100646
        ),
        "Greyhound5" to Triple(
            2131099844,
            2131099850,
            2131100646
        ),
        "Greyhound6" to Triple(
            2131099845,
            2131099851,
            2131100645
        ),
        "Greyhound7" to Triple(
            2131231483,
            2131099852,
            2131100645
        ),
        "Greyhound8" to Triple(
            2131231484,
            2131099853,
            2131100646
        )
    )

    @JvmStatic
    fun format(runner: Runner, trackType: TrackType, saddleContainer: ConstraintLayout, programNumberView: TextView?, postPositionView: TextView?) {
        format(runner.bettingInterest, runner.programNumber, runner.postPosition, trackType,
          saddleContainer, programNumberView, postPositionView)
    }

    /**
     * Two of the three callers pass a betting interest here rather than a program number; only the
     * last format overload passes the number it also displays.
     */
    private fun getThemeData(programNumber: Int, trackType: TrackType): Triple<Int, Int, Int> {
        // The key is the exact enum name followed by the decimal number. For example, a TrackType
        // named Harness with 0 gives "Harness0", which has an entry, while a Thoroughbred or
        // Greyhound with 0, a Greyhound with 9, any number above 24, any negative number, or a
        // track type name other than these three all miss the map and get defaultTheme.
        return runnerThemes["${trackType.name}$programNumber"] ?: defaultTheme
    }

    /**
     * Picks the theme by bettingInterest but displays the separate programNumber string unchanged;
     * no post position is handled here.
     */
    fun formatProgramNumber(programNumber: String, bettingInterest: Int, trackType: TrackType, programNumberView: TextView) {
        val themeData = getThemeData(bettingInterest, trackType)
        // Unlike the other formatters, the background goes on the text view itself rather than on
        // a container.
        programNumberView.setBackgroundResource(themeData.first)
        // getColor resolves the theme's color resource id into a color int through the view's
        // context.
        programNumberView.setTextColor(programNumberView.context.getColor(themeData.second))
        programNumberView.text = programNumber
    }

    /**
     * Themes the container by bettingInterest and fills up to two text views on it, showing
     * programNumber as given.
     */
    fun format(bettingInterest: Int, programNumber: String, postPosition: Int, trackType: TrackType, saddleContainer: ConstraintLayout, programNumberView: TextView?, postPositionView: TextView?) {
        val themeData = getThemeData(bettingInterest, trackType)
        saddleContainer.setBackgroundResource(themeData.first)
        // Either text view may be null; a null view is skipped while the container is still
        // themed.
        programNumberView?.let {
            it.setTextColor(saddleContainer.context.getColor(themeData.second))
            it.text = "$programNumber"
        }
        postPositionView?.let {
            // Post position text uses the third theme color, distinct from the second color used
            // for the program number.
            it.setTextColor(saddleContainer.context.getColor(themeData.third))
            // The post position is passed as the format argument of a string resource, so the
            // visible label comes from that resource's pattern.
            it.text = saddleContainer.context.getString(2132018546, postPosition.toString())
        }
    }

    /**
     * Uses one number both to pick the theme and as the displayed text, and puts the first theme
     * resource behind both the container and the view. Unlike the other overloads, it takes no
     * separate betting interest or post position.
     */
    fun format(programNumber: Int, trackType: TrackType, view: TextView, saddleContainer: ConstraintLayout) {
        val themeData = getThemeData(programNumber, trackType)
        saddleContainer.setBackgroundResource(themeData.first)
        view.setBackgroundResource(themeData.first)
        view.setTextColor(view.context.getColor(themeData.second))
        // The shown text is the same number that chose the theme, rendered as a plain decimal.
        view.text = "$programNumber"
    }
}
