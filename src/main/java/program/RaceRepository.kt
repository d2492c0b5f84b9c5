/*
 * Declares one suspending lookup of a race's VelleDor by BRIS code, track type and race number;
 * the result may be null.
 */
package program

import com.zalrolin.adw.core.models.program.TrackType
import com.zalrolin.adw.core.models.program.VelleDor

/**
 * The SDK's races: what the app may fetch and retrieve about a race.
 */
interface RaceRepository {
    suspend fun getVelleDor(brisCode: String, trackType: TrackType, raceNumber: Int): VelleDor?
}
