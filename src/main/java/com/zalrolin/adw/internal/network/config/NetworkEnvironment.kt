/*
 * Environments keyed by subdomain; parse ignores case, trying the subdomain first, then the name
 * without underscores, so "www" and "production" both give PRODUCTION.
 */
package com.zalrolin.adw.internal.network.config

enum class NetworkEnvironment(val subDomain: String) {
  DEV("dev"),
  ITE("ite"),
  STE("ste"),
  LOAD_TEST("loadTest"),
  PRODUCTION("www"),
  ;

  companion object {
    fun parse(env: String): NetworkEnvironment? =
      with(env.lowercase()) {
        entries.firstOrNull { it.subDomain.lowercase() == this }
          ?: entries.firstOrNull { it.name.lowercase().replace("_", "") == this }
      }
  }
}
