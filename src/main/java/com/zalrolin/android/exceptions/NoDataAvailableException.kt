/*
 * A plain exception with an optional message; it is not Loggable.
 */
package com.zalrolin.android.exceptions

class NoDataAvailableException(msg: String? = null) : Exception(msg)
