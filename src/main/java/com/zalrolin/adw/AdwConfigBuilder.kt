/*
 * Collects storage and network configuration through DSL blocks and turns them into an AdwConfig.
 */
package com.zalrolin.adw

import app.network.model.NetworkConfig
import app.storage.StorageConfig
import app.storage.StorageConfigBuilder
import com.zalrolin.adw.internal.network.config.NetworkConfigBuilder

public class AdwConfigBuilder {
    public lateinit var storageConfig: StorageConfig
    public lateinit var networkConfig: NetworkConfig

    public fun build(): AdwConfig {
        // Both lateinit properties must be set, by the blocks below or directly, before build;
        // otherwise check throws IllegalStateException with the matching message.
        check(::storageConfig.isInitialized) { "You must include a storage configuration." }
        check(::networkConfig.isInitialized) { "You must include a network configuration." }
        return AdwConfig(
            storageConfig,
            networkConfig
        )
    }

    /**
     * Runs the block on a fresh builder and stores its result, so a second call replaces the
     * first.
     */
    public fun storage(setup: StorageConfigBuilder.() -> Unit) {
        storageConfig = StorageConfigBuilder()
            .apply(setup)
            .build()
    }

    public fun network(setup: NetworkConfigBuilder.() -> Unit) {
        networkConfig = NetworkConfigBuilder()
            .apply(setup)
            .build()
    }
}
