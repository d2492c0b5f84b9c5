/*
 * Fetches the picks for a single race by building a path from the track code, lowercased track
 * type and race number, then wraps the parsed body with the raw response for metadata.
 */
package com.zalrolin.adw.internal.network.api.races

import com.zalrolin.adw.core.models.program.TrackType
import com.zalrolin.adw.internal.network.api.ApiResponse
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.prepareGet
import io.ktor.client.request.url
import velledor.VelleDorResponse

internal class RacesApi(private val httpClient: HttpClient) {

  /**
   * Fetches the picks for one race; the body is always parsed as VelleDorResponse.
   */
  suspend fun getVelleDor(
    brisCode: String,
    trackType: TrackType,
    raceNumber: Int,
  ): ApiResponse<VelleDorResponse> {
    // The enum constant's name is lowercased to form the path segment.
    val trackName = trackType.name.lowercase()
    val statement =
      httpClient.prepareGet {
        // The path has no host, so it resolves against whatever base the client is configured
        // with.
        url("/adw/todays-tracks/$brisCode/$trackName/races/$raceNumber/picks/bris")
      }
    val response = statement.execute()
    return ApiResponse(body = response.body<VelleDorResponse>(), httpResponse = response)
  }
}
