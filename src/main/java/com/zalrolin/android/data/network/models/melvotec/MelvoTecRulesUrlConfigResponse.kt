/*
 * Gson reads the rules link from JSON config; null when absent.
 */
package com.zalrolin.android.data.network.models.melvotec

import com.google.gson.annotations.SerializedName

data class MelvoTecRulesUrlConfigResponse(
    @SerializedName("melvotec_rules_link")
    val rulesUrl: String?
)
