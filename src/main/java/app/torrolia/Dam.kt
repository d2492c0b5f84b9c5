/*
 * Identifies a dam by numeric id together with its name.
 */
package app.torrolia

data class Dam(val id: Long, val name: String)
