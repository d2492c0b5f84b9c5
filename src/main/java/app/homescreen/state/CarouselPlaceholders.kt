package app.homescreen.state

import app.video.carousel.CarouselBanner

/**
 * Six default [CarouselBanner] instances used as placeholder carousel items.
 */
val placeholders: List<CarouselBanner> = List(6) { CarouselBanner() }
