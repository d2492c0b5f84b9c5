/*
 * Opens the database once, on first getDatabase call, using the config's driver with the schema
 * and file name; later calls reuse it.
 */
package com.zalrolin.adw.internal.storage

import app.storage.StorageConfig
import database.AdwDatabase
import database.DriverFactory

class StorageModule(private val config: StorageConfig) {

    private val adwDatabase by lazy {
        val driver = config.dbDriver
            .supply(DriverFactory.schema, "AdwDatabase.db")

        AdwDatabase(driver)
    }

    fun getDatabase(): AdwDatabase {
        return adwDatabase
    }
}
