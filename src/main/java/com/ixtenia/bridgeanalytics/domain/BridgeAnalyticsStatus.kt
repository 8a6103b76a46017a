/*
 * Initialization states; tests expect Ready after a valid init and Failed after a bad config.
 */
package com.ixtenia.bridgeanalytics.domain

enum class BridgeAnalyticsStatus {
    Starting,
    Ready,
    Failed,
}
