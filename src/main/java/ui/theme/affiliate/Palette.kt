/*
 * Defines the named colors that the theme files share; palette3, palette6, palette7 and palette10
 * stay private to this file.
 */
package ui.theme.affiliate

import androidx.compose.ui.graphics.Color

val palette0 = Color(0xFFF56C1A)
val palette1 = Color(0xFFF71000)
val palette2 = Color(0xFF36CF00)
private val palette3 = Color(0xFFFBD002)
val palette4 = Color(0xFFF7F7F7)
val palette5 = Color(0xFFF2F2F2)
private val palette6 = Color(0xFFD8D8D8)
private val palette7 = Color(0xFFC8C8C8)
val palette8 = Color(0xFF7C8180)
val palette9 = Color(0xFF424242)
private val palette10 = Color(0xFF222222)
