/*
 * Enum of race statuses, each tied to a private Int code that is a multiple of 100, with UNKNOWN
 * at zero.
 */
package com.zalrolin.adw.core.models.program

enum class TrackRaceStatus(private val value: Int) {
    UNKNOWN(0),
    OFF(100),
    OPEN(200),
    OFFICIAL(300),
    CANCELED(500),
    CLOSED(600);

    companion object
}
