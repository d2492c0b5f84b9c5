/*
 * Gson reads the melvotec_mtp JSON key as a nullable integer timeout.
 */
package com.zalrolin.android.data.network.models.melvotec

import com.google.gson.annotations.SerializedName

data class MelvoTecMTPTimeoutConfigResponse(
    @SerializedName("melvotec_mtp")
    val mtpTimeout: Int?
)
