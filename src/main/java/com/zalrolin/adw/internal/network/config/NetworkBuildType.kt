/*
 * Build types and their user-agent suffixes; parse matches names ignoring case and returns null
 * otherwise.
 */
package com.zalrolin.adw.internal.network.config

enum class NetworkBuildType(val userAgentSuffix: String) {
  DEBUG("SOASTA"),
  RELEASE(""),
  SECURITY("CDI_IS");

  companion object {
    fun parse(buildType: String): NetworkBuildType? =
      entries.firstOrNull { it.name.lowercase() == buildType.lowercase() }
  }
}
