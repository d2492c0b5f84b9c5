/*
 * Models a video carousel entry that implements CarouselItem and adds an alt label, optional
 * dates, and a video id and URL; typeString defaults to video.
 */
package app.video.carousel

import java.util.Date

data class VideoCarouselItem(
    override val id: Int,
    override val order: Int?,
    override val title: String,
    val altLabel: String?,
    override val imageUrl: String,
    val startDate: Date?,
    val endDate: Date?,
    override val typeString: String = "video",
    val videoId: String,
    val videoUrl: String,
): CarouselItem
