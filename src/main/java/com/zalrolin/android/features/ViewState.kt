/*
 * Contract for view states that expose an optional error, with hasError derived from it.
 */
package com.zalrolin.android.features

interface ViewState {
    val error: Exception?
    val hasError get() = error != null
}
