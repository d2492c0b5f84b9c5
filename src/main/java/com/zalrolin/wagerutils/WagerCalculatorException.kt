/*
 * Exception carrying a WagerCalculatorErrors code, with an optional message and cause.
 */
package com.zalrolin.wagerutils

import com.zalrolin.wagerutils.enums.WagerCalculatorErrors

class WagerCalculatorException(
    val error: WagerCalculatorErrors,
    errorMessage: String? = null,
    errorCause: Throwable? = null
) : Exception(errorMessage, errorCause) {
}
