package wager.cost

/**
 * Factorial and n-choose-k over Long.
 */
fun Long.factorial(): Long {
    if (this == 0L) {
        return 1L
    }
    // 20! is the largest factorial a Long holds, so negative and larger values throw.
    return if (this in 1L..20L) {
        (1L..this).reduce { a, b -> a * b }
    } else throw NumberFormatException("Cannot perform factorial on $this")
}

fun choose(n: Long, k: Long): Long {
    if (n < 0 || k < 0) {
        throw IllegalArgumentException("negative numbers not allowed")
    }
    if (n == k) {
        return 1L
    }
    var result = 1L
    // For n=5, k=2 this multiplies 4*5=20, then dividing by 2! gives 10; k=0 leaves the range
    // empty and gives 1.
    for (i in (n - k + 1)..n) {
        result *= i
    }
    result /= k.factorial()
    return result
}
