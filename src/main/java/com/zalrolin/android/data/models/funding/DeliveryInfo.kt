/*
 * Holds a delivery address together with a contact email and phone, copied field by field from
 * DeliveryOptions.
 */
package com.zalrolin.android.data.models.funding

data class DeliveryInfo(
    val address1: String,
    val address2: String,
    val city: String,
    val state: String,
    val zip: String,
    val email: String,
    val phone: String
) {

    companion object {
        /**
         * state and zip take stateCode and zipCode; every other field keeps its name.
         */
        fun fromOptions(options: DeliveryOptions): DeliveryInfo =
            DeliveryInfo(
                address1 = options.address1,
                address2 = options.address2,
                city = options.city,
                state = options.stateCode,
                zip = options.zipCode,
                email = options.email,
                phone = options.phoneNumber
            )
    }
}
