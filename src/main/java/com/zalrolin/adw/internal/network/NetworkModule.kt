/*
 * Builds the Ktor HttpClient and wraps it in an AdwApi. The client resolves request paths against
 * the configured base URL, accepts gzip and deflate responses, and decodes JSON tolerantly. It
 * also sends the configured user agent and runs AdwApiPlugin with the affiliate id and platform.
 */
package com.zalrolin.adw.internal.network

import app.network.model.NetworkConfig
import app.network.model.platform
import com.zalrolin.adw.internal.network.api.AdwApi
import io.ktor.client.HttpClient
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.plugins.UserAgent
import io.ktor.client.plugins.compression.ContentEncoding
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json

internal class NetworkModule(private val config: NetworkConfig) {
    fun provideClient(clientEngine: HttpClientEngine): HttpClient {
        return HttpClient(clientEngine) {

            install(DefaultRequest) {
                url(config.baseUrl)
            }

            install(ContentEncoding) {
                gzip()
                deflate()
            }

            install(ContentNegotiation) {
                json(
                    json = Json {
                        // Unknown keys are skipped, and a null or unknown enum value falls back to
                        // the property's default. Missing nullable fields decode as null.
                        ignoreUnknownKeys = true
                        isLenient = true
                        coerceInputValues = true
                        explicitNulls = false
                    }
                )
            }

            install(UserAgent) {
                agent = config.userAgent
            }

            install(AdwApiPlugin) {
                affid = config.affiliate.id
                platform = config.platform
            }
        }
    }

    /**
     * The engine and client are only built on first access, and later reads reuse the same AdwApi.
     */
    val api: AdwApi by lazy {
        val engine = createEngine()
        val client = provideClient(engine)
        AdwApi(client)
    }
}
