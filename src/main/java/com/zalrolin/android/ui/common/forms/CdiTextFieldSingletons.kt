package com.zalrolin.android.ui.common.forms

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.components.CdiSurface
import com.zalrolin.android.ui.common.forms.state.InputState
import ui.theme.affiliate.OnPrimaryTheme

/**
 * Holds one cached composable lambda per key, so each content block is created once and passed by
 * reference instead of being rebuilt on every recomposition.
 */
object CdiTextFieldSingletons {
    /**
     * Lambdas 1 to 5 emit nothing, so they can stand in wherever an empty slot is expected.
     */
    val lambda1: @Composable () -> Unit = {}
    val lambda2: @Composable () -> Unit = {}
    val lambda3: @Composable () -> Unit = {}
    val lambda4: @Composable () -> Unit = {}
    val lambda5: @Composable () -> Unit = {}

    /**
     * A padded, full-width column: one field per entry in sampleStates, each preceded by a 16dp
     * spacer, then a spacer and a 75dp-high row holding two fields that share the width equally.
     */
    val lambda6: @Composable () -> Unit = {
        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp)) {
            for (field in sampleStates) {
                Spacer(Modifier.height(16.dp))
                cdiTextField(field.label, Modifier.fillMaxWidth(), field.state)
            }
            Spacer(Modifier.height(16.dp))
            Row(modifier = Modifier.height(75.dp).fillMaxWidth()) {
                // Each field gets weight 1f, so with a 16dp spacer between them the two fields
                // split the remaining width evenly.
                cdiTextField("FIELD1", Modifier.weight(1f))
                Spacer(Modifier.width(16.dp))
                cdiTextField("FIELD2", Modifier.weight(1f))
            }
        }
    }

    /**
     * The column of lambda6 without the row: one field per sample state, then a final 16dp spacer.
     */
    val lambda7: @Composable () -> Unit = {
        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp)) {
            for (field in sampleStates) {
                Spacer(Modifier.height(16.dp))
                cdiTextField(field.label, Modifier.fillMaxWidth(), field.state)
            }
            Spacer(Modifier.height(16.dp))
        }
    }

    /**
     * Lambdas 9, 8 and 7 nest as theme, surface and content.
     */
    val lambda8: @Composable () -> Unit = { CdiSurface(content = lambda7) }
    val lambda9: @Composable () -> Unit = { OnPrimaryTheme(lambda8) }

    /**
     * Lambda10 has the same shape as lambda7, but it uses cdiFilledTextField; it is wrapped in
     * lambda11, the surface, and then lambda12, the theme.
     */
    val lambda10: @Composable () -> Unit = {
        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp)) {
            for (field in sampleStates) {
                Spacer(Modifier.height(16.dp))
                cdiFilledTextField(field.label, Modifier.fillMaxWidth(), field.state)
            }
            Spacer(Modifier.height(16.dp))
        }
    }
    val lambda11: @Composable () -> Unit = { CdiSurface(content = lambda10) }
    val lambda12: @Composable () -> Unit = { OnPrimaryTheme(lambda11) }

    /**
     * A single outlined field with a multi-line initial value between two 16dp spacers; the value
     * has embedded newlines, so the field must handle text that spans several lines.
     */
    val lambda13: @Composable () -> Unit = {
        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp)) {
            Spacer(Modifier.height(16.dp))
            val state = InputState("Just sit right back\nAnd you'll hear a tale\nA tale of a fateful trip,\nThat started from this tropic port,\nAboard this tiny ship.\nThe mate was a mighty sailin' lad,\nThe Skipper brave and sure,\nFive passengers set sail that day,\nFor a three hour tour,\nA three hour tour.")
            // The modifier comes first here, unlike in cdiTextField where the label leads, and the
            // column weight 1f lets the field take the remaining height.
            cdiOutlinedTextField(Modifier.weight(1f), "Outlined", state)
            Spacer(Modifier.height(16.dp))
        }
    }
}
