/*
 * Each suspend function makes one API call and either maps its response through a companion
 * fromResponse or returns one field from it. Beyond the injected API there is no state, so the
 * calls are independent and can run in any order. Enrollment and login resends take different
 * paths, keyed by authId and device ID respectively.
 */
package com.zalrolin.android.data.repositories

import com.zalrolin.android.data.models.mfa.MFAUserStatus
import com.zalrolin.android.data.network.ZalroLinApi
import com.zalrolin.android.data.network.CdiNetworkException
import com.zalrolin.android.exceptions.MFAException
import mfa.MFAResendResult
import mfa.MFAResultMapper

/**
 * Wraps ZalroLinApi calls for multi-factor auth and turns every CdiNetworkException into MFAException,
 * so callers catch one type; any other exception passes through unwrapped.
 */
class MFARepository(private val cdiApi: ZalroLinApi) {
        @Throws(MFAException::class)
        suspend fun checkUserMFAEnrolled(): MFAUserStatus {
                return try {
                        // fromResponse also runs inside the try, but only CdiNetworkException is
                        // converted, so any other exception it raises reaches the caller
                        // unchanged.
                        MFAUserStatus.fromResponse(cdiApi.getMfaUserStatus())
                } catch (t: CdiNetworkException) {
                        throw MFAException(t)
                }
        }

        @Throws(MFAException::class)
        suspend fun fetchMFARememberMeDays(): Int {
                return try {
                        val response = cdiApi.getMfaRememberMeConfig()
                        // The day count is returned as received, with no range check, so zero or
                        // negative values reach the caller.
                        response.daysToFetch
                } catch (t: CdiNetworkException) {
                        throw MFAException(t)
                }
        }

        @Throws(MFAException::class)
        suspend fun resendMFACodeEnroll(authId: String): MFAResultMapper {
                return try {
                        // An enrollment resend uses the details lookup for authId rather than
                        // resendMfaCode, and its result goes through the same mapper as update and
                        // verify.
                        val mfaDetailsResponse = cdiApi.getMfaDetails(authId)
                        MFAResultMapper.fromResponse(mfaDetailsResponse)
                } catch (t: CdiNetworkException) {
                        throw MFAException(t)
                }
        }

        @Throws(MFAException::class)
        suspend fun resendMFACodeLogin(deviceID: String): MFAResendResult {
                return try {
                        // A login resend is keyed by device ID and returns MFAResendResult rather
                        // than MFAResultMapper.
                        val mfaResendCodeLoginResponse = cdiApi.resendMfaCode(deviceID)
                        MFAResendResult.fromResponse(mfaResendCodeLoginResponse)
                } catch (t: CdiNetworkException) {
                        throw MFAException(t)
                }
        }

        @Throws(MFAException::class)
        suspend fun updateMFAStatus(cellNumber: String, enabled: Boolean = true): MFAResultMapper {
                return try {
                        val mfaResponse = cdiApi.updateMfaCellNumber(cellNumber, enabled)
                        MFAResultMapper.fromResponse(mfaResponse)
                } catch (t: CdiNetworkException) {
                        throw MFAException(t)
                }
        }

        @Throws(MFAException::class)
        suspend fun verifyMFA(authId: String, passcode: String): MFAResultMapper {
                return try {
                        // The passcode is forwarded without any local check of its format or
                        // emptiness.
                        val submitMfaResposne = cdiApi.submitMfaPasscode(authId, passcode)
                        MFAResultMapper.fromResponse(submitMfaResposne)
                } catch (t: CdiNetworkException) {
                        throw MFAException(t)
                }
        }
}
