/*
 * Error codes carried by WagerCalculatorException; there is one case, too many runners.
 */
package com.zalrolin.wagerutils.enums

enum class WagerCalculatorErrors {
    TOO_MANY_RUNNERS
}
