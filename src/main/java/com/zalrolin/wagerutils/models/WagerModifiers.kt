/*
 * Wager modifiers, each pairing a display name with a short code; both are private.
 */
package com.zalrolin.wagerutils.models

enum class WagerModifiers (private val displayName: String, private val code: String) {
    STRAIGHT("Straight", "ST"),
    BOX("Box", "BX"),
    KEY("Key", "KY"),
    KEYBOX("Key Box", "BX"),
    WHEEL("Wheel", "WH")
}
