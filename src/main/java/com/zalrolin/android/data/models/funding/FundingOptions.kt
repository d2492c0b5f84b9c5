package com.zalrolin.android.data.models.funding

/**
 * Returns the first method whose code equals code, or null when none does.
 */
fun List<DeliveryMethod>.findByCode(code: String?): DeliveryMethod? {
    return find { it.code == code }
}
