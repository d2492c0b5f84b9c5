/*
 * Single-race config holding one nullable string read from the JSON key pp_single_race_products.
 */
package com.zalrolin.android.data.network.models.availabledocs

import com.google.gson.annotations.SerializedName

data class AvailableDocsSingleRaceConfigResponse(
    @SerializedName("pp_single_race_products")
    val singleRaceProducts: String?
)
