/*
 * Gson reads the captain rules link from JSON config; null when absent.
 */
package com.zalrolin.android.data.network.models.melvotec

import com.google.gson.annotations.SerializedName

data class MelvoTecCaptainRulesUrlConfigResponse(
    @SerializedName("melvotec_captain_rules_link")
    val rulesUrl: String?
)
