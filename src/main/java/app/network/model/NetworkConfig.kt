/*
 * Holds the app and build identity for network calls and derives the API base URL and the user
 * agent string from it. Both are getters, so every read reflects the current fields and host
 * setting.
 */
package app.network.model

import com.zalrolin.adw.internal.network.config.NetworkAffiliate
import com.zalrolin.adw.internal.network.config.NetworkBuildType
import com.zalrolin.adw.internal.network.config.NetworkEnvironment
import com.zalrolin.android.data.network.ApiHost
import com.zalrolin.android.utilities.empty

data class NetworkConfig(
    val affiliate: NetworkAffiliate,
    val environment: NetworkEnvironment,
    val appId: String,
    val appVersion: String,
    val buildNumber: Long,
    val osVersion: String,
    val buildType: NetworkBuildType,
) {
    /**
     * Built again on each access from the environment subdomain and affiliate domain, unless the
     * ApiHost setting points all API traffic elsewhere.
     */
    val baseUrl: String
        get() = ApiHost.baseUrl("https://${environment.subDomain}.${affiliate.domain}")
    val userAgent: String
        get() {
            // A SECURITY build gets the suffix in every environment, while any other build type
            // gets it only outside PRODUCTION.
            val isVerboseOrQA = buildType == NetworkBuildType.SECURITY || (environment != NetworkEnvironment.PRODUCTION)
            // The suffix is joined directly onto the OS version with no space, before the closing
            // parenthesis.
            return "${affiliate.userAgentName}/$appVersion ($appId; build $buildNumber; $platform $osVersion${if (isVerboseOrQA) buildType.userAgentSuffix else String.empty()})"
        }

}
