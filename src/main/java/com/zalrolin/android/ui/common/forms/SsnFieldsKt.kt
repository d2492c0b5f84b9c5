/*
 * Renders Social Security number input fields in Compose, in nine-digit, four-digit and five-digit
 * forms, each backed by a caller-owned InputState and a reveal flag that each composable remembers
 * for itself. Typed text passes through a filter before it reaches the state. A
 * VisualTransformation then decides what is drawn: circles, plain digits, or digits padded with
 * placeholders and split by dashes. SsnOffsetMapping keeps the cursor aligned with that dashed
 * display, and the lock button in SsnTrailingContent flips the reveal flag, which rekeys the
 * remembered transformation.
 */
package com.zalrolin.android.ui.common.forms

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.zalrolin.android.R
import com.zalrolin.android.utilities.empty
import app.ui.icons.LockIcon
import com.zalrolin.android.ui.common.forms.state.InputState

/**
 * Picks the field from ssnExtra: true gives the four-digit field with a plain circle mask, false
 * the nine-digit dashed field; the default label also follows ssnExtra, so a caller passing its
 * own label must match it to ssnExtra.
 */
@Composable
fun CdiSsnField(
    modifier: Modifier = Modifier,
    text: InputState = remember { InputState(String.empty()) },
    ssnExtra: Boolean = true,
    imeAction: ImeAction = ImeAction.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    label: String = if (ssnExtra) stringResource(R.string.ssn_last5_hint) else stringResource(R.string.ssn_hint),
    trailingContent: @Composable () -> Unit = {}
) {
    if (ssnExtra) {
        CdiSsn4Field(label, modifier, text, imeAction, keyboardActions) { trailingContent() }
    } else {
        CdiSsn9Field(label, modifier, text, imeAction, keyboardActions) { trailingContent() }
    }
}

/**
 * Draws the lock toggle before any caller content at the end of the field; LockIcon receives the
 * current flag, so its look follows the state the parent holds.
 */
@Composable
private fun SsnTrailingContent(
    isRevealed: Boolean,
    onRevealToggle: () -> Unit,
    content: @Composable () -> Unit
) {
    Row(
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier.padding(end = 12.dp)
    ) {
        IconButton(onClick = { onRevealToggle() }) {
            LockIcon(isRevealed)
        }
        content()
    }
}

/**
 * These getter and setter pairs only read or write the MutableState they are given; writing it
 * recomposes the field that remembered it, which rebuilds its transformation.
 */
private fun isSsn5Revealed(flag: MutableState<Boolean>): Boolean = flag.value
private fun setSsn5Revealed(flag: MutableState<Boolean>, value: Boolean) {
    flag.value = value
}

private fun isSsn9Revealed(flag: MutableState<Boolean>): Boolean = flag.value
private fun setSsn9Revealed(flag: MutableState<Boolean>, value: Boolean) {
    flag.value = value
}

private fun isSsnContentRevealed(flag: MutableState<Boolean>): Boolean = flag.value
private fun setSsnContentRevealed(flag: MutableState<Boolean>, value: Boolean) {
    flag.value = value
}

/**
 * Keys are focus, the reveal flag and emptiness rather than the text itself, so one transformation
 * is reused across keystrokes and rebuilt only when one of those three changes.
 */
@Composable
private fun rememberSsnPwMaskTransform(text: InputState, isSsnRevealed: Boolean) = remember(text.isFocused, isSsnRevealed, text.value == "") {
    when {
        // Checked first, so an empty field without focus stays untransformed even while the value
        // is hidden.
        !text.isFocused && text.value == "" -> VisualTransformation.None
        // Hidden values draw each character as a black circle; revealing returns plain text.
        !isSsnRevealed -> PasswordVisualTransformation('\u25cf')
        else -> VisualTransformation.None
    }
}

/**
 * Same keying as the password version plus ssnExtra; the returned transformation reads the current
 * text each time it runs, so it need not be rebuilt per keystroke.
 */
