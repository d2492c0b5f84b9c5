/*
 * Holds mutable network settings with defaults and turns them into a NetworkConfig on build().
 */
package com.zalrolin.adw.internal.network.config

import app.network.model.NetworkConfig

class NetworkConfigBuilder {

  var environment: NetworkEnvironment = NetworkEnvironment.ITE

  var affiliateId: Int = NetworkAffiliate.default().id

  var applicationId: String = "com.zalrolin.adw"

  var versionName: String = "0.0.20"

  /**
   * Derived once from the initial versionName ("0.0.20" becomes "0020", giving 20); later changes
   * to versionName do not update it.
   */
  var versionCode: Long = versionName.replace(".", "").toLong()

  var platformVersion: String = "Unknown"

  var buildType: NetworkBuildType = NetworkBuildType.RELEASE

  /**
   * An unknown affiliateId falls back to the default affiliate.
   */
  fun build() =
    NetworkConfig(
      affiliate = NetworkAffiliate.fromId(affiliateId = affiliateId),
      environment = environment,
      appId = applicationId,
      appVersion = versionName,
      buildNumber = versionCode,
      osVersion = platformVersion,
      buildType = buildType,
    )
}
