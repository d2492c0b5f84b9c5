/*
 * Supplies one shared sample CarouselResponseItem with every field filled. Both date windows run
 * from 0 to Long.MAX_VALUE, so they cover any timestamp.
 */
package com.zalrolin.android.data.network.models.carousel

/**
 * Built once when the file is first loaded.
 */
private val mockCarouselResponseItem = CarouselResponseItem(
    type = "promotion",
    id = 1,
    order = 1,
    title = "title",
    altLabel = "altLabel",
    minVersionAndroid = "1.0.0",
    images = CarouselResponseImages(column1ImageUrl = "column1ImageUrl"),
    showCardEndDate = Long.MAX_VALUE,
    showCardStartDate = 0,
    offerCode = "offerCode",
    componentRoute = "componentRoute",
    conversionLabel = "conversionLabel",
    conversionUrl = "conversionUrl",
    promotionEnd = Long.MAX_VALUE,
    promotionStart = 0,
    raceNumber = "raceNumber",
    trackCode = "trackCode",
    trackName = "trackName",
    nativeVimeoUrl = "nativeVimeoUrl",
    vimeoId = "vimeoId"
)

/**
 * Every call returns this same instance. All its properties are val, so callers cannot reassign
 * them.
 */
fun getMockCarouselResponseItem(): CarouselResponseItem {
    return mockCarouselResponseItem
}