@Composable
private fun rememberSsnTransform(text: InputState, isSsnRevealed: Boolean, ssnExtra: Boolean = false) = remember(text.isFocused, isSsnRevealed, ssnExtra, text.value == "") {
    when {
        // Focus picks the placeholder, underscores while typing and spaces once focus leaves; the
        // mask is on unless the field is revealed.
        !text.isFocused && text.value == "" -> VisualTransformation.None
        else -> ssnMaskTransform(if (!text.isFocused) " " else "_", ssnExtra, !isSsnRevealed)
    }
}

/**
 * Keeps at most the first four characters of whatever digitsFilter returns for this edit.
 */
private fun applyFourDigitMask(old: String, new: String): String {
    return digitsFilter(old, new).take(4)
}

/**
 * Same with a nine-character cap, matching the nine slots of the dashed display.
 */
private fun applyNineDigitMask(old: String, new: String): String {
    return digitsFilter(old, new).take(9)
}

// Pads the entered digits with placeholders and shows them as XXX-XX or XXX-XX-XXXX.
fun ssnMaskTransform(placeholder: String, isSsn5: Boolean, applyMask: Boolean): VisualTransformation =
    VisualTransformation { text ->
        val maxLength = if (isSsn5) 5 else 9
        // Text past maxLength is cut here so the repeat count below never goes negative and the
        // subSequence ranges stay inside the string.
        var digits = text.text
        if (text.text.length >= maxLength) {
            digits = digits.substring(0 until maxLength)
        }
        // When masked, each digit becomes one circle, so the shown string keeps the digit count
        // the offset mapping relies on.
        val shown = if (applyMask) digits.map { "\u25cf" }.joinToString(String.empty()) else digits
        val padded = buildAnnotatedString {
            append(shown)
            // Only the placeholder run gets the faint red style; subSequence below keeps that
            // style on the pieces it cuts.
            withStyle(SpanStyle(color = Color.Red.copy(alpha = 0.35f))) {
                // Example: nine-digit mode, focused, "1234" typed gives "1234" plus five
                // underscores, nine characters; with a one-character placeholder the result is
                // always exactly maxLength long.
                append(placeholder.repeat(maxLength - digits.length))
            }
        }
        // Cuts the padded text into 3, 2 and, in nine-digit mode, 4 characters; the example above
        // becomes "123-4_-____".
        val formatted = buildAnnotatedString {
            append(padded.subSequence(0, 3))
            append("-")
            append(padded.subSequence(3, 5))
            if (maxLength > 5) {
                append("-")
                append(padded.subSequence(5, 9))
            }
        }
        // The mapping gets the real digit count, not the padded length, so the cursor cannot move
        // into the placeholders.
        TransformedText(formatted, SsnOffsetMapping(digits.length))
    }

/**
 * Shared body of the four-digit field: numeric keyboard, the caller's filter and the
 * circle-or-plain transformation; its reveal flag lives here, so each call site starts hidden.
 */
@Composable
private fun CdiSsnContent(
    label: String,
    modifier: Modifier = Modifier,
    text: InputState = remember { InputState(String.empty()) },
    imeAction: ImeAction = ImeAction.Default,
    filter: (String, String) -> String = { _, new -> new },
    keyboardActions: KeyboardActions,
    trailingContent: @Composable () -> Unit = {}
) {
    // Kept across recompositions of this call site and starting false, so the value begins masked.
    val isSsnRevealed = remember { mutableStateOf(false) }
    val transform = rememberSsnPwMaskTransform(text = text, isSsnRevealed = isSsnContentRevealed(isSsnRevealed))
    cdiTextField(
        state = text,
        label = label,
        modifier = modifier,
        filter = filter,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = imeAction),
        keyboardActions = keyboardActions,
        visualTransformation = transform,
        trailingIcon = {
            SsnTrailingContent(
                isRevealed = isSsnContentRevealed(isSsnRevealed),
                onRevealToggle = { setSsnContentRevealed(isSsnRevealed,!isSsnContentRevealed(isSsnRevealed)) },
                content = { trailingContent() }
            )
        }
    )
}

/**
 * Five-digit field drawn as XXX-XX beside a fixed dash and four circles; input is capped by
 * maxLengthFilter(5), and the row splits width 1 to 0.4 between field and tail.
 */
