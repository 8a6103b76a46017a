package com.ixtenia.bridgeanalytics

import org.robolectric.shadows.ShadowLog

/** Params that AmplitudePlatform logs for event, or null if not sent within timeoutMs. */
fun awaitSent(event: String, timeoutMs: Long = 10_000): String? {
    val deadline = System.currentTimeMillis() + timeoutMs
    do {
        ShadowLog.getLogsForTag("BridgeAnalytics-Amplitude").map { it.msg }
            .firstOrNull { it.startsWith("отправка ивента = $event ") }?.let { return it.substringAfter("с параметрами = ") }
        Thread.sleep(50)
    } while (System.currentTimeMillis() < deadline)
    return null
}
