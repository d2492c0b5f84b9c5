/*
 * Pairs the storage and network configuration that an Adw instance is built from.
 */
package com.zalrolin.adw

import app.network.model.NetworkConfig
import app.storage.StorageConfig

public data class AdwConfig(
    public val storageConfig: StorageConfig,
    public val networkConfig: NetworkConfig
)
