// Stand-in for Firebase Sessions (not served by the registries here): the data collection status that
// com/google/firebase/sessions/SessionInfo holds; nothing reads inside it.
package com.google.firebase.sessions

internal class DataCollectionStatus
