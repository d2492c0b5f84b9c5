/*
 * Defines the shape shared by carousel entries and its two kinds: banners drawn on local art and
 * backend promotions. Code that orders or renders the carousel works on CarouselItem, while the
 * extra fields of each kind choose what a tap opens.
 */
package app.video.carousel

/**
 * An entry of the home screen's carousel: the card shows [title] over the image at [imageUrl], the
 * carousel orders entries by [order] and analytics name the tile by [typeString].
 */
interface CarouselItem {
    /**
     * Every CarouselBanner field has a default, so two banners built with no arguments compare
     * equal as data classes, with id 0 in both.
     */
    val id: Int
    /**
     * Nullable; CarouselBanner leaves it null unless one is given.
     */
    val order: Int?
    val title: String
    val imageUrl: String
    val typeString: String
}

/**
 * A card drawn on the app's own art: the placeholders shown while the carousel loads, and offer
 * banners, whose [code] names the offer they open.
 */
data class CarouselBanner(
    override val id: Int = 0,
    override val order: Int? = null,
    override val title: String = "",
    override val imageUrl: String = "",
    override val typeString: String = "banner",
    val code: String = "",
) : CarouselItem

/**
 * A backend entry that opens a race ([trackCode], [raceNumber]) or the screen its [route] names.
 */
data class CarouselPromotion(
    override val id: Int,
    override val order: Int?,
    override val title: String,
    override val imageUrl: String,
    override val typeString: String,
    val route: String?,
    val trackCode: String?,
    val trackName: String?,
    val raceNumber: Int?,
) : CarouselItem
