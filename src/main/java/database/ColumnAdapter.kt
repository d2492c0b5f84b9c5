/*
 * Declares a generic interface over two non-null type parameters, T and S.
 */
package database

interface ColumnAdapter<T : Any, S: Any>
