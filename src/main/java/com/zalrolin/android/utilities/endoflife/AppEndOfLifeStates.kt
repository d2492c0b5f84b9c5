/*
 * Maps a free-text app state onto one of three end-of-life levels.
 */
package com.zalrolin.android.utilities.endoflife

import java.util.Locale

enum class AppEndOfLifeStates {
    NORMAL,
    WARNING,
    DISABLE;

    companion object {
        private val statesByName = values().associateBy(AppEndOfLifeStates::name)

        /**
         * Uppercases with the device locale before lookup, so "warning" gives WARNING, while null
         * or an unknown name falls back to NORMAL.
         */
        fun parse(appState: String?): AppEndOfLifeStates {
            return statesByName[appState?.uppercase(Locale.getDefault())] ?: NORMAL
        }
    }
}
