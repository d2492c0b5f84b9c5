package app.db.migration

import database.AdwDatabase

/**
 * Implementations override onOpen only when they must act on the opened database.
 */
interface SchemaHook {
    /**
     * Does nothing by default.
     */
    fun onOpen(db: AdwDatabase) {
    }

}
