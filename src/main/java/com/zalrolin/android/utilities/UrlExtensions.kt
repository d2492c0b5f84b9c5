package com.zalrolin.android.utilities

import android.net.Uri

/**
 * The text as one URL path segment: characters that would end or change the path are encoded.
 */
fun String.toPathSegment(): String = Uri.encode(this)

/**
 * Whether the text is a link for another app (a mail, phone or app link) rather than a web page:
 * any scheme but http and https.
 */
fun String.isExternalUrl(): Boolean = Uri.parse(this).scheme?.lowercase()?.let { it != "http" && it != "https" } ?: false
