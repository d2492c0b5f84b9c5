// Stand-in for the Plaid Link SDK (com.plaid.link; not served by the registries here): the outcomes of
// the link flow, with the members the app reads.
package com.plaid.link.result

sealed class LinkResult

class LinkSuccess(val publicToken: String, val metadata: LinkSuccessMetadata) : LinkResult()

class LinkExit(val error: LinkError?, val metadata: LinkExitMetadata) : LinkResult()

class LinkSuccessMetadata(val accounts: List<LinkAccount>, val linkSessionId: String, val institution: LinkInstitution?)

class LinkExitMetadata(
    val metadataJson: String?,
    val requestId: String?,
    val linkSessionId: String?,
    val institution: LinkInstitution?,
)

class LinkAccount(val id: String, val name: String?, val mask: String?)

class LinkInstitution(val id: String, val name: String)

class LinkError(val errorCode: LinkErrorCode, val errorJson: String?)

class LinkErrorCode(val json: String)
