/*
 * Holds the database driver used for application storage.
 */
package app.storage

import app.database.ApplicationStorageProvider

data class StorageConfig (
        val dbDriver: ApplicationStorageProvider
)
