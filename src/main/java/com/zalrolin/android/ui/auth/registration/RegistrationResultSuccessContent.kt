/*
 * Builds the screens shown at the end of registration. RegistrationResultSuccessContent and
 * RegistrationResultErrorContent pick one private screen from the success state or the error
 * value. Every screen draws the shared RegistrationResult layout: a colored surface, an icon, a
 * header line, a title or custom block, then a trailing slot. Most screens put a ButtonsColumn in
 * that slot. Button taps go back through the onAction lambda, which takes a
 * RegistrationActionTypes value as its receiver, so the caller decides what each action does.
 */
package com.zalrolin.android.ui.auth.registration

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalrolin.android.R
import com.zalrolin.android.data.enums.RegistrationErrors
import com.zalrolin.android.ui.auth.registration.models.RegistrationActionTypes
import com.zalrolin.android.utilities.empty
import com.zalrolin.android.utilities.StringUtils
import ui.theme.affiliate.affiliateContentColorFor
import app.ui.components.CdiOutlinedButton
import app.ui.components.CdiTextButton
import app.ui.components.outlinedCdiButtonColors
import app.ui.components.CdiSurface
import app.ui.icons.AlertIcon
import app.registration.steps.CreateAccountSuccessState

/**
 * Maps a CreateAccountSuccessState to one of three screens and passes onAction through unchanged.
 */
@Composable
fun RegistrationResultSuccessContent(
    createAccountSuccessState: CreateAccountSuccessState,
    onAction: RegistrationActionTypes.() -> Unit = { }
){
    // isLoginCompleted is checked first, so it wins if loginFailed is also true. When neither flag
    // is set, the wait screen is shown.
    if(createAccountSuccessState.isLoginCompleted)
        RegistrationResultCompleted(name = createAccountSuccessState.offerName, onAction = onAction)
    else if(createAccountSuccessState.loginFailed)
        RegistrationResultLoginFailed(onAction = onAction)
    else
        RegistrationResultPleaseWait()
}

/**
 * Error screen chosen by registrationError. Any value not matched below draws nothing.
 */
@Composable
fun RegistrationResultErrorContent(registrationError: RegistrationErrors, onAction: RegistrationActionTypes.() -> Unit = {}){
    when(registrationError){
        RegistrationErrors.ACCOUNT_EXISTS -> RegistrationResultAccountExists(onAction = onAction)
        // All three failure variants share the hard-fail screen with its default header, icon and
        // Login tertiary action.
        RegistrationErrors.HARD_FAIL, RegistrationErrors.HARD_FAIL_IDSCAN, RegistrationErrors.SOFT_FAIL_IDSCAN -> RegistrationResultHardFail(onAction = onAction)
        else -> {}
    }
}

/**
 * Uses RegistrationResult's defaults: success colors, the check icon, and no buttons in the
 * trailing slot.
 */
@Composable
private fun RegistrationResultPleaseWait(){
    RegistrationResult(
        title = stringResource(id = R.string.please_wait)
    )
}

/**
 * Failure colors. The primary button sends ResetPassword and the text button sends Login.
 */
@Composable
private fun RegistrationResultAccountExists(onAction: RegistrationActionTypes.() -> Unit = {}){
    RegistrationResult(
        isSuccess = false,
        title = stringResource(id = R.string.account_registered_to_other_device)
    ){
        ButtonsColumn(
            modifier = Modifier.align(Alignment.CenterHorizontally).fillMaxWidth().weight(1f),
            actionButtonText = stringResource(id = R.string.reset_password).uppercase(),
            primaryAction = { onAction(RegistrationActionTypes.ResetPassword) },
            tertiaryText = stringResource(id = R.string.login).uppercase(),
            tertiaryAction = { onAction(RegistrationActionTypes.Login) },
        )
    }
}

/**
 * Failure screen with a numbered criteria list. iconRes and headerRes fall back when null. types
 * and buttonTextRes let callers change only the tertiary button. The primary button always sends
 * Chat.
 */
