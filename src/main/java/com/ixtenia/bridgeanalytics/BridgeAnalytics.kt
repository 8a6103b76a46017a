/*
 * A process-wide facade over an analytics client: `init` parses a JSON config, builds the client
 * through `MultiplatformLogSender.create`, reports the outcome on `status`, and sends an
 * `app_start_sys` event. Until `init` succeeds, `logEvent` and `logEventWithData` silently drop
 * events. `enableSystemEvents` reads `instance`, so it must run after a successful `init`.
 */
package com.ixtenia.bridgeanalytics

import android.app.Activity
import android.app.Application
import android.content.Context
import android.util.Log

import com.ixtenia.bridgeanalytics.domain.BridgeAnalyticsStatus
import com.ixtenia.bridgeanalytics.utils.json_reader.ConfigParser

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive

object BridgeAnalytics {
    private const val TAG = "BridgeAnalytics"
    /**
     * Stays null until `create` succeeds. The logging methods use a safe call on it, while the
     * public `instance` getter throws `IllegalStateException` instead.
     */
    private var _instance: BridgeAnalyticsClient? = null
    val instance: BridgeAnalyticsClient
        get() = _instance ?: error("модуль не проинициализирован")

    /**
     * Begins as `Starting` and is set to `Ready` or `Failed` by each `init` call. `tryEmit` on a
     * `MutableStateFlow` does not fail, because the flow keeps only the latest value.
     */
    private val _status = MutableStateFlow<BridgeAnalyticsStatus>(BridgeAnalyticsStatus.Starting)
    val status = _status.asStateFlow()

    fun init(context: Context, stringJson: String) {
        Log.d(TAG, "инициализация модуля (парсинг конфига)")
        // The parse result is destructured into a config and an error. A null config takes the
        // `run` branch, which logs the error and returns before the startup event is sent.
        ConfigParser.parseJson(stringJson).let { (config, e) ->
            config?.let {
                try {
                    // If `create` throws, the assignment never happens, so `_instance` keeps its
                    // earlier value (null on a first call).
                    _instance = MultiplatformLogSender.create(context, config)
                    _status.tryEmit(BridgeAnalyticsStatus.Ready)
                } catch (e: Exception) {
                    _status.tryEmit(BridgeAnalyticsStatus.Failed)
                    Log.d(TAG, "инициализация модуля")
                    e.printStackTrace()
                }
            } ?: run {
                Log.d(TAG, "инициализация модуля (ошибка при получении конфига: ${e?.localizedMessage})")
                _status.tryEmit(BridgeAnalyticsStatus.Failed)
                return@init
            }
        }

        // Also reached after a caught failure; with no client, the safe call sends nothing.
        _instance?.logEvent("app_start_sys")
    }

    fun logEvent(eventName: String) {
        _instance?.logEvent(eventName)
    }

    fun logEventWithData(eventName: String, jsonParams: String) {
        // Parsing happens before the `_instance` check, so malformed JSON throws even when no
        // client exists.
        val paramsMap = jsonToMap(jsonParams)
        _instance?.logEvent(eventName, paramsMap)
    }

    /**
     * Example: `{"Items":[{"Key":"level","Value":"3"}]}` gives `mapOf("level" to "3")`. Text that
     * is not JSON fails inside `parseToJsonElement`.
     */
    fun jsonToMap(jsonString: String): Map<String, String> {
        val jsonElement = Json.parseToJsonElement(jsonString) as? JsonObject ?: throw IllegalArgumentException(
            "Неверный формат JSON. Ожидался объект с ключом 'Items'."
        )

        if (!jsonElement.containsKey("Items")) {
            throw IllegalArgumentException("Неверный формат JSON. Ожидался объект с ключом 'Items'.")
        }

        val itemsArray = jsonElement["Items"] as? JsonArray
            ?: throw IllegalArgumentException(
                "Неверный формат JSON. 'Items' должен быть массивом."
            )

        // `associate` keeps the last value for a repeated Key. A number such as 3 is accepted as
        // "3", a JSON null throws the "must be a string" error, and a nested object or array makes
        // `jsonPrimitive` throw.
        return itemsArray.associate { element ->
            val item = element as? JsonObject
            if (item == null || !item.containsKey("Key") || !item.containsKey("Value")) {
                throw IllegalArgumentException(
                    "Неверный формат JSON. Каждый элемент должен иметь поля 'Key' и 'Value'."
                )
            }

            val key = item["Key"]?.jsonPrimitive?.contentOrNull
                ?: throw IllegalArgumentException("Неверный формат JSON. 'Key' должен быть строкой.")

            val value = item["Value"]?.jsonPrimitive?.contentOrNull
                ?: throw IllegalArgumentException("Неверный формат JSON. 'Value' должен быть строкой.")

            key to value
        }
    }

    fun enableSystemEvents(
        application: Application,
        activity: Activity
    ) {
        // The handler gets the "system_events" preferences, the current client and the given
        // activity's class.
        application.registerActivityLifecycleCallbacks(
            SystemEventsHandler(
                application.getSharedPreferences("system_events", Context.MODE_PRIVATE),
                instance,
                activity::class
            )
        )
    }

}
