/*
 * Gson model for a carousel item's image URLs, read from JSON.
 */
package com.zalrolin.android.data.network.models.carousel

import com.google.gson.annotations.SerializedName

data class CarouselResponseImages(
    @SerializedName("column_1_image_url")
    val column1ImageUrl: String?
)
