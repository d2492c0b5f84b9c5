/*
 * Lists the card brands with an id, label, logo, length limits and CVV length, and looks a brand
 * up by id.
 */
package com.zalrolin.android.data.enums

import androidx.annotation.DrawableRes
import com.zalrolin.android.R

/**
 * cvvLength defaults to 3, and only AMEX sets 4.
 */
enum class CardTypes(val cardTypeId: Int, val displayName: String, @DrawableRes val logo: Int, val minLength: Int, val maxLength: Int, val cvvLength: Int = 3) {
    VISA(1, "Visa", R.drawable.ic_cc_visa, 13, 19),
    MASTERCARD(2, "Master Card", R.drawable.ic_cc_mastercard, 13, 19),
    AMEX(4, "American Express", R.drawable.ic_cc_amex, 15, 19, 4);

    companion object {
        private val idMap = values().associateBy(CardTypes::cardTypeId)

        /**
         * A null id or an unmatched one, such as 3, returns null.
         */
        fun fromId(id: Int?) : CardTypes? = idMap[id]
    }
}
