/*
 * Builds a user's MFA state from a network response. Because this is a plain class, value
 * equality, hashing and text output are written by hand over both fields.
 */
package com.zalrolin.android.data.models.mfa

import com.zalrolin.android.data.network.models.mfa.MFAUserStatusResponse
import java.io.Serializable

class MFAUserStatus(val mfaEnabled: Boolean, val device: String?) : Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MFAUserStatus) return false

        if (mfaEnabled != other.mfaEnabled) return false
        if (device != other.device) return false

        return true
    }

    override fun hashCode(): Int {
        var result = mfaEnabled.hashCode()
        // A null device hashes as 0, which matches equals treating two null devices as equal.
        result = 31 * result + (device?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "MFAUserStatus(mfaEnabled=$mfaEnabled, device=$device)"
    }

    companion object {
        /**
         * A missing mfaEnabled becomes false. Only the first entry's device is kept, so an absent
         * or empty list gives null.
         */
        fun fromResponse(mfaUserResponse: MFAUserStatusResponse): MFAUserStatus {
            return MFAUserStatus(
                    mfaUserResponse.mfaEnabled ?: false,
                    mfaUserResponse.devices?.map { it.device }?.firstOrNull())
        }
    }
}