@Composable
fun RegistrationResultHardFail(
    iconRes: Int? = null,
    headerRes: Int? = null,
    types: RegistrationActionTypes = RegistrationActionTypes.Login,
    buttonTextRes: Int = R.string.login,
    onAction: RegistrationActionTypes.() -> Unit = {}
){
    // Each "##"-separated segment of the resource becomes one list item. A string without "##"
    // gives a single item, and a trailing "##" gives an empty last item.
    val string = stringResource(id = R.string.minimum_account_criteria).split("##")
    val textStyle = MaterialTheme.typography.body1.copy(fontWeight = FontWeight.Bold)
    // Because icon is non-null here, RegistrationResult draws this block in place of its title and
    // subtitle, so none are passed.
    RegistrationResult(
        isSuccess = false,
        iconRes = iconRes ?: 2132018432,
        icon = {
            Text(
                text = stringResource(id = headerRes ?: R.string.pending_verification),
                modifier = Modifier.fillMaxWidth(),
                style = textStyle
            )
            Spacer(modifier = Modifier.height(20.dp))
            Text(
                text = buildAnnotatedString {
                    // Numbering starts at 1. For "A##B" the text is "1.\tA" then "2.\tB". Each
                    // item is its own paragraph, and restLine indents wrapped lines by 18.sp so
                    // they sit under the text rather than the number.
                    string.forEachIndexed { index, line ->
                        withStyle(ParagraphStyle(textIndent = TextIndent(restLine = 18.sp))) {
                            append("${index + 1}.")
                            append("\t")
                            append(line)
                        }
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                style = textStyle
            )
            Spacer(modifier = Modifier.height(20.dp))
            Text(
                text = stringResource(id = 2132018482),
                modifier = Modifier.fillMaxWidth(),
                style = textStyle
            )
        }
    ){
        // weight(1f) works because this runs inside RegistrationResult's ColumnScope content. The
        // column takes the remaining height and centers the buttons in it.
        ButtonsColumn(
            modifier = Modifier.align(Alignment.CenterHorizontally).fillMaxWidth().weight(1f),
            actionButtonText = stringResource(id = R.string.submit_documents).uppercase(),
            primaryAction = { onAction(RegistrationActionTypes.Chat) },
            tertiaryText = stringResource(id = buttonTextRes).uppercase(),
            tertiaryAction = { onAction(types) }
        )
    }
}

/**
 * Final success screen after login, offering funding or today's races.
 */
@Composable
private fun RegistrationResultCompleted(
    name: String,
    onAction: RegistrationActionTypes.() -> Unit = {}
){
    // A blank name selects the unnamed message. Otherwise the name is formatted into the named
    // string, passed through StringUtils.fromHtml, and turned into a String with toString, because
    // title takes a String.
    RegistrationResult(
        title = if(name.isBlank()) stringResource(id = R.string.you_now_have_a_tvg_account) else StringUtils.fromHtml(stringResource(id = R.string.you_now_have_a_tvg_account_named, name)).toString()
    ){
        ButtonsColumn(
            modifier = Modifier.align(Alignment.CenterHorizontally).fillMaxWidth().weight(1f),
            actionButtonText = stringResource(id = R.string.fund_my_account),
            primaryAction = { onAction(RegistrationActionTypes.FundMyAccount) },
            tertiaryText = stringResource(id = R.string.todays_races),
            tertiaryAction = { onAction(RegistrationActionTypes.TodayRaces) }
        )
    }
}

/**
 * Success colors with a single Login button. No tertiary text is passed, so no text button
 * appears.
 */
@Composable
private fun RegistrationResultLoginFailed(
    onAction: RegistrationActionTypes.() -> Unit = {}
){
    RegistrationResult(
        title = stringResource(id = R.string.couldnt_log_you_in)
    ){
        ButtonsColumn(
            modifier = Modifier.align(Alignment.CenterHorizontally).fillMaxWidth().weight(1f),
            actionButtonText = stringResource(id = R.string.login),
            primaryAction = { onAction(RegistrationActionTypes.Login) }
        )
    }
}

/**
 * Vertical stack of up to three buttons. The primary button is always drawn. Every label is
 * uppercased here whatever the caller passes. primaryColor affects only the primary button, while
 * the other two use onPrimary.
 */
@Composable
fun ButtonsColumn(
    modifier: Modifier = Modifier,
    actionButtonText: String,
    primaryAction: () -> Unit = {},
    primaryColor: Color = MaterialTheme.colors.onPrimary,
    secondaryText: String = String.empty(),
    secondaryAction: () -> Unit = {},
    tertiaryText: String = String.empty(),
    tertiaryAction: () -> Unit = {}
){
    Column(modifier.padding(horizontal = 16.dp), verticalArrangement = Arrangement.Center){
        CdiOutlinedButton(
            text = actionButtonText.uppercase(),
            modifier = Modifier.fillMaxWidth(),
            onClick = primaryAction,
            colors = ButtonDefaults.outlinedCdiButtonColors(primaryColor)
        )
        // The secondary outlined button and its 12.dp gap appear only when secondaryText is
        // non-empty.
        if(secondaryText.isNotEmpty()){
            Spacer(modifier = Modifier.height(12.dp))
            CdiOutlinedButton(
                text = secondaryText.uppercase(),
                modifier = Modifier.fillMaxWidth(),
                onClick = secondaryAction,
                colors = ButtonDefaults.outlinedCdiButtonColors(MaterialTheme.colors.onPrimary)
            )
        }
        // The tertiary button is a text button rather than an outlined one. It appears, with an
        // 8.dp gap, only when tertiaryText is non-empty.
        if(tertiaryText.isNotEmpty()){
            Spacer(modifier = Modifier.height(8.dp))
            CdiTextButton(
                text = tertiaryText.uppercase(),
                modifier = Modifier.fillMaxWidth(),
                onClick = tertiaryAction,
                colors = ButtonDefaults.outlinedCdiButtonColors(MaterialTheme.colors.onPrimary)
            )
        }
        Spacer(modifier = Modifier.height(8.dp))
    }
}

/**
 * Shared page layout. isSuccess selects the background, the icon and how the header is built.
 * icon, when given, replaces the title and subtitle. content is drawn last in ColumnScope, so
 * callers can use align and weight.
 */
@Composable
fun RegistrationResult(
    isSuccess: Boolean = true,
    iconRes: Int = 2132018432,
    icon: (@Composable () -> Unit)? = null,
    title: String = String.empty(),
    subtitle: String = String.empty(),
    content: @Composable (ColumnScope.() -> Unit) = {}
){
    // Success pages use the primary color and failure pages use surface. The icon tints below are
    // chosen to match the background.
    CdiSurface(
        color = if(isSuccess) MaterialTheme.colors.primary else MaterialTheme.colors.surface
    ){
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    horizontal = 30.dp, vertical = 56.dp
                )
        ) {
            Spacer(modifier = Modifier.height(30.dp))
            if(!isSuccess){
                AlertIcon(
                    modifier = Modifier.size(51.dp).align(Alignment.CenterHorizontally),
                    tint = affiliateContentColorFor(backgroundColor = MaterialTheme.colors.surface)
                )
            } else {
                Icon(
                    painter = painterResource(id = R.drawable.ic_user_check_solid),
                    contentDescription = stringResource(id = R.string.accessibility_icon_description),
                    modifier = Modifier.size(51.dp).align(Alignment.CenterHorizontally),
                    tint = MaterialTheme.colors.onPrimary
                )
            }
            Spacer(modifier = Modifier.height(16.dp))
            // On failure the header is the iconRes string, uppercased. On success it is
            // R.string.completed formatted with another string resource, also uppercased.
            Text(
                text = if(!isSuccess) stringResource(id = iconRes).uppercase() else stringResource(
                    id = R.string.completed,
                    stringResource(id = 2132017248)
                ).uppercase(),
                modifier = Modifier.fillMaxWidth(),
                style = MaterialTheme.typography.body1.copy(textAlign = TextAlign.Center)
            )
            Spacer(modifier = Modifier.height(32.dp))
            // When icon is set, title and subtitle are ignored. The subtitle and its spacer appear
            // only when the subtitle is not blank.
            if(icon != null){
                icon()
            } else {
                Text(
                    text = title,
                    modifier = Modifier.fillMaxWidth(),
                    style = MaterialTheme.typography.body1.copy(fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
                )
                if(subtitle.isNotBlank()){
                    Spacer(modifier = Modifier.height(32.dp))
                    Text(
                        text = subtitle,
                        modifier = Modifier.fillMaxWidth(),
                        style = MaterialTheme.typography.body1.copy(fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
                    )
                }
            }
            Spacer(modifier = Modifier.height(32.dp))
            // Callers' buttons go here, after a fixed 32.dp gap below the title or custom block.
            content()
        }
    }
}
