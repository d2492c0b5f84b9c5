// Stand-in for the Zendesk messaging SDK (not served by the registries here): the factory the app hands
// to Zendesk.initialize; the stand-in builds nothing with it.
package zendesk.messaging.android

class DefaultMessagingFactory
