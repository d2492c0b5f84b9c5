/*
 * Builds a StorageConfig and requires dbDriver to be assigned before build is called.
 */
package app.storage

import app.database.ApplicationStorageProvider

class StorageConfigBuilder {
    lateinit var dbDriver: ApplicationStorageProvider

    fun build(): StorageConfig {
        // This check makes a missing driver fail with the message below.
        if (!::dbDriver.isInitialized) {
            throw IllegalStateException("You must define a database driver in the storage configuration.")
        }

        return StorageConfig(dbDriver)
    }
}
