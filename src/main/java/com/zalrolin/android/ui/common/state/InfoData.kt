/*
 * Holds a header string resource with optional detail text, a header divider and an uppercase
 * flag.
 */
package com.zalrolin.android.ui.common.state

import androidx.annotation.StringRes

data class InfoData(
    @StringRes val headerTextId: Int,
    @StringRes val detailTextId: Int? = null,
    val headerDivider: String = ":",
    val headerIsUppercase: Boolean = true
) {
    companion object
}
