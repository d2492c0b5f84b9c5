// Stand-in for the Braze SDK (not served by the registries here): the properties of a custom event.
package com.braze.models.outgoing

class BrazeProperties(val properties: Map<String, Any?>)
