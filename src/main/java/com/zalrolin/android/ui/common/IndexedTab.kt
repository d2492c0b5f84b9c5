/*
 * Pairs a Tab with its list position and selection flag.
 */
package com.zalrolin.android.ui.common

data class IndexedTab(
    val tab: Tab,
    val index: Int,
    val selected: Boolean
)
