/*
 * Builds a flat list of GalreNorProduct entries from three network responses: available docs,
 * menu, and single-race config. buildProducts first links the menu tree to its items with
 * attachMenuItems. It then walks the children of the first root node and matches each one to an
 * available product by case-insensitive product code. It emits one entry per race whose customer
 * availability is in customerAvailabilityCodes, with the price set by resolvePrice. mockResult
 * runs the same path on mock responses.
 */
package com.zalrolin.android.data.models.ecommproduct

import com.zalrolin.android.data.network.models.availabledocs.AvailableDocsResponse
import com.zalrolin.android.data.network.models.availabledocs.AvailableDocsSingleRaceConfigResponse
import com.zalrolin.android.data.network.models.availabledocs.MenuItem
import com.zalrolin.android.data.network.models.availabledocs.MenuResponse
import com.zalrolin.android.data.network.models.availabledocs.MenuStructure
import com.zalrolin.android.data.network.models.availabledocs.mockAvailableDocsResponse
import com.zalrolin.android.data.network.models.availabledocs.mockMenuResponse
import com.zalrolin.android.data.network.models.availabledocs.mockSingleRaceConfigResponse
import com.zalrolin.android.utilities.empty
import com.zalrolin.android.utilities.formatIsoDate
import com.zalrolin.android.utilities.now
import com.zalrolin.android.utilities.toCurrencyDecimal
import java.math.BigDecimal
import java.math.BigDecimal.ZERO
import ecomm.PastPerformanceData
import ecomm.ProductInfo

data class GalreNorProduct(
    val title: String,
    val description: String,
    val productPrice: BigDecimal = ZERO,

    val raceDate: String,
    val country: String,
    val trackType: String,
    val bdsCode: String,
    val brisCode: String,

    val activityDate: String,
    val purchaseStatus: EnumEcommercePurchaseStatus = EnumEcommercePurchaseStatus.NOT_PURCHASED,
    val allowsSingleRaceDownload: Boolean = false,
    override val productCode: String,
    override val raceNumber: Int?,
    override val dayEvening: EnumTrackPeriod = EnumTrackPeriod.DAY
) : ProductInfo {

    companion object {

        fun buildProducts(availableDocsResponse: AvailableDocsResponse?, menuResponse: MenuResponse?, singleRaceConfigResponse: AvailableDocsSingleRaceConfigResponse?):
            List<GalreNorProduct> {

            // A null config gives an empty string, so no product allows single-race download;
            // later the uppercased product code is tested for occurring anywhere inside this
            // string.
            val singleRaceProductsList = (singleRaceConfigResponse?.singleRaceProducts ?: String.empty()).uppercase()

            // Only the first track and its first date are used; if either is missing the result is
            // an empty list.
            val track = availableDocsResponse?.availableTracks?.firstOrNull()
            val availableDate = track?.availableDates?.firstOrNull()

            val galreNorProducts = mutableListOf<GalreNorProduct>()
            // A PREFERRED status makes every price built below zero.
            val customerCredibilityStatus = EnumCustomerCredibilityStatus.fromName(availableDocsResponse?.customerCredibilityStatus)

            if (track != null && availableDate != null) {
                // Both menu parts must be present, otherwise no products are produced even when
                // tracks exist.
                if (menuResponse?.menuStructure != null && menuResponse.menuItems != null) {
                    attachMenuItems(
                        menuResponse.menuStructure,
                        menuResponse.menuItems
                    ).firstOrNull()?.children?.forEach { menuStructure ->
                        val menuItem = menuStructure.item
                        // Uppercasing here makes both the product lookup and the single-race check
                        // case-insensitive.
                        val productCode = menuItem?.productCode?.uppercase()

                        // Only the first matching product is used; a menu child with no match
                        // contributes nothing.
                        val availableProduct =
                            availableDate.availableProducts?.find { it.productCode?.uppercase() == productCode }

                        // Each qualifying race yields its own entry sharing the menu item's title,
                        // description and code.
                        availableProduct?.availableRaces?.forEach { product ->
                            val availabilityCode = product.customerAvailability?.uppercase()

                            // A null availability never matches, because the list holds only
                            // non-null codes.
                            if (customerAvailabilityCodes.contains(availabilityCode)) {

                                // A missing race number becomes Integer.MIN_VALUE, and
                                // activityDate records the moment of building.
                                val galreNorProduct = GalreNorProduct(
                                    title = menuStructure.label ?: String.empty(),
                                    description = menuItem?.description ?: String.empty(),
                                    productCode = productCode ?: String.empty(),
                                    raceNumber = product.raceNumber ?: Integer.MIN_VALUE,

                                    productPrice = resolvePrice(
                                        productStatus = product.purchaseStatus,
                                        customerPrice = availableProduct.customerPrice,
                                        itemPrice = menuItem?.price,
                                        customerCredibilityStatus = customerCredibilityStatus
                                    ),

                                    raceDate = availableDate.productDate ?: String.empty(),
                                    country = track.country ?: String.empty(),
                                    trackType = track.trackType ?: String.empty(),
                                    bdsCode = track.trackCode ?: String.empty(),
                                    brisCode = track.trackCode ?: String.empty(),

                                    activityDate = formatIsoDate(now()),
                                    purchaseStatus = EnumEcommercePurchaseStatus.fromPurchaseStatus(product.purchaseStatus),

                                    allowsSingleRaceDownload = if (productCode.isNullOrBlank()) false else singleRaceProductsList.contains(productCode)
                                )

                                galreNorProducts.add(galreNorProduct)
                            }
                        }
                    }
                }
            }

            return galreNorProducts
        }

        /**
         * Returns zero for purchased races or preferred customers; otherwise the customer price
         * wins over the menu item price, and zero is used when both are null. Example: status
         * "pending", customerPrice 4.5 and itemPrice 6.0 give 4.5 converted with
         * toCurrencyDecimal.
         */
        private fun resolvePrice(
            productStatus: String?,
            customerPrice: Double?,
            itemPrice: Double?,
            customerCredibilityStatus: EnumCustomerCredibilityStatus?
        ): BigDecimal {
            // Lowercasing both sides makes the purchased check ignore case.
            return if (productStatus?.lowercase() == "purchased".lowercase() || customerCredibilityStatus == EnumCustomerCredibilityStatus.PREFERRED) {
                ZERO
            } else {
                when {
                    customerPrice != null -> customerPrice.toCurrencyDecimal()
                    itemPrice != null -> itemPrice.toCurrencyDecimal()
                    else -> ZERO
                }
            }
        }
    }
}

