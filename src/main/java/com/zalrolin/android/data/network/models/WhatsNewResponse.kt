/*
 * Gson-parsed release notes paired with their version code, both typed as non-null strings.
 */
package com.zalrolin.android.data.network.models

import com.google.gson.annotations.SerializedName

data class WhatsNewResponse(
    @SerializedName("current_version_code")
    val currentVersionCode: String,
    @SerializedName("whats_new")
    val whatsNew: String,
)
