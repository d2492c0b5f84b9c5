/*
 * Pairs a funding error reason with a message; it is not Loggable.
 */
package com.zalrolin.android.exceptions

import com.zalrolin.android.data.enums.FundingErrors

class FundingException(val error: FundingErrors, errorMessage: String) : Exception(errorMessage)
