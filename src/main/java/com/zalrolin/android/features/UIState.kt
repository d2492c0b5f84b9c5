/*
 * Holds a screen's loading flag, optional data and optional error.
 */
package com.zalrolin.android.features

data class UIState<T>(
    val loading: Boolean = true,
    val data: T? = null,
    val error: Exception? = null
) {
    /**
     * False whenever an error is set, even if data is present.
     */
    val hasData: Boolean get() = data != null && error == null
    val hasError get() = error != null
}
