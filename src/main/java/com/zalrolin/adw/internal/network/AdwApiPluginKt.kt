/*
 * Ktor client plugin that adds the affid and platform query parameters from AdwConfig to each
 * request, and adds an Accept-Language header.
 */
package com.zalrolin.adw.internal.network

import io.ktor.client.plugins.api.createClientPlugin
import io.ktor.client.request.parameter
import io.ktor.http.HttpHeaders
import io.ktor.util.appendIfNameAbsent
import java.util.Locale

internal val AdwApiPlugin = createClientPlugin("AdwApiPlugin", ::AdwConfig) {

    val config = pluginConfig

    onRequest { request, _ ->
        request.parameter("affid", config.affid)
        // Locale.ROOT keeps upper-casing independent of the device locale, so "android" always
        // becomes "ANDROID".
        request.parameter("platform", config.platform.uppercase(Locale.ROOT))

        // The header is only added when the request does not already carry one.
        request.headers.appendIfNameAbsent(HttpHeaders.AcceptLanguage, "en-US,en;q=1.0")
    }

    onResponse {
    }
}
