/*
 * Lets a handler report whether a given segment is the last segment of a deep link.
 */
package com.zalrolin.android.features

interface DeepLinkHandler {
    fun isLastDeepLinkSegment(segment: String): Boolean
}
