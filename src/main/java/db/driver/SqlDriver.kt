/*
 * Declares a closeable SQL driver whose execute returns a Long wrapped in QueryResult, with
 * binders optional.
 */
package db.driver

import java.io.Closeable

interface SqlDriver : Closeable {
    fun execute(identifier : Int?, sql : String, parameters : Int, binders : (Any.() -> Unit)? = null) : QueryResult<Long>
}
