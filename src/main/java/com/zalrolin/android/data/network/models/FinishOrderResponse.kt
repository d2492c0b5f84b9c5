/*
 * Response body with a single optional message string.
 */
package com.zalrolin.android.data.network.models

data class FinishOrderResponse(val message: String?)
