/*
 * Supplies the fixed platform name that NetworkConfig writes into its user agent.
 */
package app.network.model

val NetworkConfig.platform: String
    get() = "Android"
