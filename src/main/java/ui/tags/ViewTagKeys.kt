/*
 * Exposes two companion Int keys whose values are 0 and 1.
 */
package ui.tags

class ViewTagKeys {

    companion object {
        val keyZero = makeKey(0)
        val keyOne = makeKey(1)

        private fun makeKey(useKey: Int): Int {
            return useKey
        }
    }
}
