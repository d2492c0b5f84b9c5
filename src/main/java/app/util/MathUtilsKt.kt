/*
 * Float interpolation helpers, and a cube root that starts from a bit-level estimate and refines
 * it with two Newton steps.
 */
package app.util

fun cbrt(x: Float): Float {
    var j = x.toRawBits().toLong()
    j = j and 0x1FFFFFFFFL
    j = j / 3 // divide by 3
    j = j + 709952852L // bias for cube root
    var ret = Float.fromBits(j.toInt())
    ret = ret - 0.33333334f * (ret - x / (ret * ret))
    ret = ret - 0.33333334f * (ret - x / (ret * ret))
    return ret
}

fun lerp(start: Float, stop: Float, fraction: Float): Float =
    start * (1 - fraction) + stop * fraction

fun lerpInt(start: Int, stop: Int, fraction: Float): Int =
    start + Math.round((stop - start).toDouble() * fraction).toInt()
