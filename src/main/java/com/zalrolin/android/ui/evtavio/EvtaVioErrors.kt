/*
 * Lists two error kinds, GENERIC_ERROR and WAITING_ROOM, carrying no data.
 */
package com.zalrolin.android.ui.evtavio

enum class EvtaVioErrors {
    GENERIC_ERROR, WAITING_ROOM
}
