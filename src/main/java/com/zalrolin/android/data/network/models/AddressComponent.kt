package com.zalrolin.android.data.network.models

import H6.c_2

/**
 * Only the two name fields are remapped; "types" matches its JSON key directly.
 */
data class AddressComponent(
    @c_2("long_name")
    val longName: String?,
    @c_2("short_name")
    val shortName: String?,
    val types: List<String>?
)
