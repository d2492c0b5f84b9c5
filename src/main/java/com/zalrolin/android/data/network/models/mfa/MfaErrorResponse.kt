/*
 * Error payload that can be used wherever an IErrorResponse is expected. Every field is nullable,
 * so any of them may be absent.
 */
package com.zalrolin.android.data.network.models.mfa

import com.zalrolin.android.data.network.models.IErrorResponse

data class MfaErrorResponse(
    val wagerGeoCheck: Boolean?,
    val frozenWager: Boolean?,
    val mfaStatus: String?,
    val mfaMessage: String?,
    val mfaAttemptsRemaining: Int?
) : IErrorResponse
