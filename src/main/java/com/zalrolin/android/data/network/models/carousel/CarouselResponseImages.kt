package com.zalrolin.android.data.network.models.carousel

import H6.c_2

/**
 * Only the first-column image URL is mapped, and it is nullable, so callers must handle a missing
 * image.
 */
data class CarouselResponseImages(
    @c_2("column_1_image_url")
    val column1ImageUrl: String?
)
