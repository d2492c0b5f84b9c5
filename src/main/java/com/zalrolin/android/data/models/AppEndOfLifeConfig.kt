package com.zalrolin.android.data.models

import androidx.annotation.Keep
import H6.c_2
import com.zalrolin.android.utilities.empty

/**
 * Kept so the serialized field names survive shrinking; absent fields take the defaults, e.g. a
 * warning frequency of 7.
 */
@Keep
data class AppEndOfLifeConfig(
    @c_2("app-state")
    val appState: String = String.empty(),
    @c_2("warning-frequency")
    val warningFrequency: Int = 7,
    val message: String = String.empty(),
    @c_2("button-text")
    val buttonText: String = String.empty(),
    val link: String = String.empty()
)
