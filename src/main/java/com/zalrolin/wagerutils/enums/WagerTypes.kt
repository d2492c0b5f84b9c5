/*
 * Three wager categories as enum constants: basic, exotic and multirace.
 */
package com.zalrolin.wagerutils.enums

enum class WagerTypes {
    BASIC, EXOTIC, MULTIRACE
}
