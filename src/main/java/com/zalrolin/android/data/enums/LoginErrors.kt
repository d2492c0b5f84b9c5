package com.zalrolin.android.data.enums

/**
 * These constants are private to this file, so nothing outside it can read them.
 */
private const val BOTMAN_FAILURE_TIMESTAMP = "1602795980100"
private const val USER_AGENT_FAILURE_TIMESTAMP = "1601494840857"
