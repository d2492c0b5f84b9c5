/*
 * Carries the delivery address and extra info that a withdrawal check returns, and either of them
 * may be null.
 */
package com.zalrolin.android.data.network.models.funding

import com.zalrolin.android.data.network.models.LegacyApiResponseWrapper

data class CheckWithdrawInfoResponse(val address: DeliveryAddressResponse?,
                                     val miscInfo: DeliveryInfoResponse?) : LegacyApiResponseWrapper()
