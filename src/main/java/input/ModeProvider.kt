/*
 * Gives read access to the input mode in use now.
 */
package input

/**
 * Tells the input mode in use now.
 */
internal interface ModeProvider {
    /**
     * Read on each access, so an implementation may return a changing value.
     */
    val inputMode: InputMode
}
