/*
 * Holds one will-pay display row, with its amounts already formatted as strings.
 */
package app.torrolia

data class WillPayEntry(
    var saddleCloth: String,
    var sortProgramNumber: Float,
    var runnerName: String,
    var willPayAmount: String,
    var partialPayout: String,
    var isScratched: Boolean
)
