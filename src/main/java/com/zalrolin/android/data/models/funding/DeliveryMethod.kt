/*
 * Converts network delivery-method responses into non-null DeliveryMethod models, filling a
 * missing id with 0, a missing code with an empty string and a missing name with a fixed
 * placeholder, and flags zero-cost methods as free.
 */
package com.zalrolin.android.data.models.funding

import com.zalrolin.android.data.network.models.funding.DeliveryMethodResponse
import com.zalrolin.android.utilities.empty
import com.zalrolin.android.utilities.parseCurrencyOrDefault
import com.zalrolin.android.utilities.toCurrencyDecimal
import java.math.BigDecimal

data class DeliveryMethod(
    val id: Int,
    val code: String,
    val displayName: String,
    val cost: BigDecimal
)  {
    /**
     * BigDecimal equality also compares scale, so a method counts as free only when its cost
     * matches the currency-scaled zero.
     */
    val isFree: Boolean = cost == BigDecimal.ZERO.toCurrencyDecimal()
    companion object {
        fun fromResponse(responseItem: DeliveryMethodResponse): DeliveryMethod {
            return DeliveryMethod(
                id = responseItem.id ?: 0,
                code = responseItem.code ?: String.empty(),
                displayName = responseItem.displayName ?: "Unknown Delivery Method",
                cost = responseItem.cost.parseCurrencyOrDefault(0)
            )
        }

        fun fromResponses(items: List<DeliveryMethodResponse>?): List<DeliveryMethod> {
            // A null list yields an empty list rather than null.
            return items?.map { fromResponse(it) } ?: emptyList()
        }
    }
}
