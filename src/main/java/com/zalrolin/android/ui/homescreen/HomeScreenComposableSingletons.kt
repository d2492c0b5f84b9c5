/*
 * Provides prebuilt composable lambdas for the home screen: a snackbar drawn by ErrorSnackbar, a
 * snackbar host, the brand logo, and HomeScreen filled with sample data. Each lambda is created
 * once through b_2.c under its own integer key and kept in a JvmField, so callers reuse the same
 * instance. The snackbar-host lambda passes lambda1 as its content, so lambda1 must be initialised
 * before lambda2; object properties initialise in declaration order, which gives this. Every body
 * is wrapped in j_2.J() checks, with a j_2.S call before the drawing and a j_2.R call after it.
 */
package com.zalrolin.android.ui.homescreen

import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material.ContentColorKt
import androidx.compose.material.SnackbarHostKt
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.W_2
import androidx.compose.runtime.h_2
import androidx.compose.runtime.internal.b_2
import androidx.compose.runtime.j_2
import androidx.compose.ui.g_2
import androidx.compose.ui.graphics.z0_2
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.navigation.NavController
import com.zalrolin.android.data.models.CarryoverUtils
import com.zalrolin.android.ui.common.BrandLogo
import com.zalrolin.android.ui.common.ErrorSnackbar
import com.zalrolin.android.ui.homescreen.state.HomeScreenUiState
import inbox.InboxManager
import kotlin.collections.CollectionsKt
import app.homescreen.state.HomeScreenRaceCatalog

internal object HomeScreenComposableSingletons {
    @JvmField
    val lambda1: Function3<W_2, h_2, Int, Unit> = b_2.c(
        -485758222,
        false,
    ) { snackbarData: W_2, composer: h_2, i: Int ->
        if (j_2.J()) {
            j_2.S(
                -485758222,
                i,
                -1,
                "com.zalrolin.android.ui.homescreen.ComposableSingletons\$HomeScreenKt.lambda-1.<anonymous> (HomeScreen.kt:335)",
            )
        }

        // Only the bits under mask 0x0E of the incoming int are passed on, together with null as
        // the second argument and 2 as the last.
        ErrorSnackbar(
            snackbarData,
            null,
            composer,
            i and 0x0E,
            2,
        )
        if (j_2.J()) {
            j_2.R()
        }
    } as Function3<W_2, h_2, Int, Unit>

    @JvmField
    val lambda2: Function3<SnackbarHostState, h_2, Int, Unit> = b_2.c(
        -949460891,
        false,
    ) { hostState: SnackbarHostState, composer: h_2, i: Int ->
        var flags = i
        // If neither bit of 0b0110 is set, the bits come from composer.Q(hostState): 0b0100 when
        // it returns true and 0b0010 otherwise, so i = 0 with Q true gives flags = 4.
        if ((flags and 0b0110) == 0) {
            flags = flags or if (composer.Q(hostState)) 0b0100 else 0b0010
        }

        // A masked value of 18 (binary 10010) means bits 1 and 4 are set and bit 0 is clear; for
        // example, flags 0b10010 gives 18 and may skip, while 0b10100 gives 16 and never does.
        // Skipping also needs composer.r() to be true, and then the host is not built on this
        // call.
        if ((flags and 0b010011) == 18 && composer.r()) {
            composer.z()
            return@c
        }

        if (j_2.J()) {
            j_2.S(
                -949460891,
                flags,
                -1,
                "com.zalrolin.android.ui.homescreen.ComposableSingletons\$HomeScreenKt.lambda-2.<anonymous> (HomeScreen.kt:334)",
            )
        }

        // The hostState bits are kept through 0x0E and 0x180 is added; lambda1 is the content, so
        // snackbars shown by this host are drawn by ErrorSnackbar.
        SnackbarHostKt.b(
            hostState,
            null,
            lambda1,
            composer,
            flags and 0x0E or 0x180,
            2,
        )
        if (j_2.J()) {
            j_2.R()
        }
    } as Function3<SnackbarHostState, h_2, Int, Unit>

    @JvmField
    val lambda3: Function2<h_2, Int, Unit> = b_2.c(
        156836767,
        false,
    ) { composer: h_2, i: Int ->
        if ((i and 0b011) == 2 && composer.r()) {
            // Reached only when the low two bits of i equal 2 and composer.r() returns true, in
            // which case the logo is not drawn on this call.
            composer.z()
            return@c
        }

        if (j_2.J()) {
            j_2.S(
                156836767,
                i,
                -1,
                "com.zalrolin.android.ui.homescreen.ComposableSingletons\$HomeScreenKt.lambda-3.<anonymous> (HomeScreen.kt:597)",
            )
        }

        // The values 150 and 50 go to SizeKt.r and 0, 2, 50, 10 to PaddingKt.m, and the tint is
        // built from the colour read through composer.A(ContentColorKt.a()).
        BrandLogo(
            PaddingKt.m(
                SizeKt.r(g_2.a, Y.h_2.o(150f), Y.h_2.o(50f)),
                0f,
                Y.h_2.o(2f),
                Y.h_2.o(50f),
                Y.h_2.o(10f),
                1,
                null,
            ),
            z0_2.a_2.b(z0_2.b, composer.A(ContentColorKt.a()).z(), 0, 2, null),
            composer,
            0,
            0,
        )

        if (j_2.J()) {
            j_2.R()
        }
    } as Function2<h_2, Int, Unit>

    @JvmField
    val lambda4: Function2<h_2, Int, Unit> = b_2.c(
        1512661619,
        false,
    ) { composer: h_2, i: Int ->
        if ((i and 0b011) == 2 && composer.r()) {
            // Same skip rule as the logo lambda: low bits equal to 2 and composer.r() true.
            composer.z()
            return@c
        }

        if (j_2.J()) {
            j_2.S(
                1512661619,
                i,
                -1,
                "com.zalrolin.android.ui.homescreen.ComposableSingletons\$HomeScreenKt.lambda-4.<anonymous> (HomeScreen.kt:633)",
            )
        }

        // HomeScreenRaceCatalog.races, passed through CollectionsKt.f, fills both the upcoming and
        // featured lists, carryovers come from CarryoverUtils.sampleCarryovers, favourites are
        // empty and both more-flags are true. A new InboxManager and a NavController built from
        // composer.A(AndroidCompositionLocals_androidKt.g()) follow, then true, false, false and
        // eighteen nulls before the trailing integer arguments.
        HomeScreen(
            HomeScreenUiState(
                upcomingRaces = CollectionsKt.f(HomeScreenRaceCatalog.races),
                featuredTracks = CollectionsKt.f(HomeScreenRaceCatalog.races),
                carryovers = CarryoverUtils.sampleCarryovers,
                favoriteTracks = emptyList(),
                hasMoreUpcomingRaces = true,
                hasMoreFeaturedTracks = true,
            ),
            null,
            null,
            InboxManager(),
            NavController(composer.A(AndroidCompositionLocals_androidKt.g())),
            true,
            false,
            false,
            null, null, null, null, null, null,
            null, null, null, null, null, null,
            null, null, null, null, null, null,
            composer,
            196608,
            0,
            0,
            67108806,
        )
        if (j_2.J()) {
            j_2.R()
        }
    } as Function2<h_2, Int, Unit>
}
