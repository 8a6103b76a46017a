/*
 * One analytics destination sending events with string params, created through an
 * AnalyticsBuilder.
 */
package com.ixtenia.bridgeanalytics

interface AnalyticsPlatform {
    suspend fun sendLog(event: String, params: Map<String, String>)

    abstract class AnalyticsBuilder {
        abstract fun build(): AnalyticsPlatform
    }
}
