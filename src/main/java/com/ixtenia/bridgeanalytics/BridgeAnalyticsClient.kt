/*
 * Logging entry point: an event name plus string params, empty by default.
 */
package com.ixtenia.bridgeanalytics

interface BridgeAnalyticsClient {
    fun logEvent(eventName: String, params: Map<String, String> = emptyMap())
}
