/*
 * Gson model of one address part: long name, short name and type tags.
 */
package com.zalrolin.android.data.network.models

import com.google.gson.annotations.SerializedName

data class AddressComponent(
    @SerializedName("long_name")
    val longName: String?,
    @SerializedName("short_name")
    val shortName: String?,
    val types: List<String>?
)
