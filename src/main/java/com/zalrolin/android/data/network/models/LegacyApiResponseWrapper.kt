/*
 * An open base class that gives subclasses two nullable string fields, Debug and UTS, which
 * default to null.
 */
package com.zalrolin.android.data.network.models

open class LegacyApiResponseWrapper {
    var Debug: String? = null
    var UTS: String? = null
}
