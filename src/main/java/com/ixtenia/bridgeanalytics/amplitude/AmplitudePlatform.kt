/*
 * Adapts the Amplitude Android SDK to `AnalyticsPlatform`. The `Builder` fixes the API key and
 * application context when it is constructed. `build` creates the `Amplitude` client, and
 * `sendLog` logs each event and forwards it to `track`.
 */
package com.ixtenia.bridgeanalytics.amplitude

import android.content.Context
import android.util.Log

import com.amplitude.android.Amplitude
import com.amplitude.android.Configuration
import com.ixtenia.bridgeanalytics.AnalyticsPlatform
import com.ixtenia.bridgeanalytics.domain.Config

class AmplitudePlatform private constructor(
    private val amplitude: Amplitude,
) : AnalyticsPlatform {
    class Builder(
        context: Context,
        config: Config.Platform,
    ) : AnalyticsPlatform.AnalyticsBuilder() {
        /**
         * Uses `applicationContext`, so the configuration keeps the application context rather
         * than the passed context, which could be an Activity.
         */
        private val configuration =
            Configuration(
                apiKey = config.key,
                context = context.applicationContext,
            )

        override fun build(): AnalyticsPlatform = AmplitudePlatform(Amplitude(configuration))
    }

    init {
        Log.d(TAG, "инициализирован")
    }

    override suspend fun sendLog(
        event: String,
        params: Map<String, String>,
    ) {
        Log.d(TAG, "отправка ивента = $event с параметрами = $params")
        // The string map is passed as the event's properties. This call does not suspend.
        amplitude.track(event, params)
    }

    companion object {
        private const val TAG = "BridgeAnalytics-Amplitude"
    }
}
