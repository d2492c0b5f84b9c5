/*
 * Finds the state and postal code in a geocoding response by merging the address components of
 * every result and taking the first one tagged with the matching type.
 */
package com.zalrolin.android.data.network.models

import com.zalrolin.android.data.enums.UnitedStates
import com.zalrolin.android.utilities.empty
import java.util.Locale

data class GeocodingApiResponse(
    val results: List<AddressInfo>?
) {
    private fun getAddressComponents(): List<AddressComponent>? {
        // Returns null only when results is null; a result with no component list adds nothing.
        return results?.flatMap { result -> result.addressComponents ?: listOf() }
    }

    fun getState(): UnitedStates {
        // Earlier results win, since find stops at the first match; a component with a null types
        // list never matches.
        val adminAreaComponent = getAddressComponents()?.find { component -> component.types?.contains(ADMIN_AREA_LEVEL_1) ?: false }
        return UnitedStates.fromString(adminAreaComponent?.shortName?.uppercase(Locale.getDefault()))
    }

    fun getZipCode(): String {
        val zipCodeComponent = getAddressComponents()?.find { component -> component.types?.contains(POSTAL_CODE) ?: false }
        // Falls back to String.empty() when no postal code component is found.
        return zipCodeComponent?.longName ?: String.empty()
    }

    companion object {
        private const val ADMIN_AREA_LEVEL_1 = "administrative_area_level_1"
        private const val POSTAL_CODE = "postal_code"
    }
}
