package ui.theme.affiliate

import androidx.compose.ui.graphics.ColorKt

/**
 * Entries without private are read by ThemeColors and by the MtpColors defaults.
 */
val palette0 = ColorKt.d(0xFFF56C1A)
val palette1 = ColorKt.d(0xFFF71000)
val palette2 = ColorKt.d(0xFF36CF00)
private val palette3 = ColorKt.d(0xFFFBD002)
val palette4 = ColorKt.d(0xFFF7F7F7)
val palette5 = ColorKt.d(0xFFF2F2F2)
private val palette6 = ColorKt.d(0xFFD8D8D8)
private val palette7 = ColorKt.d(0xFFC8C8C8)
val palette8 = ColorKt.d(0xFF7C8180)
val palette9 = ColorKt.d(0xFF424242)
private val palette10 = ColorKt.d(0xFF222222)
