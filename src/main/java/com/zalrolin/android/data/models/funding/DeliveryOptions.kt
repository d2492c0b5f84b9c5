/*
 * Flattens a check-withdraw info response into one DeliveryOptions value: address and contact
 * fields come from its address block, the account and customer IDs become accountNumber and camId,
 * and delivery methods are mapped through DeliveryMethod.fromResponses. A missing address block or
 * field falls back to an empty string or 0, and a missing miscInfo gives no delivery methods.
 */
package com.zalrolin.android.data.models.funding

import com.zalrolin.android.data.network.models.funding.CheckWithdrawInfoResponse
import com.zalrolin.android.utilities.empty

data class DeliveryOptions(
    val address1: String = String.empty(),
    val address2: String = String.empty(),
    val city: String = String.empty(),
    val stateCode: String = String.empty(),
    val zipCode: String = String.empty(),
    val email: String = String.empty(),
    val phoneNumber: String = String.empty(),
    val accountNumber: Long = 0,
    val camId: Long = 0,
    val deliveryMethods: List<DeliveryMethod> = emptyList()
) {
    /**
     * Computed once at construction as two lines; an empty address2 leaves a trailing space on the
     * first line.
     */
    val fullAddress: String = "$address1 $address2\n$city, $stateCode $zipCode"
    companion object {
        fun fromResponse(response: CheckWithdrawInfoResponse) : DeliveryOptions {
            return DeliveryOptions(
                address1 = response.address?.address1 ?: String.empty(),
                address2 = response.address?.address2 ?: String.empty(),
                city = response.address?.city ?: String.empty(),
                stateCode = response.address?.stateCode ?: String.empty(),
                zipCode = response.address?.zipCode ?: String.empty(),
                email = response.address?.email ?: String.empty(),
                phoneNumber = response.address?.phoneNumber ?: String.empty(),
                accountNumber = response.address?.accountId ?: 0,
                camId = response.address?.customerId ?: 0,
                deliveryMethods = DeliveryMethod.fromResponses(response.miscInfo?.deliveryMethods)
            )
        }
    }
}
