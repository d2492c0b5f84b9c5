/*
 * Describes a versioned schema that a driver can create from scratch or migrate between two
 * versions.
 */
package db.driver

interface SqlSchema {
    val version : Int

    fun create(driver : SqlDriver) : QueryResult<Unit>
    fun migrate(driver : SqlDriver, oldVersion : Int, newVersion : Int, vararg callbacks: AfterVersion) : QueryResult<Unit>
}
