package com.zalrolin.android.ui.auth.registration

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zalrolin.android.R
import com.zalrolin.android.ui.common.forms.cdiTextField
import com.zalrolin.android.ui.common.forms.CdiUnitedStatesDropdown
import com.zalrolin.android.ui.common.forms.maxLengthFilter
import com.zalrolin.android.ui.common.forms.validatedInputIcon
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import app.registration.steps.AddressStepValues

@Composable
internal fun AddressStep(addressStep: AddressStepValues) {
    // Read once here so the city field's onDone lambda can clear focus without looking up the
    // composition local itself.
    val focusManager = LocalFocusManager.current
    Column {
        RegistrationContentTitle(
            title = stringResource(id = R.string.registration_title_address),
            subtitle = stringResource(id = R.string.registration_description_address)
        )
        Spacer(modifier = Modifier.height(35.dp))
        cdiTextField(
            label = stringResource(id = R.string.registration_content_address1_label),
            modifier = Modifier.fillMaxWidth(),
            state = addressStep.address1,
            filter = maxLengthFilter(80),
            keyboardOptions =  KeyboardOptions.Default.copy(imeAction = ImeAction.Next),
            trailingIcon = {
                validatedInputIcon(state = addressStep.address1)
            }
        )
        cdiTextField(
            label = stringResource(id = R.string.registration_content_address2_label),
            modifier = Modifier.fillMaxWidth(),
            state = addressStep.address2,
            keyboardOptions =  KeyboardOptions.Default.copy(imeAction = ImeAction.Next),
            trailingIcon = {
                validatedInputIcon(state = addressStep.address2)
            }
        )
        // Number keyboard plus maxLengthFilter(5) fits a five-digit ZIP.
        cdiTextField(
            label = stringResource(id = R.string.registration_content_zip_label),
            modifier = Modifier.fillMaxWidth(),
            state = addressStep.zipCode,
            filter = maxLengthFilter(5),
            keyboardOptions =  KeyboardOptions.Default.copy(keyboardType = KeyboardType.Number, imeAction = ImeAction.Next),
            trailingIcon = {
                validatedInputIcon(state = addressStep.zipCode)
            }
        )
        // City and state share this row; SpaceBetween with Top alignment keeps their tops level.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // City uses Done rather than Next because it is the last text field; weight(1.0f) on
            // both children splits the width left after the 16dp spacer, so a 336dp row gives each
            // 160dp.
            cdiTextField(
                modifier = Modifier.weight(1.0f),
                label = stringResource(id = R.string.registration_content_city_label),
                state = addressStep.city,
                filter = maxLengthFilter(27),
                keyboardOptions =  KeyboardOptions.Default.copy(imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = {
                    focusManager.clearFocus()
                }),
                trailingIcon = {
                    validatedInputIcon(state = addressStep.city)
                }
            )
            Spacer(modifier = Modifier.width(16.dp))
            // The dropdown gets no keyboard options or trailing icon, only its label and bound
            // state.
            CdiUnitedStatesDropdown(
                modifier = Modifier.weight(1.0f),
                label = stringResource(id = R.string.registration_content_state_label),
                state = addressStep.state
            )
        }
    }
}
