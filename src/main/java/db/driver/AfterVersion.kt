package db.driver

/**
 * Code a schema migration runs once the database has reached [afterVersion].
 */
class AfterVersion(val afterVersion: Int, val block: (SqlDriver) -> Unit)
