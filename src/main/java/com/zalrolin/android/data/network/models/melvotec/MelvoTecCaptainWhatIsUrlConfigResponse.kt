/*
 * Gson reads the captain info link from JSON config; null when absent.
 */
package com.zalrolin.android.data.network.models.melvotec

import com.google.gson.annotations.SerializedName

data class MelvoTecCaptainWhatIsUrlConfigResponse(
    @SerializedName("melvotec_captain_info_link")
    val whatIsUrl: String?
)
