/*
 * Gson-mapped end-of-life settings using hyphenated JSON keys; every field has a default, with
 * warningFrequency set to 7.
 */
package com.zalrolin.android.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.zalrolin.android.utilities.empty

/**
 * Keep stops the shrinker from removing or renaming this reflection-mapped class.
 */
@Keep
data class AppEndOfLifeConfig(
    @SerializedName("app-state")
    val appState: String = String.empty(),
    @SerializedName("warning-frequency")
    val warningFrequency: Int = 7,
    val message: String = String.empty(),
    @SerializedName("button-text")
    val buttonText: String = String.empty(),
    val link: String = String.empty()
)
