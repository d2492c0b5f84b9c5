/*
 * Pairs a sire's numeric id with its name.
 */
package app.torrolia

data class Sire (val id: Long, val name: String) {

}
