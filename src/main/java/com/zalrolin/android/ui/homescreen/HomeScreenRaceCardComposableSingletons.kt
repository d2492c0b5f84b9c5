/*
 * Provides two prebuilt composable lambdas for the race card, each created once via b_2.c under
 * its own key: one draws an icon from B_2.a, and the other renders HomeScreenRaceCard for
 * firstRace tagged cardDescription. Both draw only when the low two bits of i differ from 2 or
 * composer.r() is false.
 */
package com.zalrolin.android.ui.homescreen

import androidx.compose.material.IconKt
import androidx.compose.runtime.h_2
import androidx.compose.runtime.internal.b_2
import androidx.compose.runtime.j_2
import app.homescreen.state.firstRace
import w.B_2

internal object HomeScreenRaceCardComposableSingletons {
    @JvmField
    val lambda1: Function2<h_2, Int, Unit> = b_2.c(348627054, false) { composer: h_2, i: Int ->
        if ((i and 3) != 2 || !composer.r()) {
            if (j_2.J()) {
                j_2.S(348627054, i, -1, "com.zalrolin.android.ui.homescreen.ComposableSingletons${'$'}HomeScreenRaceCardKt.lambda-1.<anonymous> (HomeScreenRaceCard.kt:69)")
            }
            IconKt.b(B_2.a(u.b_2.a.a()), null, null, 0L, composer, 48, 12)
            if (j_2.J()) {
                j_2.R()
            }
        } else {
            // Taken only when (i and 3) equals 2 and composer.r() returns true.
            composer.z()
        }
    } as Function2<h_2, Int, Unit>

    @JvmField
    val lambda2: Function2<h_2, Int, Unit> = b_2.c(1576558023, false) { composer: h_2, i: Int ->
        if ((i and 3) != 2 || !composer.r()) {
            if (j_2.J()) {
                j_2.S(1576558023, i, -1, "com.zalrolin.android.ui.homescreen.ComposableSingletons${'$'}HomeScreenRaceCardKt.lambda-2.<anonymous> (HomeScreenRaceCard.kt:104)")
            }
            HomeScreenRaceCard(firstRace, cardTag = "cardDescription")
            if (j_2.J()) {
                j_2.R()
            }
        } else {
            composer.z()
        }
    } as Function2<h_2, Int, Unit>
}
