// Stand-in for the Zendesk messaging SDK (not served by the registries here): the payload type that
// proactive/jwt/ProactiveMessageJwtParser reads with Moshi. Nothing reads its fields, so it declares none;
// it is Java so that Moshi's reflective adapter accepts it.
package zendesk.android.internal.proactivemessaging.campaigntriggerservice.model.jwt;

public final class ProactiveMessageResponse {
}
