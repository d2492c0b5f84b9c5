package ui.theme.affiliate

import androidx.compose.ui.graphics.Color

/**
 * Colors are held as Long values, so equality, hashing and printing go through Color.r, Color.x
 * and Color.y.
 */
internal class MtpColors(
    val mtpNow: Long = palette0,
    mtpSoon: Long = ThemeColors.outlinedColors.l(),
    mtpLater: Long = ThemeColors.outlinedColors.j(),
    mtpOff: Long = palette2,
    mtpClosed: Long = palette1,
    onMtpNow: Long = Color.b.j(),
    onMtpSoon: Long = ThemeColors.outlinedColors.h(),
    onMtpLater: Long = ThemeColors.outlinedColors.g(),
    onMtpOff: Long = Color.b.j(),
    onMtpClosed: Long = Color.b.j(),
    mtpNowOnPrimaryDark: Long = palette0,
    mtpSoonOnPrimaryDark: Long = Color.b.j(),
) {
    /**
     * Constructor parameters without val are exposed again as read-only properties.
     */
    val mtpSoon = mtpSoon

    val mtpLater = mtpLater

    val mtpOff = mtpOff

    val mtpClosed = mtpClosed

    val onMtpNow = onMtpNow

    val onMtpSoon = onMtpSoon

    val onMtpLater = onMtpLater

    val onMtpOff = onMtpOff

    val onMtpClosed = onMtpClosed

    val mtpNowOnPrimaryDark = mtpNowOnPrimaryDark

    val mtpSoonOnPrimaryDark = mtpSoonOnPrimaryDark

    /**
     * Two instances are equal only if all twelve colors match. A new field must be added here, in
     * hashCode and in toString.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MtpColors) return false

        if (!Color.r(mtpNow, other.mtpNow)) return false
        if (!Color.r(mtpSoon, other.mtpSoon)) return false
        if (!Color.r(mtpLater, other.mtpLater)) return false
        if (!Color.r(mtpOff, other.mtpOff)) return false
        if (!Color.r(mtpClosed, other.mtpClosed)) return false
        if (!Color.r(onMtpNow, other.onMtpNow)) return false
        if (!Color.r(onMtpSoon, other.onMtpSoon)) return false
        if (!Color.r(onMtpLater, other.onMtpLater)) return false
        if (!Color.r(onMtpOff, other.onMtpOff)) return false
        if (!Color.r(onMtpClosed, other.onMtpClosed)) return false
        if (!Color.r(mtpNowOnPrimaryDark, other.mtpNowOnPrimaryDark)) return false
        if (!Color.r(mtpSoonOnPrimaryDark, other.mtpSoonOnPrimaryDark)) return false

        return true
    }

    override fun hashCode(): Int {
        // Fields are combined in the same order as equals. Int overflow wraps, and the result
        // stays consistent with equals.
        var result = Color.x(mtpNow)
        result = 31 * result + Color.x(mtpSoon)
        result = 31 * result + Color.x(mtpLater)
        result = 31 * result + Color.x(mtpOff)
        result = 31 * result + Color.x(mtpClosed)
        result = 31 * result + Color.x(onMtpNow)
        result = 31 * result + Color.x(onMtpSoon)
        result = 31 * result + Color.x(onMtpLater)
        result = 31 * result + Color.x(onMtpOff)
        result = 31 * result + Color.x(onMtpClosed)
        result = 31 * result + Color.x(mtpNowOnPrimaryDark)
        result = 31 * result + Color.x(mtpSoonOnPrimaryDark)
        return result
    }

    override fun toString(): String {
        // Lists every field in declaration order.
        return "MtpColors(" +
            "mtpNow=${Color.y(mtpNow)}, " +
            "mtpSoon=${Color.y(mtpSoon)}, " +
            "mtpLater=${Color.y(mtpLater)}, " +
            "mtpOff=${Color.y(mtpOff)}, " +
            "mtpClosed=${Color.y(mtpClosed)}, " +
            "onMtpNow=${Color.y(onMtpNow)}, " +
            "onMtpSoon=${Color.y(onMtpSoon)}, " +
            "onMtpLater=${Color.y(onMtpLater)}, " +
            "onMtpOff=${Color.y(onMtpOff)}, " +
            "onMtpClosed=${Color.y(onMtpClosed)}, " +
            "mtpNowOnPrimaryDark=${Color.y(mtpNowOnPrimaryDark)}, " +
            "mtpSoonOnPrimaryDark=${Color.y(mtpSoonOnPrimaryDark)}" +
            ")"
    }
}