/**
 * The codes are uppercased once so they compare directly with the uppercased race availability.
 */
@Suppress("SpellCheckingInspection")
private val customerAvailabilityCodes = listOf(
    EnumEcommerceCustomerAvailability.VIEW.code.uppercase(),
    EnumEcommerceCustomerAvailability.FREE_WITH_BET.code.uppercase(),
    EnumEcommerceCustomerAvailability.REFUND_WITH_BET.code.uppercase()
)

/**
 * This is initialized together with the file's other top-level values, and buildProducts reads
 * customerAvailabilityCodes. That list is declared above, so it is set before this runs; placing
 * it below would leave it uninitialized during this call.
 */
val mockResult = PastPerformanceData(
    customerCredibilityStatus = EnumCustomerCredibilityStatus.fromName(mockAvailableDocsResponse.customerCredibilityStatus),

    products = GalreNorProduct.buildProducts(
        availableDocsResponse = mockAvailableDocsResponse,
        menuResponse = mockMenuResponse,
        singleRaceConfigResponse = mockSingleRaceConfigResponse
    )
)

// Recursively resolves each menu node's product code to its matching menu item.
private fun attachMenuItems(menuStructure: List<MenuStructure>, menuItems: List<MenuItem>): List<MenuStructure> {
    return menuStructure.map {
        // The copy clears productCode, so afterwards the code is reachable only through item,
        // which buildProducts reads; a code with no matching menu item leaves item null.
        it.copy(
            productCode = null,
            children = it.children?.let { children -> attachMenuItems(children, menuItems) },
            item = it.productCode?.let { productCode ->
                menuItems.firstOrNull { menuItem -> menuItem.productCode?.uppercase() == productCode.uppercase() }
            }
        )
    }
}
