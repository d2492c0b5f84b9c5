/*
 * Purchase status paired with its string code and parsed leniently from text.
 */
package com.zalrolin.android.data.models.ecommproduct

enum class EnumEcommercePurchaseStatus(val code: String) {
    PURCHASED("Purchased"),
    NOT_PURCHASED("NotPurchased");

    companion object Lookup {
        fun fromPurchaseStatus(purchaseStatus: String?): EnumEcommercePurchaseStatus {
            // Ignores case, so "purchased" gives PURCHASED. Null or any unmatched text yields
            // NOT_PURCHASED.
            return entries.find { it.code.equals(purchaseStatus, ignoreCase = true) } ?: NOT_PURCHASED
        }
    }
}
