/*
 * Turns a prospect registration response into either Success, carrying the uuid and optional cam
 * id, or Failure, carrying a RegistrationErrors reason, and both keep the server's raw status id.
 * The two factories decide success differently: one by the status id, the other by whether a uuid
 * is present.
 */
package com.zalrolin.android.data.models

import com.zalrolin.android.data.enums.RegistrationErrors
import com.zalrolin.android.data.network.models.ProspectApiResponse
import java.util.Locale

sealed class RegistrationResult(val serverRegistrationStatusId: String) {
    class Success(val uuid: String, val camId: String = "", serverRegistrationStatusId: String = "") : RegistrationResult(serverRegistrationStatusId)
    class Failure(val reason: RegistrationErrors, serverRegistrationStatusId: String = "") : RegistrationResult(serverRegistrationStatusId)

    companion object {
        fun fromResponse(response: ProspectApiResponse): RegistrationResult {
            val statusId = response.registrationStatusId ?: ""
            // Uppercasing with Locale.ROOT makes the match case-insensitive, so "success" and
            // "Success" both give Success; a null status id goes to Failure, with fromCode
            // receiving null.
            return when (response.registrationStatusId?.uppercase(Locale.ROOT)) {
                "SUCCESS" -> Success(response.uuid ?: "", response.camGlobalId ?: "", statusId)
                else -> Failure(
                    RegistrationErrors.fromCode(response.registrationStatusId),
                    statusId
                )
            }
        }

        fun fromUuidResponse(response: ProspectApiResponse): RegistrationResult {
            val statusId = response.registrationStatusId ?: ""
            val uuid = response.uuid
            return when {
                // Success here depends only on a non-empty uuid; the status id is kept but not
                // checked, so a uuid with status "ERROR" still gives Success.
                uuid.isNullOrEmpty() -> Failure(
                    RegistrationErrors.fromCode(response.registrationStatusId),
                    statusId
                )
                else -> Success(uuid = uuid, serverRegistrationStatusId = statusId)
            }
        }
    }
}
