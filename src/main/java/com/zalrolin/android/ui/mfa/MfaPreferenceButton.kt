/*
 * Composable function object that draws an app bar titled with the settings header string and
 * passes every bar click to the onClick lambda given at construction.
 */
package com.zalrolin.android.ui.mfa

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zalrolin.android.R
import com.zalrolin.android.ui.common.cdiAppBar

private class MfaPreferenceButton(
    private val onClick: () -> Unit
): @Composable () -> Unit {
    @Composable
    override fun invoke() {
        cdiAppBar(
            title = stringResource(id = R.string.settings_header),
            navigationIcon = w.b_2.a(u.b_2.a_2.a),
            onBarClick = onClick
        )
    }
}
