/*
 * Gson reads the info link from JSON config; null when absent.
 */
package com.zalrolin.android.data.network.models.melvotec

import com.google.gson.annotations.SerializedName

data class MelvoTecWhatIsUrlConfigResponse(
    @SerializedName("melvotec_info_link")
    val whatIsUrl: String?
)
