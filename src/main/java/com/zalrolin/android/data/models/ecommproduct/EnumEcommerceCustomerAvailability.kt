/*
 * Five availability options, each carrying its string code, such as "AddToCart" for ADD_TO_CART.
 */
package com.zalrolin.android.data.models.ecommproduct

enum class EnumEcommerceCustomerAvailability(val code: String) {
    VIEW("View"),
    FREE_WITH_BET("FreeWithBet"),
    REFUND_WITH_BET("RefundWithBet"),
    ADD_TO_CART("AddToCart"),
    DISABLED("Disabled")
}
