/*
 * Stores preview composables as reassignable lambda properties of a singleton object. The content
 * lambdas lay out every entry of previewStates as a date field in a full-width column with 8dp
 * horizontal padding; lambda-3 and lambda-4 use CdiDateField, lambda-7 uses CdiFilledDateField.
 * Wrappers nest them as OnPrimaryTheme, then CdiSurface, then the column, reading the inner
 * property each time they compose, so reassigning an inner lambda changes what the outer ones
 * show.
 */
package com.zalrolin.android.ui.common.forms

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.components.CdiSurface
import ui.theme.affiliate.OnPrimaryTheme

object CdiDateFieldSingletons {
    /**
     * lambda-1 and lambda-2 emit no UI.
     */
    var `lambda-1`: @Composable () -> Unit = {
    }

    var `lambda-2`: @Composable () -> Unit = {
    }

    // One date field per preview state, each preceded by a spacer.
    var `lambda-3`: @Composable () -> Unit = {
        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp)) {
            // Spacers come before each field and once more after the loop, so three states give
            // four 16dp gaps.
            previewStates.forEach {
                Spacer(Modifier.height(16.dp))
                CdiDateField(it.label, Modifier.fillMaxWidth(), it.state)
            }
            Spacer(Modifier.height(16.dp))
        }
    }

    var `lambda-4`: @Composable () -> Unit = {
        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp)) {
            previewStates.forEach {
                Spacer(Modifier.height(16.dp))
                CdiDateField(it.label, Modifier.fillMaxWidth(), it.state)
            }
            Spacer(Modifier.height(16.dp))
        }
    }

    /**
     * Only lambda-4, not the identical lambda-3, feeds a surface wrapper.
     */
    var `lambda-5`: @Composable () -> Unit = {
        CdiSurface(content = `lambda-4`)
    }

    var `lambda-6`: @Composable () -> Unit = {
        OnPrimaryTheme(`lambda-5`)
    }

    // Same previews using the filled variant of the date field.
    var `lambda-7`: @Composable () -> Unit = {
        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp)) {
            previewStates.forEach {
                Spacer(Modifier.height(16.dp))
                CdiFilledDateField(it.label, Modifier.fillMaxWidth(), it.state)
            }
            Spacer(Modifier.height(16.dp))
        }
    }

    var `lambda-8`: @Composable () -> Unit = {
        CdiSurface(content = `lambda-7`)
    }

    var `lambda-9`: @Composable () -> Unit = {
        OnPrimaryTheme(`lambda-8`)
    }
}
