package app.homescreen.state

import app.video.carousel.CarouselBanner
import app.video.carousel.CarouselItem
import com.zalrolin.android.data.enums.FeatureToggles

/**
 * UI-side state for the carousel. Wraps the raw [items] list with
 * flags derived from it once at construction.
 */
data class CarouselUiState(
    val items: List<CarouselItem> = emptyList()
) {
    /**
     * True when the carousel should be visible:
     *   1. The HOME_CAROUSEL feature toggle is enabled.
     *   2. At least one item is available to render.
     */
    val isCarouselEnabled: Boolean =
        FeatureToggles.HOME_CAROUSEL.enabled && items.isNotEmpty()

    /**
     * True when the first item is NOT a [CarouselBanner], including when
     * there are no items at all.
     */
    val isFirstItemNotBanner: Boolean =
        items.getOrNull(0) !is CarouselBanner
}
