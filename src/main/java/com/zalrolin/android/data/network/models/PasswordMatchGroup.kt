/*
 * Pairs a password regex with its rule text; both may be null.
 */
package com.zalrolin.android.data.network.models

data class PasswordMatchGroup(
    val regex: String?,
    val ruleText: String?,
)
