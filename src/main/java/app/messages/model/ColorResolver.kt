/*
 * Turns a theme's colour code strings into Android colour ints and keeps them in one shared
 * singleton for the messaging UI to read. withTheme is the only writer: it fills every internal
 * colour field in one pass, each through resolveColor, which parses the theme's code or falls back
 * to a default colour resource. For the user bubble, user text and send button colours, a non-null
 * value from BetPool wins before the theme is consulted. Readers must call withTheme first; until
 * then every field holds 0, and each later call overwrites what the previous one set.
 */
package app.messages.model

import android.content.Context
import android.graphics.Color
import androidx.core.content.ContextCompat
import app.messages.res.DefaultColors
import app.messages.theme.BetPool
import app.messages.theme.ColorTheme

/**
 * Being an object, all callers share these values, so a theme applied in one place is seen by
 * every other reader.
 */
internal object ColorResolver {

    /**
     * Each internal colour below is readable across the module but can be set only inside this
     * object, and so only by withTheme.
     */
    internal var backgroundColor: Int = 0
        private set
    internal var hintColor: Int = 0
        private set
    internal var subtitleColor: Int = 0
        private set
    internal var receiptColor: Int = 0
        private set
    internal var accentColor: Int = 0
        private set
    internal var iconColor: Int = 0
        private set
    internal var sendButtonColor: Int = 0
        private set
    internal var timestampColor: Int = 0
        private set
    internal var errorColor: Int = 0
        private set
    internal var userTextColor: Int = 0
        private set
    internal var userBubbleColor: Int = 0
        private set
    internal var headerColor: Int = 0
        private set
    internal var avatarTint: Int = 0
        private set
    /**
     * These colours are resolved alongside the others but stay private to this object.
     */
    private var linkColor: Int = 0
    private var dividerColor: Int = 0
    private var statusColor: Int = 0
    private var borderColor: Int = 0
    private var appBarColor: Int = 0
    private var tintColor: Int = 0
    private var defaultColor: Int = 0

    /**
     * enableColoursFromSettings decides whether theme codes are used for most colours, but it does
     * not govern the header, accent or background colours.
     */
    internal fun withTheme(
        enableColoursFromSettings: Boolean,
        context: Context,
        colorTheme: ColorTheme,
        userColors: BetPool
    ): ColorResolver {
        // Header, accent and background pass true, so a valid theme code always applies to them
        // whatever the settings flag says; only a malformed code drops them to the default.
        headerColor = resolveColor(true, context, colorTheme.headerColor(), DefaultColors.headerColor)
        // A user-supplied bubble colour short-circuits through ?:, so neither the flag nor the
        // theme code is looked at; for example, a non-null 0xFF112233 from BetPool is stored as it
        // is.
        userBubbleColor =
            userColors.userBubbleColor() ?: resolveColor(
                enableColoursFromSettings,
                context,
                colorTheme.userBubbleColor(),
                DefaultColors.userBubbleColor
            )
        accentColor = resolveColor(true, context, colorTheme.accentColor(), DefaultColors.accentColor)
        userTextColor =
            userColors.userTextColor() ?: resolveColor(
                enableColoursFromSettings,
                context,
                colorTheme.userTextColor(),
                DefaultColors.userTextColor
            )
        backgroundColor = resolveColor(true, context, colorTheme.backgroundColor(), DefaultColors.backgroundColor)
        sendButtonColor =
            userColors.sendButtonColor() ?: resolveColor(
                enableColoursFromSettings,
                context,
                colorTheme.sendButtonColor(),
                DefaultColors.sendButtonColor
            )
        // From here on every colour obeys the settings flag: when it is false, the theme code is
        // ignored and the resource default is returned.
        iconColor = resolveColor(
            enableColoursFromSettings,
            context,
            colorTheme.iconColor(),
            DefaultColors.iconColor
        )
        subtitleColor = resolveColor(
            enableColoursFromSettings,
            context,
            colorTheme.subtitleColor(),
            DefaultColors.subtitleColor
        )
        dividerColor = resolveColor(
            enableColoursFromSettings,
            context,
            colorTheme.dividerColor(),
            DefaultColors.dividerColor
        )
        timestampColor = resolveColor(
            enableColoursFromSettings,
            context,
            colorTheme.timestampColor(),
            DefaultColors.timestampColor
        )
        receiptColor =  resolveColor(
            enableColoursFromSettings,
            context,
            colorTheme.receiptColor(),
            DefaultColors.receiptColor
        )
        linkColor = resolveColor(
            enableColoursFromSettings,
            context,
            colorTheme.linkColor(),
            DefaultColors.linkColor
        )
        statusColor = resolveColor(
            enableColoursFromSettings,
            context,
            colorTheme.statusColor(),
            DefaultColors.statusColor
        )
        borderColor = resolveColor(
            enableColoursFromSettings,
            context,
            colorTheme.borderColor(),
            DefaultColors.borderColor
        )
        avatarTint = resolveColor(
            enableColoursFromSettings,
            context,
            colorTheme.avatarTint(),
            DefaultColors.avatarTint
        )
        errorColor = resolveColor(
            enableColoursFromSettings,
            context,
            colorTheme.errorColor(),
            DefaultColors.errorColor
        )
        hintColor = resolveColor(
            enableColoursFromSettings,
            context,
            colorTheme.hintColor(),
            DefaultColors.hintColor
        )
        appBarColor = resolveColor(
            enableColoursFromSettings,
            context,
            colorTheme.appBarColor(),
            DefaultColors.appBarColor
        )
        tintColor = resolveColor(
            enableColoursFromSettings,
            context,
            colorTheme.tintColor(),
            DefaultColors.tintColor
        )
        // Returning the same singleton lets a caller chain a read, as in
        // withTheme(...).headerColor.
        return this
    }

    // Uses the default resource colour when disabled or when the colour code cannot be parsed.
    private fun resolveColor(
        isEnabled: Boolean,
        context: Context,
        colorCode: String,
        defaultColorResId: Int
    ): Int {
        // For example, when enabled, "#FF0000" yields that parsed ARGB int, while when disabled
        // parsing is skipped and the resource colour is returned even for a well-formed code.
        return try {
            if (isEnabled) {
                Color.parseColor(colorCode)
            } else {
                ContextCompat.getColor(context, defaultColorResId)
            }
        } catch (e: IllegalArgumentException) {
            // A code that Color.parseColor rejects, such as an unknown colour name, lands here.
            ContextCompat.getColor(context, defaultColorResId)
        } catch (e: StringIndexOutOfBoundsException) {
            // Also caught, so that a code too short to index falls back instead of crashing.
            ContextCompat.getColor(context, defaultColorResId)
        }
    }
}
