/*
 * Carries the authorization id from a resend request, which may be null.
 */
package com.zalrolin.android.data.network.models.mfa

data class MFAResendResponse(val mfaAuthorizationId: String?)
