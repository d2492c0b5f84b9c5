/*
 * Translates form fields between their REST DTO form and the Field model, in both directions.
 * Incoming DTOs are dispatched on a type lookup, and unknown types become null. Outgoing Fields
 * map one-to-one onto response DTO variants.
 */
package conversation.mapping

import zendesk.conversationkit.android.internal.rest.model.MessageFieldDto
import zendesk.conversationkit.android.internal.rest.model.SendFieldResponseDto
import zendesk.conversationkit.android.internal.rest.model.SendFieldSelectDto
import zendesk.conversationkit.android.model.Field
import zendesk.conversationkit.android.model.FieldOption
import zendesk.conversationkit.android.model.FieldType

fun MessageFieldDto.toField(): Field? = when (FieldType.a(m())) {
    FieldType.EMAIL -> Field.Email(
            b(),
            g(),
            c(),
            i().orEmpty(),
            a().orEmpty(),
    )
    // Missing numeric bounds fall back to 1 and 128, so a text DTO with neither value set yields a
    // Field.Text carrying 1 and 128; absent strings become empty.
    FieldType.TEXT -> Field.Text(
            b(),
            g(),
            c(),
            i().orEmpty(),
            f() ?: 1,
            d() ?: 128,
            l().orEmpty(),
    )
    // Both option lists become empty when absent, and the single nullable number defaults to 1.
    FieldType.SELECT -> Field.Select(
            b(),
            g(),
            c(),
            i().orEmpty(),
            h().orEmpty().map { FieldOption(it.b(), it.a()) },
            k() ?: 1,
            j().orEmpty().map { FieldOption(it.b(), it.a()) },
    )
    else -> null
}

/**
 * The when has no else branch, so it compiles only while it covers every Field subclass; adding a
 * new subclass breaks compilation here.
 */
fun Field.toSendFieldResponseDto(): SendFieldResponseDto = when (this) {
    is Field.Email -> SendFieldResponseDto.Email(
            a(),
            c(),
            b(),
            g(),
    )
    is Field.Text -> SendFieldResponseDto.Text(
            a(),
            c(),
            b(),
            i(),
    )
    is Field.Select -> SendFieldResponseDto.Select(
            a(),
            c(),
            b(),
            h().map { SendFieldSelectDto(it.b(), it.a()) },
    )
}
