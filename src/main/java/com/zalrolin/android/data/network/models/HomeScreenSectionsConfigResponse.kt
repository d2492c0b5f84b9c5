/*
 * Carries the homepage_sections JSON value as one nullable string.
 */
package com.zalrolin.android.data.network.models

import com.google.gson.annotations.SerializedName

data class HomeScreenSectionsConfigResponse(
    @SerializedName("homepage_sections")
    val homeScreenSections: String?
)
