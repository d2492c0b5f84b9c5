/*
 * Holds the delivery address used in withdrawal checks: contact name, phone and email, state and
 * country as label and code, plus account, affiliate and customer IDs and a fund code. Every field
 * is nullable.
 */
package com.zalrolin.android.data.network.models.funding

data class DeliveryAddressResponse(
        val firstName: String?,
        val lastName: String?,
        val phoneNumber: String?,
        val address1: String?,
        val address2: String?,
        val city: String?,
        val stateLabel: String?,
        val stateCode: String?,
        val countryLabel: String?,
        val zipCode: String?,
        val accountName: String?,
        val accountId: Long?,
        val affiliateId: Long?,
        val customerId: Long?,
        val fundCode: String?,
        val email: String?
)
