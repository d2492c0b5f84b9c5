// Stand-in for the Braze SDK (not served by the registries here): the configuration the app builds,
// kept as the values it was given.
package com.braze.configuration

class BrazeConfig private constructor(val values: Map<String, Any>) {
    class Builder {
        private val values = mutableMapOf<String, Any>()

        fun setApiKey(apiKey: String) = put("apiKey", apiKey)

        fun setCustomEndpoint(endpoint: String) = put("customEndpoint", endpoint)

        fun setSessionTimeout(seconds: Int) = put("sessionTimeout", seconds)

        fun setHandlePushDeepLinksAutomatically(enabled: Boolean) = put("handlePushDeepLinksAutomatically", enabled)

        fun setPushDeepLinkBackStackActivityEnabled(enabled: Boolean) = put("pushDeepLinkBackStackActivityEnabled", enabled)

        fun setGreatNetworkDataFlushInterval(seconds: Int) = put("greatNetworkDataFlushInterval", seconds)

        fun setSmallNotificationIcon(iconName: String) = put("smallNotificationIcon", iconName)

        fun setLargeNotificationIcon(iconName: String) = put("largeNotificationIcon", iconName)

        fun build() = BrazeConfig(values.toMap())

        private fun put(key: String, value: Any) = apply { values[key] = value }
    }
}
