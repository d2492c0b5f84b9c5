/*
 * Exception that carries an optional message and cause, plus private retries and enabled fields.
 */
package com.zalrolin.adw.internal.common.polling

class PollingException(message: String? = null, cause: Throwable? = null) :
    Exception(message, cause) {

    private var retries: Int = 0

    private var enabled: Boolean = true
}
