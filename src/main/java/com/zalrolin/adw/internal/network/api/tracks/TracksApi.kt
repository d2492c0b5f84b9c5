/*
 * Holds the Ktor HttpClient it is built with, visible only inside its module.
 */
package com.zalrolin.adw.internal.network.api.tracks

import io.ktor.client.HttpClient

internal class TracksApi(private val httpClient: HttpClient)
