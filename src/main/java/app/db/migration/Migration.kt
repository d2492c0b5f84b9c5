package app.db.migration

import database.AdwDatabase

/**
 * Represents a migration from one database version to another.
 */
abstract class Migration(
    /**
     * The start version of the database
     */
    @JvmField val startVersion: Int,

    /**
     * The end version of the database
     */
    @JvmField val endVersion: Int
) {

    /**
     * Applies the migration from the [startVersion] to the [endVersion].
     */
    abstract fun migrate(db: AdwDatabase)

}
