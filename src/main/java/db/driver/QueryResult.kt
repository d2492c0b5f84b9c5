/*
 * Models a query outcome as either a wrapped value or the single Unit result.
 */
package db.driver

sealed interface QueryResult<out T> {
    data class Value<T>(val value : T) : QueryResult<T>

    object UnitResult : QueryResult<Unit> {
        private val value : Unit = Unit
    }
}
