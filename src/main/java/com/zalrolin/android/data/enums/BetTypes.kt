/*
 * Lists the bet types the app can place, each with its server code, labels, position count, place
 * in the settings list and family, and maps between these and codes, display names, probables pool
 * codes and the calculator's wager types. Every lookup scans the entries in declaration order and
 * returns the first match, so codes and display names need to stay unique. The family decides the
 * rest: only exotic types get selection modifiers, and the calculator is handed one family's types
 * at a time, with their position counts and bets per run.
 */
package com.zalrolin.android.data.enums

import app.betting.setting.BetTypeSetting
import com.zalrolin.android.data.models.races.wagering.BetModifier
import com.zalrolin.wagerutils.enums.WagerTypes
import wager.type.WagerType

/**
 * The bet types the app can place. [betCode] is the server's code, [numPositions] the finishing
 * positions (or race legs) a selection covers, and [betSettingOrder] the order of the bet type
 * settings list; [betsPerRun] is how many bets one run of a combined bet (e.g. win/place) places.
 */
enum class BetTypes(
    val betCode: String,
    val displayName: String,
    val abbreviation: String,
    val numPositions: Int,
    val betSettingOrder: Int,
    val wagerType: WagerTypes,
    private val betsPerRun: Int = 1
) {
    /**
     * betSettingOrder runs from 1 to 17 in declaration order, so sorting by it in
     * getBetTypeSettings keeps this order; a new entry needs a number of its own.
     */
    WIN("WN", "Win", "WIN", 1, 1, WagerTypes.BASIC),
    PLACE("PL", "Place", "PLC", 1, 2, WagerTypes.BASIC),
    SHOW("SH", "Show", "SHW", 1, 3, WagerTypes.BASIC),
    WIN_PLACE("WP", "Win/Place", "WP", 1, 4, WagerTypes.BASIC, 2),
    WIN_SHOW("WS", "Win/Show", "WS", 1, 5, WagerTypes.BASIC, 2),
    PLACE_SHOW("PS", "Place/Show", "PS", 1, 6, WagerTypes.BASIC, 2),
    /**
     * Combined types pass their bets per run to the calculator through forCalculator, 3 here and 2
     * for the pairs above; single types keep the default of 1.
     */
    WIN_PLACE_SHOW("WPS", "Win/Place/Show", "WPS", 1, 7, WagerTypes.BASIC, 3),
    EXACTA("EX", "Exacta", "EX", 2, 8, WagerTypes.EXOTIC),
    QUINELLA("QN", "Quinella", "QN", 2, 9, WagerTypes.EXOTIC),
    TRIFECTA("TR", "Trifecta", "TRI", 3, 10, WagerTypes.EXOTIC),
    SUPERFECTA("SU", "Superfecta", "SUP", 4, 11, WagerTypes.EXOTIC),
    SUPER_HI_FIVE("E5", "Super High Five", "SH5", 5, 12, WagerTypes.EXOTIC),
    /**
     * For multi-race types numPositions counts race legs, so DOUBLE has two and PICK_6 six.
     */
    DOUBLE("DB", "Daily Double", "DD", 2, 13, WagerTypes.MULTIRACE),
    PICK_3("P3", "Pick 3", "P3", 3, 14, WagerTypes.MULTIRACE),
    PICK_4("P4", "Pick 4", "P4", 4, 15, WagerTypes.MULTIRACE),
    PICK_5("P5", "Pick 5", "P5", 5, 16, WagerTypes.MULTIRACE),
    PICK_6("P6", "Pick 6", "P6", 6, 17, WagerTypes.MULTIRACE);

    /** The pool code probables are asked for with (the tab tag of the probables screen). */
    val probableBetCode: String get() = betCode

    /** The ways an exotic's selection can be made; other bet types offer none. */
    val modifiers: List<BetModifier>
        get() = when (wagerType) {
            // Straight and wheel take the position count, so a trifecta gets StraightModifier(3)
            // and WheelModifier(3), while box, key and key-box take none; the list is built anew
            // on every read.
            WagerTypes.EXOTIC -> listOf(
                BetModifier.StraightModifier(numPositions),
                BetModifier.BoxModifier(),
                BetModifier.KeyModifier(),
                BetModifier.KeyBoxModifier(),
                BetModifier.WheelModifier(numPositions)
            )
            else -> emptyList()
        }

    /**
     * Every lookup here returns null rather than throwing, so callers handle an unknown code.
     * getBetTypeSettings puts "None" at index 0, so the bet type with setting order i sits at
     * index i (WIN at 1, PICK_6 at 17).
     */
    companion object {
        /** Null for a code no bet type has. */
        fun fromString(code: String?): BetTypes? = entries.firstOrNull { it.betCode.equals(code, ignoreCase = true) }

        /**
         * Matches only the full display name, ignoring case, so "daily double" gives DOUBLE while
         * the abbreviation "DD" gives null.
         */
        fun fromDisplayName(name: String?): BetTypes? = entries.firstOrNull { it.displayName.equals(name, ignoreCase = true) }

        /** The bet types of one family, as the wager cost calculator prices them. */
        fun forCalculator(type: WagerTypes): List<WagerType> =
            entries.filter { it.wagerType == type }.map { WagerType(it.betCode, type, it.numPositions, it.betsPerRun) }

        /** The choices of the bet type settings list: "None", then every bet type in bet-setting order. */
        fun getBetTypeSettings(): List<BetTypeSetting> =
            listOf(BetTypeSetting("None")) + entries.sortedBy { it.betSettingOrder }.map { BetTypeSetting(it.displayName) }

        /** Probables name pools by any of their codes ("DD", "PE"); each maps through its pool's short name. */
        fun fromProbableBetCode(code: String): BetTypes? = PoolTypes.fromCode(code)?.let { fromString(it.shortName) }
    }
}
