/*
 * Models a results-charts product that is built from a ResultsChartsResponse and exposes
 * dayEvening, raceNumber and productCode through ProductInfo. The factory either rejects a
 * response or fills in every absent optional field, and it always gives productCode the shared
 * incompleteCode value. Equality, hashing and the text form all use the same seven fields, so two
 * instances match only when every field agrees.
 */
package com.zalrolin.android.data.models.ecommproduct

import ecomm.ProductInfo
import com.zalrolin.android.data.network.models.ResultsChartsResponse
import com.zalrolin.android.utilities.empty

class ResultsChartsProduct(
        private val productStatus: String,
        private val purchaseStatus: String,
        private val customerAvailability: String,
        override val dayEvening: EnumTrackPeriod,
        private val country: String,
        override val raceNumber: Int,
        override val productCode: String
) : ProductInfo {

    companion object {
        @Suppress("MemberVisibilityCanBePrivate")
        val incompleteCode = "INC"
        /**
         * Returns null unless both customerAvailability and dayEvening are present. Otherwise,
         * missing strings become empty and a missing raceNumber becomes 0. For example, a response
         * with dayEvening set, customerAvailability "A" and raceNumber null yields raceNumber 0
         * and productCode "INC".
         */
        fun fromResponse(response: ResultsChartsResponse)
                = if (response.customerAvailability != null && response.dayEvening != null)
            ResultsChartsProduct(
                    response.productStatus ?: String.empty(),
                    response.purchaseStatus ?: String.empty(),
                    response.customerAvailability ?: String.empty(),
                    EnumTrackPeriod.fromCode(response.dayEvening),
                    response.country ?: String.empty(),
                    response.raceNumber ?: 0,
                    incompleteCode
            )
        else null
    }

    /**
     * The private fields count as well, so two products that differ only in country are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ResultsChartsProduct) return false

        if (productStatus != other.productStatus) return false
        if (purchaseStatus != other.purchaseStatus) return false
        if (customerAvailability != other.customerAvailability) return false
        if (dayEvening != other.dayEvening) return false
        if (country != other.country) return false
        if (raceNumber != other.raceNumber) return false
        if (productCode != other.productCode) return false

        return true
    }

    /**
     * Combines the same seven fields that equals compares, each step multiplying by 31, so equal
     * products always hash alike.
     */
    override fun hashCode(): Int {
        var result = productStatus.hashCode()
        result = 31 * result + purchaseStatus.hashCode()
        result = 31 * result + customerAvailability.hashCode()
        result = 31 * result + dayEvening.hashCode()
        result = 31 * result + country.hashCode()
        result = 31 * result + raceNumber.hashCode()
        result = 31 * result + productCode.hashCode()
        return result
    }

    override fun toString(): String {
        return "ResultsChartsProduct(productStatus=$productStatus, purchaseStatus=$purchaseStatus, customerAvailability=$customerAvailability, dayEvening=$dayEvening, country=$country, raceNumber=$raceNumber, productCode=$productCode)"
    }
}
