/*
 * Holds one process-wide, mutable default bet amount behind a lazily created singleton.
 */
package com.zalrolin.android.data.repositories

import java.math.BigDecimal

/**
 * The app-wide default amount that a new quick bet or exacta box starts from; one instance for the
 * whole process, so every screen starts from the same amount.
 */
class BetAmountRepository private constructor() {

    @Volatile
    var defaultBetAmount: BigDecimal = BigDecimal("2.00")

    companion object {
        // Kotlin's lazy is synchronized by default, so concurrent first calls to getInstance still
        // get one shared instance.
        private val shared by lazy { BetAmountRepository() }

        fun getInstance() = shared
    }
}
