/*
 * Maps two kinds of cancel response to one result holding a success flag, optional server error
 * text, and string resources for a fallback message and a support phone.
 */
package com.zalrolin.android.data.models.races.wagering

import androidx.annotation.StringRes
import com.zalrolin.android.R
import com.zalrolin.android.data.network.models.wagering.CancelMelvotecResponse
import com.zalrolin.android.data.network.models.wagering.CancelWagerResponse

data class CancelWagerResult(
    val success: Boolean,
    val errorMessage: String? = null,
    @StringRes val defaultError: Int = R.string.unknown_error_msg,
    @StringRes val customerServicePhone: Int = R.string.error_customer_service_phone
) {
    companion object {
        fun fromMelvotecResponse(response: CancelMelvotecResponse): CancelWagerResult {
            // The status match ignores case, so "SUCCESS" counts as success. A failure here never
            // carries a message.
            return if(response.responseStatus.equals("Success", ignoreCase = true)) {
                // Successful cancellation
                CancelWagerResult(true)
            }
            else {
                CancelWagerResult(false)
            }
        }

        fun fromWagerResponse(response: CancelWagerResponse): CancelWagerResult {
            // This match is exact, so "success" in lower case is treated as a failure.
            return if(response.message == "Success") {
                // Successful cancellation
                CancelWagerResult(true)
            }
            else {
                // Check if errors were sent back to us
                val selectedError = response.errors?.find {
                    // Only an error containing "race has gone off" is kept. Null entries and other
                    // texts are skipped, which leaves errorMessage null.
                    it?.contains("race has gone off") == true
                }

                // The return inside run exits fromWagerResponse early with the matched text.
                selectedError?.run { return CancelWagerResult(false, selectedError) }

                CancelWagerResult(false)
            }
        }
    }
}
