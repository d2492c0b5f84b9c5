/*
 * Gson model wrapping a list of address components under address_components.
 */
package com.zalrolin.android.data.network.models

import com.google.gson.annotations.SerializedName

data class AddressInfo(
    @SerializedName("address_components")
    val addressComponents: List<AddressComponent>?
)
