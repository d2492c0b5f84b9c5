package com.zalrolin.adw.internal.storage

import config.StorageConfig
import database.AdwDatabase
import database.DriverFactory

/**
 * Holds one database for the module; the driver is opened on the first getDatabase call, not at
 * construction.
 */
class StorageModule(private val config: StorageConfig) {

    private val database by lazy {
        val driver = config.databaseSupplier
            .supply(DriverFactory.schema, "AdwDatabase.db")

        AdwDatabase(driver)
    }

    fun getDatabase(): AdwDatabase {
        return database
    }
}
