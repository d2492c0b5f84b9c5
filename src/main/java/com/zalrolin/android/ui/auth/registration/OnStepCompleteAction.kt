/*
 * Finishes a registration step on RegistrationViewModel: it fetches the offer on a verified last
 * step, gets a prospect id by reuse or save, then starts biometric login, navigates to the next
 * step, or reports failure.
 */
package com.zalrolin.android.ui.auth.registration

import com.zalrolin.android.data.enums.RegistrationEvents
import com.zalrolin.android.data.models.RegistrationResult
import com.zalrolin.android.features.BiometricsProvider
import com.zalrolin.android.ui.auth.registration.models.RegistrationStep
import com.zalrolin.android.utilities.empty

internal suspend fun RegistrationViewModel.onStepCompleteAction(
    verifiedLastStep: Boolean,
    resumeLogin: Boolean,
    biometricsProvider: BiometricsProvider?,
    nextStep: RegistrationStep,
    resumeFromEvent: RegistrationEvents,
) {
    // With no verified last step or a blank offer code, offer stays null and tracking falls back
    // to the prospect's own code.
    val offer = if (verifiedLastStep && prospect.offerCode.isNotBlank()) {
        offersRepository.getOfferByCode(prospect.offerCode)
    } else {
        null
    }

    // A resumed login reuses the prospect's existing id instead of saving the prospect again.
    val result = if (resumeLogin && prospect.id.isNotBlank()) {
        RegistrationResult.Success(prospect.id)
    } else {
        saveProspectFor()
    }

    when (result) {
        is RegistrationResult.Success -> {
            // A null provider sends even a verified last step to plain navigation instead of
            // login.
            if (verifiedLastStep && biometricsProvider != null) {
                beginLoginFor(biometricsProvider, offer)
            } else {
                navigateToStepOf(nextStep)
            }

            // Runs after navigation or login has started, so those calls still see the prospect
            // without the new id and camId.
            prospect = prospect.copy(
                id = result.uuid,
                camId = userRepository.getTokenExpiry()
                    ?: result.camId.toLongOrNull() ?: 0L,
            )
        }
        is RegistrationResult.Failure -> {
            // Failure leaves the prospect as it was before this step.
            emitRegistrationError(result.reason)
            updateNavigationStateOf()
        }
    }

    if (verifiedLastStep) {
        // Tracking covers success and failure alike; template is empty when no offer was found,
        // and fromIdScan needs both a resumed login and the ID_SCAN event.
        trackRegistrationResultFor(
            result = result,
            offerCode = offer?.offerCode ?: prospect.offerCode,
            template = offer?.offerType?.name ?: String.empty(),
            fromIdScan = resumeLogin && resumeFromEvent == RegistrationEvents.ID_SCAN,
        )
    }
}
