/*
 * Settings-screen building blocks for Jetpack Compose: a category header, a clickable link with
 * title and optional summary, a switch row whose whole surface toggles its switch, and a combined
 * row where the text part has its own click action and a vertical divider sets it apart from the
 * switch. Every function takes the composer plus two bit masks: `changed`, three flag bits per
 * parameter in declaration order starting at bit 1, and `defaults`, one bit per parameter, set
 * when the caller omitted it. Each function merges both masks into `dirty`, may skip its body when
 * every parameter's slot holds the low value, fills in omitted parameters, emits nothing when
 * `visible` is false, and finally hands a lambda that calls itself again with the resolved values.
 * Both switch rows get their colours from getSwitchColors.
 */
package settings

import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.ClickableKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.IntrinsicKt
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.material.MaterialTheme
import androidx.compose.material.SwitchColors
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.SwitchKt
import androidx.compose.material.TextKt
import androidx.compose.runtime.Applier
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.RecomposeScopeImplKt
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.ComposeUiNode

import com.zalrolin.android.utilities.StringUtils

import ui.theme.affiliate.AffiliateThemeKt

import units.DpUnits

/**
 * Draws `text` with padding when `visible` is true and nothing otherwise; `defaults` bit 1 marks
 * `text` as omitted and bit 2 marks `visible`, which then becomes true.
 */
fun SettingsCategoryHeader(
    text: String,
    visible: Boolean,
    composer: Composer,
    changed: Int,
    defaults: Int
) {
    var visibleValue = visible
    var dirty = changed
    val restartComposer = composer.o(-897224561)
    // Text's flags live in slot mask 0xe: an omitted text forces both low bits (6), otherwise the
    // slot gets 4 or 2 from the check on `text`, unless the caller already set bits 1 and 2 of
    // `changed`.
    if (defaults and 1 != 0) {
        dirty = changed or 6
    } else if (changed and 6 == 0) {
        dirty = (if (restartComposer.Q(text)) 4 else 2) or changed
    }
    // Visible's slot is mask 0x70, so the forced value is 0x30 and the checked values are 32 or
    // 16, the text slot's values shifted left by three.
    val visibleDefaulted = defaults and 2
    if (visibleDefaulted != 0) {
        dirty = dirty or 0x30
    } else if (changed and 0x30 == 0) {
        dirty = dirty or (if (restartComposer.c(visibleValue)) 32 else 16)
    }
    // Mask 0x13 keeps bit 0 and the low two bits of each slot, and the result must be 18 (2 plus
    // 16). Example: both checks yield the low value and changed is 0, so dirty is 18 and the body
    // may be skipped; if text yields 4, dirty is 20, 20 and 0x13 is 16, and the body runs. An
    // omitted text still passes, since 6 or 16 is 22 and 22 and 0x13 is 18.
    if (dirty and 0x13 == 18 && restartComposer.r()) {
        restartComposer.z()
    } else {
        if (visibleDefaulted != 0) {
            // An omitted visible is resolved only here, after the skip test, so on the skip path
            // the passed value goes unchanged into the re-invocation.
            visibleValue = true
        }
        if (ComposerKt.J()) {
            ComposerKt.S(
                -897224561, dirty, -1,
                "com.zalrolin.android.ui.account.preferences.settings.SettingsCategoryHeader (SettingsContent.kt:43)"
            )
        }
        if (visibleValue) {
            // Only text's slot (dirty and 0xe) is forwarded, with 0x30 ORed in. Both padding calls
            // use Kotlin default masks: the inner one passes 20 with mask 2, leaving its second
            // value defaulted; the outer one passes 15 and 5 with mask 5 (bits 0 and 2), so its
            // first and third values are defaulted.
            TextKt.b(
                text,
                PaddingKt.m(
                    PaddingKt.k(Modifier.a, DpUnits.of(20f), 0.0f, 2, null),
                    0.0f, DpUnits.of(15f), 0.0f, DpUnits.of(5f), 5, null
                ),
                0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                restartComposer, dirty and 0xe or 0x30, 0, 131068
            )
        }
        if (ComposerKt.J()) {
            ComposerKt.R()
        }
    }
    val finalVisible = visibleValue
    // The lambda calls this function again with the same text and defaults, the visible value
    // resolved above, and changed with bit 0 set, passed through RecomposeScopeImplKt.a; the ?.
    // call is skipped when v() returns null.
    restartComposer.v()?.a { scopeComposer, _ ->
        SettingsCategoryHeader(text, finalVisible, scopeComposer, RecomposeScopeImplKt.a(changed or 1), defaults)
    }
}

/**
 * Row split into a clickable text column and a switch group behind a vertical divider. Defaults
 * bits: 1 title, 2 summary, 4 checked, 8 onCheckedChange, 0x10 onClick, 0x20 visible; their slots
 * in dirty are 0xe, 0x70, 0x380, 0x1c00, 0xe000 and 0x70000.
 */
