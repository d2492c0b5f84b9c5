/*
 * Holds the version-update payload that Gson parses, mapping snake_case JSON keys onto nullable
 * Kotlin properties. Every field is a String, including the version codes and the SDK level, so
 * callers must parse them before comparing.
 */
package com.zalrolin.android.data.network.models

import com.google.gson.annotations.SerializedName

data class VersionUpdateResponse(
    @SerializedName("current_version")
    val currentVersion: String?,

    @SerializedName("current_version_code")
    val currentVersionCode: String?,

    @SerializedName("current_version_url")
    val currentVersionUrl: String?,

    @SerializedName("min_version")
    val minVersion: String?,

    @SerializedName("min_version_code")
    val minVersionCode: String?,

    @SerializedName("min_sdk_level")
    val minSdkLevel: String?,

    @SerializedName("whats_new_short")
    val whatsNewShort: String?,
)
