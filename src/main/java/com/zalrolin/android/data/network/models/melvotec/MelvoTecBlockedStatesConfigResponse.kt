/*
 * Gson reads the blocked-states JSON config key into a nullable string.
 */
package com.zalrolin.android.data.network.models.melvotec

import com.google.gson.annotations.SerializedName

data class MelvoTecBlockedStatesConfigResponse(
    @SerializedName("melvotec_blocked_states")
    val blockedStates: String?
)
