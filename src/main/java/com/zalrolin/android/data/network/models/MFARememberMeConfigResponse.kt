/*
 * Reads the mfa_remember_me_expire JSON value into a non-null Int field.
 */
package com.zalrolin.android.data.network.models

import com.google.gson.annotations.SerializedName

data class MFARememberMeConfigResponse(
    @SerializedName("mfa_remember_me_expire")
    val daysToFetch: Int
)
