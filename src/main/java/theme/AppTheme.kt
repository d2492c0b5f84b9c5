/*
 * Holds no state; the nested Icons object is an empty receiver for extensions.
 */
package theme

/**
 * The app's own theme pieces; its icons are extensions on [Icons].
 */
object AppTheme {
    object Icons
}
