/*
 * A plain exception with an optional message; it is not Loggable.
 */
package com.zalrolin.android.exceptions

class UnableToConvertResponseException(msg : String? = null) : Exception(msg)
