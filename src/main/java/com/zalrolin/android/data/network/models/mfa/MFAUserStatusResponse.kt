/*
 * Reports whether MFA is enabled, plus a list of device entries. Either may be null.
 */
package com.zalrolin.android.data.network.models.mfa

data class MFAUserStatusResponse(val mfaEnabled: Boolean?, val devices: List<MFAUserDeviceResponse>?)
