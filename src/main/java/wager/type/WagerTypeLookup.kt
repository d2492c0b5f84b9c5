/*
 * Returns the first wager type whose name equals the code, or null when none does.
 */
package wager.type

object WagerTypeLookup {
    fun find(wagerTypes: List<WagerType>, name: String): WagerType? = wagerTypes.firstOrNull { it.name == name }
}
