/*
 * Holds the error text that Gson reads from the JSON key "Description".
 */
package com.zalrolin.android.data.network.models

import com.google.gson.annotations.SerializedName

data class CdiErrorData(
    @SerializedName("Description") val description: String
)
