/*
 * Gson maps the share_your_bet JSON key into the nullable melvoTecUrl.
 */
package com.zalrolin.android.data.network.models.melvotec

import com.google.gson.annotations.SerializedName

data class MelvoTecUrlConfigResponse(
    @SerializedName("share_your_bet")
    val melvoTecUrl: String?
)
