/*
 * Maps pool codes to entries that carry a string resource and a short name. Several codes are
 * aliases that share one resource and short name, so SF and SU display alike. fromCode matches
 * against value after upper-casing its input, and fromName matches against the constant name and
 * falls back to WIN. isExotic treats anything other than WIN, PLACE and SHOW as exotic.
 */
package com.zalrolin.android.data.enums

import com.zalrolin.android.R
import java.util.Locale

enum class PoolTypes(val value: String, val displayResourceID: Int, val shortName: String)
{
    BANKER_BN("BN", R.string.txt_pool_BN, "BN"),
    DOUBLE_BOX_BB("BB", R.string.txt_pool_BB, "BB"),
    DOUBLE_DB("DB", R.string.txt_pool_DB, "DB"),
    /**
     * DD reuses DOUBLE_DB's resource and short name, so both codes render as DB.
     */
    DOUBLE_DD("DD", R.string.txt_pool_DB, "DB"),
    DOUBLE_EXACTA("DE", R.string.txt_pool_DE, "DE"),
    DOUBLE_QUIN("DQ", R.string.txt_pool_DQ, "DQ"),
    EXACT_S6("S6", R.string.txt_pool_S6, "S6"),
    EXACTA("EX", R.string.txt_pool_EX, "EX"),
    EXACTA_PE("PE", R.string.txt_pool_EX, "EX"),
    EXACTA_6("E6", R.string.txt_pool_E6, "E6"),
    FRACTIONAL("FN", R.string.txt_pool_FN, "FN"),
    GRAND_SLAM_GS("GS", R.string.txt_pool_GS, "GSL"),
    GRAND_SLAM_GSL("GSL", R.string.txt_pool_GS, "GSL"),
    /**
     * Both jackpot entries use "1" as their short name, where most entries reuse their own code.
     */
    JACKPOT_5_SHOW("JS", R.string.txt_pool_JS, "1"),
    JACKPOT_5_WIN("JW", R.string.txt_pool_JW, "1"),
    LOTTO("LO", R.string.txt_pool_LO, "LO"),
    OMNI_OM("OM", R.string.txt_pool_OMNI, "OMN"),
    OMNI_OMN("OMN", R.string.txt_pool_OMNI, "OMN"),
    PICK_10("P10", R.string.txt_pool_P10, "P10"),
    PICK_14("P14", R.string.txt_pool_P14, "P14"),
    PICK_15("P15", R.string.txt_pool_P15, "P15"),
    PICK_18("P18", R.string.txt_pool_P18, "P18"),
    PICK_3("P3", R.string.txt_pool_P3, "P3"),
    PICK_4("P4", R.string.txt_pool_P4, "P4"),
    PICK_5("P5", R.string.txt_pool_P5, "P5"),
    PICK_6("P6", R.string.txt_pool_P6, "P6"),
    PICK_7("P7", R.string.txt_pool_P7, "P7"),
    PICK_8("P8", R.string.txt_pool_P8, "P8"),
    PICK_9("P9", R.string.txt_pool_P9, "P9"),
    PICK_11("PB", R.string.txt_pool_PB, "PB"),
    PICK_12("PC", R.string.txt_pool_PC, "PC"),
    PICK_13("PD", R.string.txt_pool_PD, "PD"),
    PLACE("PL", R.string.txt_pool_PL, "PL"),
    PLACE_6("PP6", R.string.txt_pool_PP6, "PP6"),
    PLACE_SHOW("PS", R.string.txt_pool_PS, "PS"),
    PARLAY("PY", R.string.txt_pool_PY, "PY"),
    SHOW("SH", R.string.txt_pool_SH, "SH"),
    SUPERFECTA_SU("SU", R.string.txt_pool_SU, "SU"),
    SUPERFECTA_SF("SF", R.string.txt_pool_SU, "SU"),
    STRAIGHT_FLUSH("FL", R.string.txt_pool_FL, "FL"),
    SUPER_HI_FIVE_5("EXACT5", R.string.txt_pool_EXACT5, "E5"),
    SUPER_HI_FIVE_PF("PF", R.string.txt_pool_EXACT5, "E5"),
    SUPER_HI_FIVE_E5("E5", R.string.txt_pool_EXACT5, "E5"),
    SUPER_HI_FIVE_S5("S5", R.string.txt_pool_EXACT5, "E5"),
    SUPERFECTA_QD("QD", R.string.txt_pool_SU, "SU"),
    QUINELLA_QN("QN", R.string.txt_pool_QN, "QN"),
    QUINELLA_QU("QU",R.string.txt_pool_QN, "QN"),
    SWINGER("SW", R.string.txt_pool_SW, "SW"),
    TRIFECTA("TR", R.string.txt_pool_TR, "TR"),
    TRIO("TRL", R.string.txt_pool_TRO, "TRO"),
    TWIN_TRIFECTA("TT", R.string.txt_pool_TT, "TT"),
    V75_V7("V7", R.string.txt_pool_V7, "V7"),
    /**
     * V75 shares V7's resource but keeps its own short name, so the two show the same label but
     * different short names.
     */
    V75_V75("V75", R.string.txt_pool_V7, "V75"),
    V86_V8("V8", R.string.txt_pool_V8, "V8"),
    V86_V86("V86", R.string.txt_pool_V8, "V86"),
    WIN("WN", R.string.txt_pool_WN, "WN"),
    WIN_PLACE("WP", R.string.txt_pool_WP, "WP"),
    WIN_PLACE_SHOW("WPS", R.string.txt_pool_WPS, "WPS"),
    WIN_SHOW("WS", R.string.txt_pool_WS, "WS");

    /**
     * Builds a three-item list on each read; combined pools such as WIN_PLACE and WIN_PLACE_SHOW
     * count as exotic here.
     */
    val isExotic get() = !listOf(WIN, PLACE, SHOW).contains(this)

    companion object
    {
        // Every value code is upper case, which fromCode relies on after upper-casing its input; a
        // lower-case code added here could never be found.
        private val CodeMap = entries.associateBy(PoolTypes::value)
        private val NameMap = entries.associateBy(PoolTypes::name)

        // Upper-cases with the device locale, so "ex" finds EXACTA; an unknown code gives null.
        fun fromCode(code: String) = CodeMap[code.uppercase(Locale.getDefault())]
        // Matches constant names such as "pick_3" in any case, and returns WIN for anything else,
        // so a misspelt name yields WIN.
        fun fromName(poolName: String) = NameMap[poolName.uppercase(Locale.getDefault())] ?: WIN
        // Unknown codes count as not exotic, so "wn" and "xyz" both give false.
        fun isExotic(poolType: String) = fromCode(poolType)?.isExotic ?: false
    }
}
