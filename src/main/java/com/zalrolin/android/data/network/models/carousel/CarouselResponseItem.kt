/*
 * Gson model for one carousel entry. SerializedName maps snake_case JSON keys onto camelCase
 * properties, and unannotated properties match keys of the same name. Every property is nullable
 * because Gson can leave absent keys null.
 */
package com.zalrolin.android.data.network.models.carousel

import com.google.gson.annotations.SerializedName

/**
 * The nested images object decodes into CarouselResponseImages. componentRoute reads the key
 * android_component_route, which its property name does not suggest.
 */
data class CarouselResponseItem(
    val type: String?,
    val id: Int?,
    val order: Int?,
    val title: String?,
    @SerializedName("alt_label")
    val altLabel: String?,
    @SerializedName("min_version_android")
    val minVersionAndroid: String?,
    val images: CarouselResponseImages?,
    @SerializedName("show_card_end_date")
    val showCardEndDate: Long?,
    @SerializedName("show_card_start_date")
    val showCardStartDate: Long?,

    @SerializedName("offer_code")
    val offerCode: String?,
    @SerializedName("android_component_route")
    val componentRoute: String?,
    @SerializedName("conversion_label")
    val conversionLabel: String?,
    @SerializedName("conversion_url")
    val conversionUrl: String?,
    @SerializedName("promotion_end")
    val promotionEnd: Long?,
    @SerializedName("promotion_start")
    val promotionStart: Long?,

    @SerializedName("race_number")
    val raceNumber: String?,
    @SerializedName("track_code")
    val trackCode: String?,
    @SerializedName("track_name")
    val trackName: String?,

    @SerializedName("native_vimeo_url")
    val nativeVimeoUrl: String?,
    @SerializedName("vimeo_id")
    val vimeoId: String?
)
