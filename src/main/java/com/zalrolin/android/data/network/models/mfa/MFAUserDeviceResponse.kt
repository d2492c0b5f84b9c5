/*
 * Describes one MFA device. Unlike the nullable strings, rank is always a non-null Int.
 */
package com.zalrolin.android.data.network.models.mfa

data class MFAUserDeviceResponse(val device: String?, val deviceType: String?, val rank: Int)
