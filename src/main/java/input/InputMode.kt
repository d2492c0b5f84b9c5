/*
 * Wraps an int as one of two input modes, Touch or Keyboard; toString names them and returns
 * "Error" for any other value.
 */
package input

@JvmInline
internal value class InputMode private constructor(private val value: Int) {
    companion object {
        val Touch = InputMode(1)
        val Keyboard = InputMode(2)
    }

    override fun toString(): String =
        when (this) {
            Touch -> "Touch"
            Keyboard -> "Keyboard"
            else -> "Error"
        }
}
