/*
 * Carries state after account creation: two login flags default to false, and three offer text
 * fields default to String.emptyString().
 */
package app.registration.steps

import com.zalrolin.android.utilities.emptyString

data class CreateAccountSuccessState(
    val loginFailed: Boolean = false,
    val isLoginCompleted: Boolean = false,
    val offerName: String = String.emptyString(),
    val melvoTecAmount: String = String.emptyString(),
    val amountWarningText: String = String.emptyString()
)
