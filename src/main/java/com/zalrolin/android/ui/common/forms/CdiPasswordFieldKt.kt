/*
 * Renders a password input on top of cdiTextField. A local passwordVisible flag drives both the
 * masking of the text and the toggle icon in the trailing slot, and the field always gets a
 * password keyboard and the filter from maxLengthFilter(64). Below the field, an optional message
 * from inputErrorMessage and a list of rule rows are shown. Each rule row shows a three-way icon
 * taken from its map value.
 */
package com.zalrolin.android.ui.common.forms

import com.zalrolin.android.ui.common.forms.state.InputState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import com.zalrolin.android.R
import com.zalrolin.android.utilities.empty
import app.ui.icons.HiddenFieldIcon
import ui.theme.affiliate.action

@Composable
fun CdiPasswordField(
	label: String,
	modifier: Modifier = Modifier,
	error: Boolean = false,
	textColor: Color = LocalContentColor.current.copy(LocalContentAlpha.current),
	keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
	keyboardActions: KeyboardActions = KeyboardActions.Default,
	errorMessage: String = String.empty(),
	errorMap: Map<String, Boolean?> = mapOf(),
	supportRuleContainerModifier: Modifier = Modifier.padding(start = 16.dp, bottom = 32.dp),
	state: InputState = remember { InputState("") },
	trailingIcon: @Composable () -> Unit = {},
	singleLine: Boolean = true,
	showError: Boolean = false
) {
	// Starts masked and, being remembered, resets to masked whenever the field leaves composition.
	var passwordVisible by remember { mutableStateOf(false) }
	val inputError = inputErrorMessage(state)
	val visualTransformation = if (passwordVisible) {
		VisualTransformation.None
	} else {
		PasswordVisualTransformation('\u25CF')
	}
	// The copy keeps the caller's other options, such as the IME action, but always overrides any
	// keyboardType they passed with Password.
	val keyboardOptionsVal = keyboardOptions.copy(keyboardType = KeyboardType.Password)
	val textFilter = maxLengthFilter(64)
	cdiTextField(
			label,
			filter = textFilter,
			modifier = modifier,
			state = state,
			trailingIcon = {
				Row(
					modifier = Modifier.padding(end = 12.dp),
					verticalAlignment = Alignment.CenterVertically,
					horizontalArrangement = Arrangement.End
				) {
					// While error is true the toggle is disabled, so visibility stays at whatever
					// it was when the error began. The caller's trailingIcon is placed after this
					// button in the same row.
					IconButton(
							onClick = { passwordVisible = passwordVisible.not() },
							enabled = error.not(),
					) {
						HiddenFieldIcon(isVisible = passwordVisible)
					}
					trailingIcon()
				}
			},
			visualTransformation = visualTransformation,
			isError = error,
			textColor = textColor,
			keyboardOptions = keyboardOptionsVal,
			keyboardActions = keyboardActions,
			singleLine = singleLine,
			errorText = {
				Column(
					modifier = Modifier.fillMaxWidth(),
					verticalArrangement = Arrangement.Top,
					horizontalAlignment = Alignment.Start
				) {
					// inputError is computed on every recomposition, but it is displayed only when
					// showError is set.
					if (showError) {
						CdiErrorText(inputError)
					}
					// The heading errorMessage is drawn only inside the rule list, so with an
					// empty errorMap it is never shown even if it is non-empty.
					if (errorMap.isNotEmpty()) {
						CdiPasswordRuleList(
								supportRuleContainerModifier,
								errorMessage,
								errorMap,
						)
					}
				}
			}
	)
}

@Composable
private fun CdiPasswordRuleList(
	modifier: Modifier,
	errorMessage: String,
	errorMap: Map<String, Boolean?>
) {
	Column(
		modifier = modifier,
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.Start
	) {
		Row {
			Text(
				text = errorMessage,
				modifier = Modifier.padding(bottom = 12.dp)
			)
		}
		// Rows appear in the map's iteration order, one per entry; duplicate labels cannot occur
		// because keys are unique.
		errorMap.let {
			it.forEach {
				CdiPasswordRuleRow(
						it.key,
						it.value,
				)
			}
		}
	}
}

@Composable
internal fun CdiPasswordRuleRow(
	label: String,
	check: Boolean?
) {
	Row(
		verticalAlignment = Alignment.CenterVertically,
		horizontalArrangement = Arrangement.Start
	) {
		// A null check draws the grey check at 25% content alpha and reuses the passed
		// description. True draws the check circle in the action color, and false draws the close
		// icon in the error color.
		when (check) {
			null -> {
				Icon(
						painter = painterResource(R.drawable.ic_check_grey),
						contentDescription = stringResource(R.string.cd_check_passed),
						tint = LocalContentColor.current.copy(0.25f)
				)
			}
			true -> {
				Icon(
						painter = painterResource(R.drawable.ic_check_circle),
						contentDescription = stringResource(R.string.cd_check_passed),
						tint = MaterialTheme.colors.action
				)
			}
			false -> {
				Icon(
						painter = painterResource(R.drawable.ic_close),
						contentDescription = stringResource(R.string.cd_check_failed),
						tint = MaterialTheme.colors.error
				)
			}
		}
		// The label keeps the same 50% content alpha in all three states; only the icon shows the
		// result.
		Text(
				text = label,
				modifier = Modifier.padding(start = 16.dp),
				color = LocalContentColor.current.copy(0.5f)
		)
	}
}
