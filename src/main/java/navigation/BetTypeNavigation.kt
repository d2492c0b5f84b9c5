/*
 * Route names for the bet-type screens, and a helper that pushes the bet-type list onto a
 * NavController.
 */
package navigation

import androidx.navigation.NavController

/** The preferences' routes to the bet-type settings and, from them, the list of bet types. */
const val BET_TYPE_SETTINGS = "betTypeSettings"
const val BET_TYPES = "betTypes"

fun navigateToBetTypes(navController: NavController) = navController.navigate(BET_TYPES)
