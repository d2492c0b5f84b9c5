/*
 * Builds feature flags from the network toggle map and fills in the local FeatureToggles default
 * for each toggle the response lacks. Values from the response take precedence. The result keeps
 * the response keys in their order, followed by the added defaults in enum order.
 */
package com.zalrolin.android.data.models

import com.zalrolin.android.data.enums.FeatureToggles
import com.zalrolin.android.data.network.models.FeatureTogglesResponse

class FeatureFlag(
    val name: String,
    val isEnabled: Boolean
) {
    companion object {
        fun fromNetworkModel(networkModel: FeatureTogglesResponse): List<FeatureFlag> {
            val toggles = networkModel.featureToggles.toMutableMap()
            // Toggles missing from the response fall back to their local defaults
            FeatureToggles.values().forEach {
                if (toggles[it.value] == null) {
                    toggles[it.value] = it.enabled
                }
            }
            return toggles.map { FeatureFlag(it.key, it.value) }
        }
    }
}
