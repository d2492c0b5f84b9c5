/*
 * Reads the home screen's configuration and carousel from ZalroLinApi and maps them to screen
 * types. Section config falls back to every section when the call fails with CdiNetworkException
 * or returns no value. A carousel failure is rethrown as HomeScreenException for the caller to
 * handle. Raw carousel entries are turned into video, banner or promotion items, and entries
 * without an id are dropped.
 */
package com.zalrolin.android.ui.homescreen

import app.video.carousel.CarouselBanner
import app.video.carousel.CarouselItem
import app.video.carousel.CarouselPromotion
import app.video.carousel.VideoCarouselItem
import com.zalrolin.android.data.network.CdiNetworkException
import com.zalrolin.android.data.network.ZalroLinApi
import com.zalrolin.android.data.network.models.carousel.CarouselResponseItem
import com.zalrolin.android.exceptions.HomeScreenException
import com.zalrolin.android.ui.homescreen.state.HomeScreenSection
import java.util.Date

/**
 * The home screen's backend: which sections it shows and its carousel.
 */
class HomeScreenRepository(private val cdiApi: ZalroLinApi) {

    /**
     * The sections the backend lists (config `homepage_sections`), in its order; unknown names are
     * skipped. Unreachable or unset, every section shows.
     */
    suspend fun fetchScreenConfiguration(): List<HomeScreenSection> {
        // Only CdiNetworkException is caught; a null value from a successful call reaches the same
        // fallback through the elvis.
        val sections = try {
            cdiApi.getHomeScreenSections().homeScreenSections
        } catch (e: CdiNetworkException) {
            null
        } ?: return HomeScreenSection.getAll()
        // Entries are split on commas and trimmed before lookup, so "featured_tracks, carryovers"
        // yields both sections in that order, and an unknown entry is simply dropped.
        return sections.split(",").mapNotNull { HomeScreenSection.fromValue(it.trim()) }
    }

    /**
     * The carousel for a signed-in user's [state], or the one for everybody when signed out.
     */
    @Throws(HomeScreenException::class)
    suspend fun fetchCarouselItems(isLoggedIn: Boolean, state: String?): List<CarouselItem> {
        val response = try {
            // The state carousel needs both a signed-in user and a non-null state; a signed-in
            // user without a state gets the general carousel.
            if (isLoggedIn && state != null) cdiApi.getStateCarousel(state) else cdiApi.getHomeCarousel()
        } catch (e: CdiNetworkException) {
            // The original exception is kept as the cause, with its message copied.
            throw HomeScreenException(e.message, e)
        }
        // An entry that maps to null is dropped, so the list can be shorter than the response.
        return response.mapNotNull { it.toCarouselItem() }
    }

    // A video plays its address, an offer opens its code; the rest open their race or route
    private fun CarouselResponseItem.toCarouselItem(): CarouselItem? {
        // The id is the one required field; everything else has a default or stays nullable.
        val id = id ?: return null
        val imageUrl = images?.column1ImageUrl.orEmpty()
        // Branch order decides the type: an entry with a video URL is a video even if it also has
        // an offer code.
        return when {
            // Start and end dates become Date objects only when present, else null; a missing
            // Vimeo id becomes an empty string.
            nativeVimeoUrl != null -> VideoCarouselItem(id, order, title.orEmpty(), altLabel, imageUrl,
                showCardStartDate?.let(::Date), showCardEndDate?.let(::Date), videoId = vimeoId.orEmpty(), videoUrl = nativeVimeoUrl)
            // A banner's type defaults to "offer" when the entry has none.
            offerCode != null -> CarouselBanner(id, order, title.orEmpty(), imageUrl, type ?: "offer", offerCode)
            else -> CarouselPromotion(id, order, title.orEmpty(), imageUrl, type.orEmpty(), componentRoute, trackCode,
                trackName, raceNumber?.toIntOrNull())
        }
    }
}
