/*
 * Fans each logged event out to every configured platform off the caller's thread: create builds
 * one platform per Config entry, and logEvent launches one coroutine per platform per event on a
 * single-worker scope.
 */
package com.ixtenia.bridgeanalytics

import android.content.Context

import com.ixtenia.bridgeanalytics.amplitude.AmplitudePlatform
import com.ixtenia.bridgeanalytics.domain.Config

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class MultiplatformLogSender private constructor(
    private val platforms: List<AnalyticsPlatform>,
) : BridgeAnalyticsClient {
    // One worker, so events leave off the caller's thread in the order they were logged.
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO.limitedParallelism(1))

    /**
     * Returns at once; the supervisor job keeps one failed send from cancelling the scope, so
     * later events still launch.
     */
    override fun logEvent(eventName: String, params: Map<String, String>) {
        platforms.forEach { platform ->
            scope.launch { platform.sendLog(eventName, params) }
        }
    }

    companion object {
        /**
         * Any unknown name throws, so no sender is returned; for amplitude then unknown, the
         * second entry fails after the first is built.
         */
        fun create(context: Context, config: Config): MultiplatformLogSender =
            MultiplatformLogSender(
                config.platforms.map { platform ->
                    when (platform.name) {
                        "amplitude" -> AmplitudePlatform.Builder(context, platform)
                        else -> throw IllegalArgumentException("неизвестная платформа: ${platform.name}")
                    }.build()
                },
            )
    }
}
