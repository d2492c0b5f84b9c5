/*
 * Groups per-area API clients that all share one HttpClient; each client is built lazily on first
 * access, then reused.
 */
package com.zalrolin.adw.internal.network.api

import com.zalrolin.adw.internal.network.api.races.RacesApi
import com.zalrolin.adw.internal.network.api.tracks.TracksApi
import io.ktor.client.HttpClient

internal class AdwApi(private val httpClient: HttpClient) {

    val racesApi: RacesApi by lazy { RacesApi(httpClient = httpClient) }

    val tracksApi: TracksApi by lazy { TracksApi(httpClient = httpClient) }

}
