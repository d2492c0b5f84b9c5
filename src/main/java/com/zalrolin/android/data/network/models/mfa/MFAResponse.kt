/*
 * Pairs an MFA status with its authorization id, and either may be null.
 */
package com.zalrolin.android.data.network.models.mfa

data class MFAResponse(val status: String?,
                        val mfaAuthorizationId: String?)