@Composable
fun CdiSsn5Field(
    label: String,
    modifier: Modifier = Modifier,
    text: InputState = remember { InputState(String.empty()) },
    imeAction: ImeAction = ImeAction.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    trailingContent: @Composable () -> Unit = {}
) {
    val revealedState = remember { mutableStateOf(false) }
    val transform = rememberSsnTransform(text, isSsnRevealed = isSsn5Revealed(revealedState), ssnExtra = true)
    val ssnLabel = stringResource(R.string.ssn_label)
    // Builds the test tag from the formatted hint resource with the SSN label as its argument, so
    // UI tests can find this field by that text.
    val testLabel = stringResource(R.string.tag_hint_textfield_as, ssnLabel)
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        cdiTextField(
            state = text,
            label = label,
            modifier = Modifier
                .semantics { testTag = testLabel }
                .weight(1f),
                filter = maxLengthFilter(5),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = imeAction),
            keyboardActions = keyboardActions,
            visualTransformation = transform,
            trailingIcon =  {
                SsnTrailingContent(
                    isRevealed = isSsn5Revealed(revealedState),
                    onRevealToggle = { setSsn5Revealed(revealedState, !isSsn5Revealed(revealedState)) },
                    content = { trailingContent() }
                )
            })
            // Not tied to the state, so it shows four circles whatever is typed.
            Text(
                text = "- \u25cf\u25cf\u25cf\u25cf",
                modifier = Modifier
                    .padding(bottom = 15.dp)
                    .weight(.4f))
    }
}

/**
 * Nine-digit field drawn as XXX-XX-XXXX; ssnExtra is left at its default false in the transform
 * call, which selects nine slots.
 */
@Composable
fun CdiSsn9Field(
    label: String,
    modifier: Modifier = Modifier,
    text: InputState = remember { InputState(String.empty()) },
    imeAction: ImeAction = ImeAction.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    trailingContent: @Composable () -> Unit = {}
) {
    val revealedState = remember { mutableStateOf(false) }
    val transform = rememberSsnTransform(text = text, isSsnRevealed = isSsn9Revealed(revealedState))
    cdiTextField(
        state = text,
        label = label,
        modifier = modifier,
        filter = ssn9Formatter,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = imeAction),
        keyboardActions = keyboardActions,
        visualTransformation = transform,
        trailingIcon =  {
            SsnTrailingContent(
                isRevealed = isSsn9Revealed(revealedState),
                onRevealToggle = {
                    setSsn9Revealed(revealedState, !isSsn9Revealed(revealedState))
                },
                content = { trailingContent() }
            )
        })
}

/**
 * Stored once at file level so every composition passes the same lambda instance to the text
 * field.
 */
private val ssn9Formatter = {old: String, new: String -> applyNineDigitMask(old, new) }
private val ssn4Formatter: (old: String, new: String) -> String = {old: String, new: String -> applyFourDigitMask(old, new) }
/**
 * Four-digit entry, masked as a whole with circles and not dashed; its filter caps it at four
 * characters.
 */
@Composable
fun CdiSsn4Field(
    label: String,
    modifier: Modifier = Modifier,
    text: InputState = remember { InputState(String.empty()) },
    imeAction: ImeAction = ImeAction.Default,
    keyboardActions: KeyboardActions,
    trailingContent: @Composable () -> Unit = {}
) {
    CdiSsnContent(label, modifier, text, imeAction, ssn4Formatter, keyboardActions, trailingContent)
}

/**
 * Maps cursor offsets across the dashes of XXX-XX(-XXXX); offsets past the [digits] typed are held
 * at the last digit.
 */
private class SsnOffsetMapping(private val digits: Int) : OffsetMapping {
    override fun originalToTransformed(offset: Int): Int {
        val o = offset.coerceAtMost(digits)
        // Each dash passed adds one: with nine digits, offset 3 stays 3, 4 maps to 5, and 6 maps
        // to 8, just after the 6 in "123-45-6".
        return if (o <= 3) o else if (o <= 5) o + 1 else o + 2
    }

    /**
     * Reverses the shift: transformed 4, right after the first dash, maps to 3 and 7 maps to 5;
     * coerceIn pulls any spot among the placeholders back to the digit count and never below zero.
     */
    override fun transformedToOriginal(offset: Int): Int =
        (if (offset <= 3) offset else if (offset <= 6) offset - 1 else offset - 2).coerceIn(0, digits)
}
