/*
 * Response mapping feature toggle keys to boolean flags.
 */
package com.zalrolin.android.data.network.models

data class FeatureTogglesResponse(val featureToggles: Map<String, Boolean>)
