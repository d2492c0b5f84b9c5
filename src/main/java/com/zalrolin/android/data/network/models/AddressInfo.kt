package com.zalrolin.android.data.network.models

import H6.c_2

/**
 * The component list may be null, so callers cannot assume an empty list.
 */
data class AddressInfo(
    @c_2("address_components")
    val addressComponents: List<AddressComponent>?
)
