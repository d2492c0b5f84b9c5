package com.zalrolin.android.data.network.models.carousel

import H6.c_2

data class CarouselResponseItem(
    val type: String?,
    val id: Int?,
    val order: Int?,
    val title: String?,
    @c_2("alt_label")
    val altLabel: String?,
    @c_2("min_version_android")
    val minVersionAndroid: String?,
    val images: CarouselResponseImages?,
    @c_2("show_card_end_date")
    val showCardEndDate: Long?,
    @c_2("show_card_start_date")
    val showCardStartDate: Long?,

    @c_2("offer_code")
    val offerCode: String?,
    @c_2("android_component_route")
    val componentRoute: String?,
    @c_2("conversion_label")
    val conversionLabel: String?,
    @c_2("conversion_url")
    val conversionUrl: String?,
    @c_2("promotion_end")
    val promotionEnd: Long?,
    @c_2("promotion_start")
    val promotionStart: Long?,

    @c_2("race_number")
    val raceNumber: String?,
    @c_2("track_code")
    val trackCode: String?,
    @c_2("track_name")
    val trackName: String?,

    @c_2("native_vimeo_url")
    val nativeVimeoUrl: String?,
    @c_2("vimeo_id")
    val vimeoId: String?
)
