/*
 * Holds what the web view shows; a null URL means nothing loads yet.
 */
package com.zalrolin.android.features.melvotec

import com.zalrolin.android.utilities.empty

data class WebViewState(
    val webUrl: String? = null,
    val title: String = String.empty(),
)
