/*
 * Maps the JSON keys brisCode and trackType onto two nullable strings through Gson.
 */
package com.zalrolin.android.data.network.models

import com.google.gson.annotations.SerializedName

data class TrackCode (
    @SerializedName("brisCode") val brisCode: String?,
    @SerializedName("trackType") val trackType: String?
)
