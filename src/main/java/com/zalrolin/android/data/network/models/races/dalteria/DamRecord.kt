/*
 * Groups the race history of one horse, or the combined history of a group of horses, into summary
 * text plus RaceRecord splits by age, distance and surface.
 */
package com.zalrolin.android.data.network.models.races.dalteria

data class DamRecord(
    val racePerformance: String?,
    val firstStart: String?,
    val careerRecord: RaceRecord?,
    val twoYoRecord: RaceRecord?,
    val threeYoRecord: RaceRecord?,
    val sprints: RaceRecord?,
    val routes: RaceRecord?,
    val turf: RaceRecord?,
    val allWeather: RaceRecord?,
    val wetTracks: RaceRecord?
)
