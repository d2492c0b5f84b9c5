package com.zalrolin.android.features.races.dalteria

import androidx.annotation.StringRes

/**
 * Holds an optional exception and an optional string resource id; both default to null.
 */
data class EcommProductError(val error: Exception? = null, @StringRes val errorMessage: Int? = null)
