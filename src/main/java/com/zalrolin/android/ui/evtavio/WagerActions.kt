/*
 * Identifies each action a bet detail control can report through its callback.
 */
package com.zalrolin.android.ui.evtavio

enum class WagerActions {
    ACCOUNT_HISTORY,
    BET_ACTION,
    BET_NOW,
    CANCEL,
    COPY,
    JOIN_BET,
    PROGRAM,
    VIDEO,
}