fun SettingsLinkAndSwitchRow(
    title: String?,
    summary: String?,
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)?,
    onClick: (() -> Unit)?,
    visible: Boolean,
    composer: Composer,
    changed: Int,
    defaults: Int
) {
    var checkedValue = checked
    var visibleValue = visible
    var dirty = changed
    val restartComposer = composer.o(1693385125)
    var titleValue = title
    if (changed and 6 == 0) {
        // Title and summary get no forced value when omitted: the check is skipped and the slot
        // receives the low value 2 (or 16 for summary), which is cleared later when the default is
        // applied.
        dirty = (if (defaults and 1 == 0 && restartComposer.Q(title)) 4 else 2) or changed
    }
    var summaryValue = summary
    if (changed and 0x30 == 0) {
        dirty = dirty or (if (defaults and 2 == 0 && restartComposer.Q(summary)) 32 else 16)
    }
    val checkedDefaulted = defaults and 4
    if (checkedDefaulted != 0) {
        dirty = dirty or 0x180
    } else if (changed and 0x180 == 0) {
        dirty = dirty or (if (restartComposer.c(checkedValue)) 256 else 128)
    }
    val onCheckedChangeDefaulted = defaults and 8
    var onCheckedChangeValue = onCheckedChange
    if (onCheckedChangeDefaulted != 0) {
        dirty = dirty or 0xc00
    } else if (changed and 0xc00 == 0) {
        dirty = dirty or (if (restartComposer.k(onCheckedChange)) 2048 else 1024)
    }
    var onClickValue = onClick
    if (changed and 0x6000 == 0) {
        dirty = dirty or (if (defaults and 0x10 == 0 && restartComposer.k(onClick)) 16384 else 8192)
    }
    val visibleDefaulted = defaults and 0x20
    if (visibleDefaulted != 0) {
        dirty = dirty or 0x30000
    } else if (changed and 0x30000 == 0) {
        dirty = dirty or (if (restartComposer.c(visibleValue)) 131072 else 65536)
    }
    // 0x12493 keeps bit 0 plus the low bit of all six slots; 74898 is that mask without bit 0,
    // i.e. 2+16+128+1024+8192+65536, so the body may be skipped only when changed bit 0 is clear
    // and every slot carries its low value.
    if (dirty and 0x12493 == 74898 && restartComposer.r()) {
        restartComposer.z()
    } else {
        // Resolve default parameter values
        restartComposer.n()
        // When changed bit 0 is set and E() is false, no defaults are substituted: only the slots
        // of omitted title, summary and onClick are cleared, so every parameter keeps the value
        // that was passed in.
        if (changed and 1 != 0 && !restartComposer.E()) {
            restartComposer.z()
            if (defaults and 1 != 0) {
                dirty = dirty and 0xe.inv()
            }
            if (defaults and 2 != 0) {
                dirty = dirty and 0x70.inv()
            }
            if (defaults and 0x10 != 0) {
                dirty = dirty and 0xe000.inv()
            }
        } else {
            // On this path each omitted parameter gets its default; title and summary come from
            // StringUtils.empty and their slots are cleared, so the text calls later receive 0 for
            // those bits.
            if (defaults and 1 != 0) {
                titleValue = StringUtils.empty(String.Companion)
                dirty = dirty and 0xe.inv()
            }
            if (defaults and 2 != 0) {
                summaryValue = StringUtils.empty(String.Companion)
                dirty = dirty and 0x70.inv()
            }
            if (checkedDefaulted != 0) {
                checkedValue = false
            }
            if (onCheckedChangeDefaulted != 0) {
                // An omitted listener becomes a no-op lambda, built only when f() equals
                // Composer.a.a(); otherwise the value returned by f() is used, so the same
                // instance carries across calls.
                restartComposer.R(1814485868)
                var rememberedValue = restartComposer.f()
                if (rememberedValue == Composer.a.a()) {
                    rememberedValue = { _: Boolean -> }
                    restartComposer.I(rememberedValue)
                }
                @Suppress("UNCHECKED_CAST")
                onCheckedChangeValue = rememberedValue as (Boolean) -> Unit
                restartComposer.H()
            }
            if (defaults and 0x10 != 0) {
                // By default a click on the row toggles the switch
                restartComposer.R(1814486951)
                // The click lambda captures the listener and the checked value, so it is rebuilt
                // when either slot holds 4: onCheckedChange as 2048 (4 shifted by 9) or checked as
                // 256 (4 shifted by 6). Example: checked flips and its slot reads 256, so a fresh
                // lambda with the new state replaces the old one; with 128 and 1024 the old one
                // stays.
                val invalid = (dirty and 0x1c00 == 2048) or (dirty and 0x380 == 256)
                var rememberedValue = restartComposer.f()
                if (invalid || rememberedValue == Composer.a.a()) {
                    val toggle = onCheckedChangeValue
                    val currentChecked = checkedValue
                    // Clicking the text part calls the listener with the negated captured state,
                    // e.g. checked true leads to toggle(false).
                    rememberedValue = { toggle!!.invoke(!currentChecked) }
                    restartComposer.I(rememberedValue)
                }
                @Suppress("UNCHECKED_CAST")
                onClickValue = rememberedValue as () -> Unit
                restartComposer.H()
                // Clearing onClick's slot leaves it 0, which the wrapper test further down handles
                // through its xor branch.
                dirty = dirty and 0xe000.inv()
            }
            if (visibleDefaulted != 0) {
                visibleValue = true
            }
        }
        restartComposer.P()
        if (ComposerKt.J()) {
            ComposerKt.S(
                1693385125, dirty, -1,
                "com.zalrolin.android.ui.account.preferences.settings.SettingsLinkAndSwitchRow (SettingsContent.kt:122)"
            )
        }
        if (visibleValue) {
            val companionModifier = Modifier.a
            // The padding call passes 5 with mask 13 (bits 0, 2 and 3), so only its second value
            // is used, and the size call's mask 1 defaults its numeric argument.
            val rowModifier = SizeKt.h(
                PaddingKt.m(
                    PaddingKt.k(companionModifier, DpUnits.of(20f), 0.0f, 2, null),
                    0.0f, DpUnits.of(5f), 0.0f, 0.0f, 13, null
                ),
                0.0f, 1, null
            )
            restartComposer.R(1814495546)
            // Rebuild test for the click wrapper: a slot of exactly 16384 forces a rebuild, and
            // Q(onClickValue) decides when the slot xor 0x6000 exceeds 16384. Example: after a
            // defaulted onClick the slot is 0, 0 xor 0x6000 is 24576, so Q decides; a slot of 8192
            // xors to 16384, not greater, so the value from f() is kept unless it equals
            // Composer.a.a().
            val clickInvalid = ((dirty and 0xe000 xor 0x6000) > 16384 && restartComposer.Q(onClickValue)) ||
                (dirty and 0x6000) == 16384
            var rememberedClick = restartComposer.f()
            if (clickInvalid || rememberedClick == Composer.a.a()) {
                val click = onClickValue
                // The wrapper forwards to the onClick value captured now, either the caller's or
                // the default toggle lambda built above.
                rememberedClick = { click!!.invoke() }
                restartComposer.I(rememberedClick)
            }
            @Suppress("UNCHECKED_CAST")
            val clickHandler = rememberedClick as () -> Unit
            restartComposer.H()
            // Mask 7 marks the three arguments before the handler as defaulted, so the handler is
            // the only one supplied.
            val clickableModifier = ClickableKt.d(rowModifier, false, null, null, clickHandler, 7, null)
            val alignment = Alignment.a
            val rowAlignment = alignment.i()
            val arrangement = Arrangement.a
            val rowPolicy = RowKt.b(arrangement.e(), rowAlignment, restartComposer, 54)
            // Node building: the hash, the locals and the materialized modifier are read first;
            // l() chooses between w(rowFactory) and F(); then the updater writes the row policy,
            // the locals, the hash (only when l() is true or f() differs from rowHash) and the
            // modifier. The text column and the switch group below repeat this sequence.
            val rowHash = ComposablesKt.a(restartComposer, 0)
            val rowLocals = restartComposer.D()
            val rowMaterialized = ComposedModifierKt.e(restartComposer, clickableModifier)
            val nodeCompanion = ComposeUiNode.Q
            val rowFactory = nodeCompanion.a()
            if (restartComposer.t() !is Applier<*>) {
                ComposablesKt.c()
            }
            restartComposer.q()
            if (restartComposer.l()) {
                restartComposer.w(rowFactory)
            } else {
                restartComposer.F()
            }
            val rowUpdater = Updater.a(restartComposer)
            Updater.b(rowUpdater, rowPolicy, nodeCompanion.c())
            Updater.b(rowUpdater, rowLocals, nodeCompanion.e())
            val rowSetHash = nodeCompanion.b()
            if (rowUpdater.l() || rowUpdater.f() != rowHash) {
                rowUpdater.I(rowHash)
                rowUpdater.y(rowHash, rowSetHash)
            }
            Updater.b(rowUpdater, rowMaterialized, nodeCompanion.d())
            val rowScope = RowScopeInstance.a
            // The text column gets 0.75f and the switch group 0.25f from RowScope.c, the two
            // shares adding up to 1.
            val textColumnModifier = RowScope.c(rowScope, companionModifier, 0.75f, false, 2, null)
            val columnPolicy = ColumnKt.a(arrangement.h(), alignment.k(), restartComposer, 0)
            val columnHash = ComposablesKt.a(restartComposer, 0)
            val columnLocals = restartComposer.D()
            val columnMaterialized = ComposedModifierKt.e(restartComposer, textColumnModifier)
            val columnFactory = nodeCompanion.a()
            if (restartComposer.t() !is Applier<*>) {
                ComposablesKt.c()
            }
            restartComposer.q()
            if (restartComposer.l()) {
                restartComposer.w(columnFactory)
            } else {
                restartComposer.F()
            }
            val columnUpdater = Updater.a(restartComposer)
            Updater.b(columnUpdater, columnPolicy, nodeCompanion.c())
            Updater.b(columnUpdater, columnLocals, nodeCompanion.e())
            val columnSetHash = nodeCompanion.b()
            if (columnUpdater.l() || columnUpdater.f() != columnHash) {
                columnUpdater.I(columnHash)
                columnUpdater.y(columnHash, columnSetHash)
            }
            Updater.b(columnUpdater, columnMaterialized, nodeCompanion.d())
            val columnScope = ColumnScopeInstance.a
            val theme = MaterialTheme.a
            val themeStable = MaterialTheme.b
            // Title is the first parameter, so dirty and 0xe forwards its slot unshifted.
            TextKt.b(
                titleValue, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                theme.c(restartComposer, themeStable).h(),
                restartComposer, dirty and 0xe, 0, 65534
            )
            restartComposer.R(1062118866)
            // A summary of length 0 adds no second line, leaving the title alone in the column.
            if (summaryValue!!.length > 0) {
                // Shifting right by 3 moves summary's slot 0x70 down to 0xe, e.g. 32 becomes 4,
                // and 0x180 is then ORed in.
                TextKt.b(
                    summaryValue, null, Color.b.d(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    restartComposer, dirty shr 3 and 0xe or 0x180, 0, 131066
                )
            }
            restartComposer.H()
            // Each of the three q() calls in this function is matched later by one O(): this one
            // after the text column, two after the switch.
            restartComposer.O()
            // The switch group takes the remaining 0.25f share and is also given IntrinsicSize.Min
            // through IntrinsicKt.a.
            val switchRowModifier = IntrinsicKt.a(
                RowScope.c(rowScope, companionModifier, 0.25f, false, 2, null),
                IntrinsicSize.Min
            )
            val switchRowAlignment = alignment.i()
            val switchRowPolicy = RowKt.b(arrangement.c(), switchRowAlignment, restartComposer, 54)
            val switchRowHash = ComposablesKt.a(restartComposer, 0)
            val switchRowLocals = restartComposer.D()
            val switchRowMaterialized = ComposedModifierKt.e(restartComposer, switchRowModifier)
            val switchRowFactory = nodeCompanion.a()
            if (restartComposer.t() !is Applier<*>) {
                ComposablesKt.c()
            }
            restartComposer.q()
            if (restartComposer.l()) {
                restartComposer.w(switchRowFactory)
            } else {
                restartComposer.F()
            }
            val switchRowUpdater = Updater.a(restartComposer)
            Updater.b(switchRowUpdater, switchRowPolicy, nodeCompanion.c())
            Updater.b(switchRowUpdater, switchRowLocals, nodeCompanion.e())
            val switchRowSetHash = nodeCompanion.b()
            if (switchRowUpdater.l() || switchRowUpdater.f() != switchRowHash) {
                switchRowUpdater.I(switchRowHash)
                switchRowUpdater.y(switchRowHash, switchRowSetHash)
            }
            Updater.b(switchRowUpdater, switchRowMaterialized, nodeCompanion.d())
            // Vertical divider between the link part and the switch
            SpacerKt.a(
                BackgroundKt.d(
                    SizeKt.c(SizeKt.u(companionModifier, DpUnits.of(1f)), 0.75f),
                    AffiliateThemeKt.surfaceTertiary(theme.a(restartComposer, themeStable)), null, 2, null
                ),
                restartComposer, 0
            )
            // Mask 14 (bits 1 to 3) defaults all values but the first, so 10 is the only explicit
            // padding.
            val switchModifier = PaddingKt.m(companionModifier, DpUnits.of(10f), 0.0f, 0.0f, 0.0f, 14, null)
            // getSwitchColors is called anew on each pass through this branch, reading the theme
            // each time.
            val switchColors = getSwitchColors(restartComposer, 0)
            // Shifting right by 6 brings checked's slot 0x380 to 0xe and onCheckedChange's 0x1c00
            // to 0x70; e.g. 256 becomes 4 and 2048 becomes 32, and 0x180 is ORed in.
            val switchFlags = dirty shr 6
            SwitchKt.a(
                checkedValue, onCheckedChangeValue, switchModifier, false, null, switchColors,
                restartComposer, switchFlags and 0xe or 0x180 or (switchFlags and 0x70), 24
            )
            restartComposer.O()
            restartComposer.O()
        }
        if (ComposerKt.J()) {
            ComposerKt.R()
        }
    }
    // Captured for the re-invocation lambda: the values resolved in this call, or the passed
    // values when the body was skipped.
    val finalTitle = titleValue
    val finalSummary = summaryValue
    val finalChecked = checkedValue
    val finalOnCheckedChange = onCheckedChangeValue
    val finalOnClick = onClickValue
    val finalVisible = visibleValue
    restartComposer.v()?.a { scopeComposer, _ ->
        SettingsLinkAndSwitchRow(
            finalTitle, finalSummary, finalChecked, finalOnCheckedChange, finalOnClick, finalVisible,
            scopeComposer, RecomposeScopeImplKt.a(changed or 1), defaults
        )
    }
}

/**
 * Clickable column with a title and an optional summary. Defaults bits: 1 modifier, 2 title, 4
 * summary, 8 onClick, 0x10 visible. Only visible gets a substitute value (true); the other bits
 * just force both low bits of their slot, and the passed values are used as they are.
 */
fun SettingsMenuLink(
    modifier: Modifier,
    title: String,
    summary: String,
    onClick: () -> Unit,
    visible: Boolean,
    composer: Composer,
    changed: Int,
    defaults: Int
) {
    var visibleValue = visible
    var dirty = changed
    val restartComposer = composer.o(-790838925)
    if (defaults and 1 != 0) {
        dirty = changed or 6
    } else if (changed and 6 == 0) {
        dirty = (if (restartComposer.Q(modifier)) 4 else 2) or changed
    }
    if (defaults and 2 != 0) {
        dirty = dirty or 0x30
    } else if (changed and 0x30 == 0) {
        dirty = dirty or (if (restartComposer.Q(title)) 32 else 16)
    }
    if (defaults and 4 != 0) {
        dirty = dirty or 0x180
    } else if (changed and 0x180 == 0) {
        dirty = dirty or (if (restartComposer.Q(summary)) 256 else 128)
    }
    if (defaults and 8 != 0) {
        dirty = dirty or 0xc00
    } else if (changed and 0xc00 == 0) {
        dirty = dirty or (if (restartComposer.k(onClick)) 2048 else 1024)
    }
    val visibleDefaulted = defaults and 0x10
    if (visibleDefaulted != 0) {
        dirty = dirty or 0x6000
    } else if (changed and 0x6000 == 0) {
        dirty = dirty or (if (restartComposer.c(visibleValue)) 16384 else 8192)
    }
    // 0x2493 keeps bit 0 and the low bit of the five slots; 9362 is 2+16+128+1024+8192, so
    // skipping needs every slot at its low value and bit 0 clear.
    if (dirty and 0x2493 == 9362 && restartComposer.r()) {
        restartComposer.z()
    } else {
        if (visibleDefaulted != 0) {
            visibleValue = true
        }
        if (ComposerKt.J()) {
            ComposerKt.S(
                -790838925, dirty, -1,
                "com.zalrolin.android.ui.account.preferences.settings.SettingsMenuLink (SettingsContent.kt:59)"
            )
        }
        if (visibleValue) {
            // The caller's modifier is extended here; the size call's mask 1 defaults its numeric
            // argument.
            val fillModifier = SizeKt.h(modifier, 0.0f, 1, null)
            restartComposer.R(647811015)
            // The wrapper is rebuilt only when onClick's slot equals 2048 (4 shifted by 9) or f()
            // equals Composer.a.a(); an omitted onClick forces 0xc00 (3072), which is not 2048, so
            // the first wrapper stays.
            val invalid = dirty and 0x1c00 == 2048
            var rememberedClick = restartComposer.f()
            if (invalid || rememberedClick == Composer.a.a()) {
                rememberedClick = { onClick() }
                restartComposer.I(rememberedClick)
            }
            @Suppress("UNCHECKED_CAST")
            val clickHandler = rememberedClick as () -> Unit
            restartComposer.H()
            val clickableModifier = ClickableKt.d(fillModifier, false, null, null, clickHandler, 7, null)
            val columnPolicy = ColumnKt.a(Arrangement.a.h(), Alignment.a.k(), restartComposer, 0)
            val columnHash = ComposablesKt.a(restartComposer, 0)
            val columnLocals = restartComposer.D()
            val columnMaterialized = ComposedModifierKt.e(restartComposer, clickableModifier)
            val nodeCompanion = ComposeUiNode.Q
            val columnFactory = nodeCompanion.a()
            if (restartComposer.t() !is Applier<*>) {
                ComposablesKt.c()
            }
            restartComposer.q()
            if (restartComposer.l()) {
                restartComposer.w(columnFactory)
            } else {
                restartComposer.F()
            }
            val columnUpdater = Updater.a(restartComposer)
            Updater.b(columnUpdater, columnPolicy, nodeCompanion.c())
            Updater.b(columnUpdater, columnLocals, nodeCompanion.e())
            val columnSetHash = nodeCompanion.b()
            if (columnUpdater.l() || columnUpdater.f() != columnHash) {
                columnUpdater.I(columnHash)
                columnUpdater.y(columnHash, columnSetHash)
            }
            Updater.b(columnUpdater, columnMaterialized, nodeCompanion.d())
            val columnScope = ColumnScopeInstance.a
            // Title is the second parameter, so its slot 0x70 is shifted right by 3 to reach 0xe;
            // the summary call below shifts 0x380 by 6.
            val titleStyle = MaterialTheme.a.c(restartComposer, MaterialTheme.b).h()
            TextKt.b(
                title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle,
                restartComposer, dirty shr 3 and 0xe, 0, 65534
            )
            restartComposer.R(498726715)
            if (summary.length > 0) {
                TextKt.b(
                    summary, null, Color.b.d(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    restartComposer, dirty shr 6 and 0xe or 0x180, 0, 131066
                )
            }
            restartComposer.H()
            restartComposer.O()
        }
        if (ComposerKt.J()) {
            ComposerKt.R()
        }
    }
    val finalVisible = visibleValue
    // The re-invocation passes modifier, title, summary and onClick exactly as received, and only
    // visible in its resolved form.
    restartComposer.v()?.a { scopeComposer, _ ->
        SettingsMenuLink(
            modifier, title, summary, onClick, finalVisible,
            scopeComposer, RecomposeScopeImplKt.a(changed or 1), defaults
        )
    }
}

/**
 * Row whose whole surface toggles its switch, laid out like SettingsLinkAndSwitchRow but with no
 * separate onClick and no divider. Defaults bits: 1 modifier, 2 title, 4 summary, 8 checked, 0x10
 * onCheckedChange, 0x20 visible, with slots 0xe, 0x70, 0x380, 0x1c00, 0xe000 and 0x70000.
 */
fun SettingsSwitchRow(
    modifier: Modifier?,
    title: String?,
    summary: String?,
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)?,
    visible: Boolean,
    composer: Composer,
    changed: Int,
    defaults: Int
) {
    var checkedValue = checked
    var visibleValue = visible
    var dirty = changed
    val restartComposer = composer.o(1074258405)
    val modifierDefaulted = defaults and 1
    var modifierValue = modifier
    if (modifierDefaulted != 0) {
        dirty = changed or 6
    } else if (changed and 6 == 0) {
        dirty = (if (restartComposer.Q(modifier)) 4 else 2) or changed
    }
    var titleValue = title
    if (changed and 0x30 == 0) {
        dirty = dirty or (if (defaults and 2 == 0 && restartComposer.Q(title)) 32 else 16)
    }
    var summaryValue = summary
    if (changed and 0x180 == 0) {
        dirty = dirty or (if (defaults and 4 == 0 && restartComposer.Q(summary)) 256 else 128)
    }
    val checkedDefaulted = defaults and 8
    if (checkedDefaulted != 0) {
        dirty = dirty or 0xc00
    } else if (changed and 0xc00 == 0) {
        dirty = dirty or (if (restartComposer.c(checkedValue)) 2048 else 1024)
    }
    val onCheckedChangeDefaulted = defaults and 0x10
    var onCheckedChangeValue = onCheckedChange
    if (onCheckedChangeDefaulted != 0) {
        dirty = dirty or 0x6000
    } else if (changed and 0x6000 == 0) {
        dirty = dirty or (if (restartComposer.k(onCheckedChange)) 16384 else 8192)
    }
    val visibleDefaulted = defaults and 0x20
    if (visibleDefaulted != 0) {
        dirty = dirty or 0x30000
    } else if (changed and 0x30000 == 0) {
        dirty = dirty or (if (restartComposer.c(visibleValue)) 131072 else 65536)
    }
    // Same skip test as SettingsLinkAndSwitchRow: 74898 is the low value of all six slots with bit
    // 0 clear.
    if (dirty and 0x12493 == 74898 && restartComposer.r()) {
        restartComposer.z()
    } else {
        // Resolve default parameter values
        restartComposer.n()
        // On this path no defaults are applied: omitted title and summary only have their slots
        // cleared, while modifier, checked, onCheckedChange and visible stay as passed.
        if (changed and 1 != 0 && !restartComposer.E()) {
            restartComposer.z()
            if (defaults and 2 != 0) {
                dirty = dirty and 0x70.inv()
            }
            if (defaults and 4 != 0) {
                dirty = dirty and 0x380.inv()
            }
        } else {
            // On this path an omitted modifier becomes Modifier.a, and title and summary come from
            // StringUtils.empty with their slots cleared.
            if (modifierDefaulted != 0) {
                modifierValue = Modifier.a
            }
            if (defaults and 2 != 0) {
                titleValue = StringUtils.empty(String.Companion)
                dirty = dirty and 0x70.inv()
            }
            if (defaults and 4 != 0) {
                summaryValue = StringUtils.empty(String.Companion)
                dirty = dirty and 0x380.inv()
            }
            if (checkedDefaulted != 0) {
                checkedValue = false
            }
            // An omitted onCheckedChange becomes a no-op lambda, built only when f() equals
            // Composer.a.a(), otherwise the value from f() is used.
            if (onCheckedChangeDefaulted != 0) {
                restartComposer.R(-945860249)
                var rememberedValue = restartComposer.f()
                if (rememberedValue == Composer.a.a()) {
                    rememberedValue = { _: Boolean -> }
                    restartComposer.I(rememberedValue)
                }
                @Suppress("UNCHECKED_CAST")
                onCheckedChangeValue = rememberedValue as (Boolean) -> Unit
                restartComposer.H()
            }
            if (visibleDefaulted != 0) {
                visibleValue = true
            }
        }
        // The resolved listener and state are read once here and shared by the click lambda and
        // the switch, then written back after the layout so the re-invocation sees the same pair.
        val toggle = onCheckedChangeValue
        val currentChecked = checkedValue
        restartComposer.P()
        if (ComposerKt.J()) {
            ComposerKt.S(
                1074258405, dirty, -1,
                "com.zalrolin.android.ui.account.preferences.settings.SettingsSwitchRow (SettingsContent.kt:80)"
            )
        }
        if (visibleValue) {
            val rowModifier = SizeKt.h(
                PaddingKt.m(
                    PaddingKt.k(modifierValue, DpUnits.of(20f), 0.0f, 2, null),
                    0.0f, DpUnits.of(5f), 0.0f, 0.0f, 13, null
                ),
                0.0f, 1, null
            )
            // A click on the row toggles the switch
            restartComposer.R(-945852574)
            // The click lambda is rebuilt when checked's slot equals 2048 or onCheckedChange's
            // equals 16384, both being the value 4 in their slot. Example: the caller passes a new
            // listener flagged 16384, so the lambda holding the old one is replaced.
            val invalid = (dirty and 0x1c00 == 2048) or (dirty and 0xe000 == 16384)
            var rememberedClick = restartComposer.f()
            if (invalid || rememberedClick == Composer.a.a()) {
                // A row click calls the listener with the negated state, e.g. currentChecked false
                // leads to toggle(true); the switch itself is given the same toggle.
                rememberedClick = { toggle!!.invoke(!currentChecked) }
                restartComposer.I(rememberedClick)
            }
            @Suppress("UNCHECKED_CAST")
            val clickHandler = rememberedClick as () -> Unit
            restartComposer.H()
            val clickableModifier = ClickableKt.d(rowModifier, false, null, null, clickHandler, 7, null)
            val alignment = Alignment.a
            val rowAlignment = alignment.i()
            val arrangement = Arrangement.a
            val rowPolicy = RowKt.b(arrangement.e(), rowAlignment, restartComposer, 54)
            val rowHash = ComposablesKt.a(restartComposer, 0)
            val rowLocals = restartComposer.D()
            val rowMaterialized = ComposedModifierKt.e(restartComposer, clickableModifier)
            val nodeCompanion = ComposeUiNode.Q
            val rowFactory = nodeCompanion.a()
            if (restartComposer.t() !is Applier<*>) {
                ComposablesKt.c()
            }
            restartComposer.q()
            if (restartComposer.l()) {
                restartComposer.w(rowFactory)
            } else {
                restartComposer.F()
            }
            val rowUpdater = Updater.a(restartComposer)
            Updater.b(rowUpdater, rowPolicy, nodeCompanion.c())
            Updater.b(rowUpdater, rowLocals, nodeCompanion.e())
            val rowSetHash = nodeCompanion.b()
            if (rowUpdater.l() || rowUpdater.f() != rowHash) {
                rowUpdater.I(rowHash)
                rowUpdater.y(rowHash, rowSetHash)
            }
            Updater.b(rowUpdater, rowMaterialized, nodeCompanion.d())
            val rowScope = RowScopeInstance.a
            val companionModifier = Modifier.a
            // The 0.75f and 0.25f shares from RowScope.c match those in SettingsLinkAndSwitchRow.
            val textColumnModifier = RowScope.c(rowScope, companionModifier, 0.75f, false, 2, null)
            val columnPolicy = ColumnKt.a(arrangement.h(), alignment.k(), restartComposer, 0)
            val columnHash = ComposablesKt.a(restartComposer, 0)
            val columnLocals = restartComposer.D()
            val columnMaterialized = ComposedModifierKt.e(restartComposer, textColumnModifier)
            val columnFactory = nodeCompanion.a()
            if (restartComposer.t() !is Applier<*>) {
                ComposablesKt.c()
            }
            restartComposer.q()
            if (restartComposer.l()) {
                restartComposer.w(columnFactory)
            } else {
                restartComposer.F()
            }
            val columnUpdater = Updater.a(restartComposer)
            Updater.b(columnUpdater, columnPolicy, nodeCompanion.c())
            Updater.b(columnUpdater, columnLocals, nodeCompanion.e())
            val columnSetHash = nodeCompanion.b()
            if (columnUpdater.l() || columnUpdater.f() != columnHash) {
                columnUpdater.I(columnHash)
                columnUpdater.y(columnHash, columnSetHash)
            }
            Updater.b(columnUpdater, columnMaterialized, nodeCompanion.d())
            val columnScope = ColumnScopeInstance.a
            // Title's slot 0x70 is shifted right by 3 into 0xe.
            TextKt.b(
                titleValue, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                MaterialTheme.a.c(restartComposer, MaterialTheme.b).h(),
                restartComposer, dirty shr 3 and 0xe, 0, 65534
            )
            restartComposer.R(110261355)
            if (summaryValue!!.length > 0) {
                // Summary's slot 0x380 is shifted right by 6 into 0xe, e.g. 256 becomes 4; a
                // summary of length 0 adds no line.
                TextKt.b(
                    summaryValue, null, Color.b.d(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    restartComposer, dirty shr 6 and 0xe or 0x180, 0, 131066
                )
            }
            restartComposer.H()
            restartComposer.O()
            val switchRowModifier = IntrinsicKt.a(
                RowScope.c(rowScope, companionModifier, 0.25f, false, 2, null),
                IntrinsicSize.Min
            )
            val switchRowAlignment = alignment.i()
            val switchRowPolicy = RowKt.b(arrangement.c(), switchRowAlignment, restartComposer, 54)
            val switchRowHash = ComposablesKt.a(restartComposer, 0)
            val switchRowLocals = restartComposer.D()
            val switchRowMaterialized = ComposedModifierKt.e(restartComposer, switchRowModifier)
            val switchRowFactory = nodeCompanion.a()
            if (restartComposer.t() !is Applier<*>) {
                ComposablesKt.c()
            }
            restartComposer.q()
            if (restartComposer.l()) {
                restartComposer.w(switchRowFactory)
            } else {
                restartComposer.F()
            }
            val switchRowUpdater = Updater.a(restartComposer)
            Updater.b(switchRowUpdater, switchRowPolicy, nodeCompanion.c())
            Updater.b(switchRowUpdater, switchRowLocals, nodeCompanion.e())
            val switchRowSetHash = nodeCompanion.b()
            if (switchRowUpdater.l() || switchRowUpdater.f() != switchRowHash) {
                switchRowUpdater.I(switchRowHash)
                switchRowUpdater.y(switchRowHash, switchRowSetHash)
            }
            Updater.b(switchRowUpdater, switchRowMaterialized, nodeCompanion.d())
            val switchModifier = PaddingKt.m(companionModifier, DpUnits.of(10f), 0.0f, 0.0f, 0.0f, 14, null)
            val switchColors = getSwitchColors(restartComposer, 0)
            // Shifting right by 9 brings checked's slot 0x1c00 to 0xe and onCheckedChange's 0xe000
            // to 0x70; e.g. 2048 becomes 4 and 16384 becomes 32.
            val switchFlags = dirty shr 9
            SwitchKt.a(
                currentChecked, toggle, switchModifier, false, null, switchColors,
                restartComposer, switchFlags and 0xe or 0x180 or (switchFlags and 0x70), 24
            )
            restartComposer.O()
            restartComposer.O()
        }
        if (ComposerKt.J()) {
            ComposerKt.R()
        }
        // Reached only when the body ran; on the skip path checkedValue and onCheckedChangeValue
        // stay as passed.
        checkedValue = currentChecked
        onCheckedChangeValue = toggle
    }
    val finalModifier = modifierValue
    val finalTitle = titleValue
    val finalSummary = summaryValue
    val finalChecked = checkedValue
    val finalOnCheckedChange = onCheckedChangeValue
    val finalVisible = visibleValue
    restartComposer.v()?.a { scopeComposer, _ ->
        SettingsSwitchRow(
            finalModifier, finalTitle, finalSummary, finalChecked, finalOnCheckedChange, finalVisible,
            scopeComposer, RecomposeScopeImplKt.a(changed or 1), defaults
        )
    }
}

/**
 * Builds the SwitchColors for both switch rows from the Material theme: the theme's l() colour and
 * the affiliate tertiary colour come first, then Color.b.e() and Color.b.c() with the floats 1.0f
 * and 0.8f.
 */
private fun getSwitchColors(
    composer: Composer,
    changed: Int
): SwitchColors {
    composer.R(566172195)
    if (ComposerKt.J()) {
        ComposerKt.S(
            566172195, changed, -1,
            "com.zalrolin.android.ui.account.preferences.settings.<get-switchColors> (SettingsContent.kt:33)"
        )
    }
    val switchDefaults = SwitchDefaults.a
    val theme = MaterialTheme.a
    val themeStable = MaterialTheme.b
    val tertiaryColor = AffiliateThemeKt.tertiary(theme.a(composer, themeStable))
    val themeColor = theme.a(composer, themeStable).l()
    val colorCompanion = Color.b
    val companionColor = colorCompanion.c()
    // Mask 960 is 0x3c0, bits 6 to 9, so the four 0L arguments are defaulted inside SwitchDefaults
    // and only the first six values are supplied.
    val colors = switchDefaults.a(
        themeColor, tertiaryColor, 1.0f, colorCompanion.e(), companionColor, 0.8f,
        0L, 0L, 0L, 0L, composer, 224640, SwitchDefaults.b, 960
    )
    if (ComposerKt.J()) {
        ComposerKt.R()
    }
    composer.H()
    return colors
}
