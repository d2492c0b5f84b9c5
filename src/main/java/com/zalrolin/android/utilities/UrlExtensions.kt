package com.zalrolin.android.utilities

import android.net.Uri

/**
 * The text as one URL path segment: characters that would end or change the path are encoded.
 */
fun String.toPathSegment(): String = Uri.encode(this)
