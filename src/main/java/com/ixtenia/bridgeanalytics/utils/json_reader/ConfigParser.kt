package com.ixtenia.bridgeanalytics.utils.json_reader

import com.ixtenia.bridgeanalytics.domain.Config

import kotlinx.serialization.json.Json

object ConfigParser {
    // (config, null), or (null, the exception) when the text is not a config.
    fun parseJson(stringJson: String): Pair<Config?, Exception?> =
        try {
            Json.decodeFromString<Config>(stringJson) to null
        } catch (e: Exception) {
            null to e
        }
}
